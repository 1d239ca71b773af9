/*
 * One episode entry read by Gson; the JSON key "_id" fills id, and every other field may be null.
 */
package com.lanrevan.clonex.providers

import com.google.gson.annotations.SerializedName

data class LaMovieEpisodePost(
    @SerializedName("_id") val id: Long,
    val title: String?,
    val slug: String?,
    val overview: String?,
    val runtime: String?,
    val still_path: String?,
    val vote_average: String?,
    val season_number: Int?,
    val episode_number: Int?
)
