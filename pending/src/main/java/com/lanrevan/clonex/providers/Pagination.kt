package com.lanrevan.clonex.providers

/**
 * items is null when the key is absent, so callers should handle null.
 */
data class Pagination(
    val items: List<Item>?
)
