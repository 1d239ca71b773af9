/*
 * Episode page payload holding posts, season labels as strings, and paging, each nullable.
 */
package com.lanrevan.clonex.providers

data class LaMovieEpisodesData(
    val posts: List<LaMovieEpisodePost>?,
    val seasons: List<String>?,
    val pagination: LaMoviePagination?
)
