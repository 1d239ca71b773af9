/*
 * Top-level player reply pairing an error flag with the nullable player payload.
 */
package com.lanrevan.clonex.providers

data class LaMoviePlayerResponse(
    val error: Boolean?,
    val data: LaMoviePlayerData?
)
