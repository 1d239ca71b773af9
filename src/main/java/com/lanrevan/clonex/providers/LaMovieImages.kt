/*
 * Poster and backdrop image strings for a post, either of which may be null.
 */
package com.lanrevan.clonex.providers

data class LaMovieImages(
    val poster: String?,
    val backdrop: String?
)
