package com.lanrevan.clonex.providers

/**
 * The data block of a list response: the page's posts and where the page stands.
 */
data class LaMovieDataList(
    val posts: List<LaMoviePost>?,
    val pagination: LaMoviePagination?
)
