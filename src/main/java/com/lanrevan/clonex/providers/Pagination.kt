/*
 * Holds a page of adapter items; the list itself may be null.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.adapters.AppAdapter.Item

data class Pagination(
    val items: List<Item>?
)
