package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter

data class TvShow(
    val id: String = "",
    val title: String = "",
    val overview: String? = null,
    val released: String? = null,
    val runtime: Int? = null,
    val trailer: String? = null,
    val quality: String? = null,
    val rating: Double? = null,
    val poster: String? = null,
    val banner: String? = null,
    val backdrop: String? = null,
    val seasons: List<Season> = emptyList(),
    val genres: List<Genre> = emptyList(),
    val cast: List<People> = emptyList(),
    val recommendations: List<Show> = emptyList(),
) : Show {
    override lateinit var itemType: AppAdapter.Type
}
