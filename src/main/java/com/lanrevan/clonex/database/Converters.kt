package com.lanrevan.clonex.database

import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Column values of the Room DAOs: a show or a season is stored by its id, a date as text.
 */
class Converters {
    fun fromCalendar(value: Calendar?): String? =
        value?.let { SimpleDateFormat(PATTERN, Locale.ROOT).format(it.time) }

    fun toCalendar(value: String?): Calendar? {
        if (value == null) return null
        val date = SimpleDateFormat(PATTERN, Locale.ROOT).parse(value) ?: return null
        return Calendar.getInstance().apply { time = date }
    }

    fun fromTvShow(value: TvShow?): String? = value?.id

    fun toTvShow(value: String?): TvShow? = value?.let { TvShow(id = it) }

    fun fromSeason(value: Season?): String? = value?.id

    fun toSeason(value: String?): Season? = value?.let { Season(id = it) }

    private companion object {
        const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    }
}
