/*
 * Holds one server entry: link, name, language and quality, each nullable.
 */
package com.lanrevan.clonex.providers

data class LaMovieServerInfo(
    val url: String?,
    val server: String?,
    val lang: String?,
    val quality: String?
)
