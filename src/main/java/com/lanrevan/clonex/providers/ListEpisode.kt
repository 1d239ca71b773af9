/*
 * Holds one episode of a season list; Gson maps the snake_case keys, and only slug is non-null.
 */
package com.lanrevan.clonex.providers

import com.google.gson.annotations.SerializedName

data class ListEpisode(
    val _id: String?,
    val name: String?,
    val slug: String,
    @SerializedName("episode_number") val episodeNumber: Int?,
    @SerializedName("season_number") val seasonNumber: Int?,
    @SerializedName("still_path") val stillPath: String?
)
