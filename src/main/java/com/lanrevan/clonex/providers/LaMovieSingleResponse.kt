/*
 * Wraps the response of the movie and series lookups by slug.
 */
package com.lanrevan.clonex.providers

data class LaMovieSingleResponse(
    val error: Boolean?,
    val data: LaMoviePost?
)
