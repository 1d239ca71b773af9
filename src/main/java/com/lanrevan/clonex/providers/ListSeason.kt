/*
 * Holds one season entry; Gson maps season_number and poster_path, and only seasonNumber is
 * non-null.
 */
package com.lanrevan.clonex.providers

import com.google.gson.annotations.SerializedName

data class ListSeason(
    val slug: String?,
    @SerializedName("season_number") val seasonNumber: Int,
    @SerializedName("poster_path") val posterPath: String?
)
