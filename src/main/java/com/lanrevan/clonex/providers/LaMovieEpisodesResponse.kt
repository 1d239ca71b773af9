/*
 * Top-level episodes reply pairing an error flag with its payload, both nullable.
 */
package com.lanrevan.clonex.providers

data class LaMovieEpisodesResponse(
    val error: Boolean?,
    val data: LaMovieEpisodesData?
)
