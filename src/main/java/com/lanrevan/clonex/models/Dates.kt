package com.lanrevan.clonex.models

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The date a text like "2020-01-31" or "2020" names, or null when it names none. */
internal fun String.toCalendar(): Calendar? {
    for (pattern in listOf("yyyy-MM-dd", "yyyy")) {
        val date = runCatching { SimpleDateFormat(pattern, Locale.ROOT).apply { isLenient = false }.parse(this) }.getOrNull()
        if (date != null) return Calendar.getInstance().apply { time = date }
    }
    return null
}

internal fun Calendar.format(pattern: String): String = SimpleDateFormat(pattern, Locale.ROOT).format(time)
