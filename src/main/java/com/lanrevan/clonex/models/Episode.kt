package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter

data class Episode(
    val id: String = "",
    val number: Int = 0,
    val title: String? = null,
    val poster: String? = null,
    val overview: String? = null,
    val released: String? = null,
    val tvShow: TvShow? = null,
    val season: Season? = null,
) : AppAdapter.Item {
    override lateinit var itemType: AppAdapter.Type
}
