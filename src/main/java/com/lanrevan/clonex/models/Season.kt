package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter

data class Season(
    val id: String = "",
    val number: Int = 0,
    val title: String? = null,
    val poster: String? = null,
    val episodes: List<Episode> = emptyList(),
    val tvShow: TvShow? = null,
) : AppAdapter.Item {
    override lateinit var itemType: AppAdapter.Type
}
