package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter

data class Season(
    var id: String = "",
    var number: Int = 0,
    var title: String? = null,
    var poster: String? = null,
    var episodes: List<Episode> = emptyList(),
    var tvShow: TvShow? = null,
) : AppAdapter.Item {
    override lateinit var itemType: AppAdapter.Type
}
