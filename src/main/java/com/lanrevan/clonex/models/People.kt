package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter

data class People(
    val id: String = "",
    val name: String = "",
    val image: String? = null,
    val biography: String? = null,
    val filmography: List<Show> = emptyList(),
) : AppAdapter.Item {
    override lateinit var itemType: AppAdapter.Type
}
