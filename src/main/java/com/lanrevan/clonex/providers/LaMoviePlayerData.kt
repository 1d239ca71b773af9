/*
 * Player payload with embed and download server lists, each possibly null.
 */
package com.lanrevan.clonex.providers

data class LaMoviePlayerData(
    val embeds: List<LaMovieServerInfo>?,
    val downloads: List<LaMovieServerInfo>?
)
