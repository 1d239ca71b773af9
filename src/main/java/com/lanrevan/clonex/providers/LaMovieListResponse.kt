/*
 * Top-level list reply pairing an error flag with a LaMovieDataList payload, both nullable.
 */
package com.lanrevan.clonex.providers

data class LaMovieListResponse(
    val error: Boolean?,
    val data: LaMovieDataList?
)
