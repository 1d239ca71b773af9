/*
 * Paging counters from a reply; any may be null, so readers need defaults.
 */
package com.lanrevan.clonex.providers

data class LaMoviePagination(
    val current_page: Int?,
    val last_page: Int?,
    val total: Int?
)
