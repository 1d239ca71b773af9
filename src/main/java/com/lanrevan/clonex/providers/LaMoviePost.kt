/*
 * One catalog post read by Gson, with "_id" mapped to id; rating and release date arrive as text.
 */
package com.lanrevan.clonex.providers

import com.google.gson.annotations.SerializedName

data class LaMoviePost(
    @SerializedName("_id") val id: Long,
    val title: String?,
    val overview: String?,
    val slug: String?,
    val images: LaMovieImages?,
    val rating: String?,
    val release_date: String?,
    val type: String?
)
