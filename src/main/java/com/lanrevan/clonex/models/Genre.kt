/*
 * Adapter item for a genre, holding its shows and an itemType that is set after construction,
 * which equality and hashing handle explicitly.
 */
package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter

data class Genre(
    val id: String,
    val name: String,
    val shows: List<AppAdapter.Item>
) : AppAdapter.Item {

    /**
     * This must be assigned before it is read, or access throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var itemType: AppAdapter.Type

    /**
     * The two-argument form starts with an empty show list.
     */
    constructor(id: String, name: String) : this(id, name, emptyList())

    // A genre whose item type is not set yet never equals another instance.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Genre
        if (id != other.id) return false
        if (name != other.name) return false
        if (shows != other.shows) return false
        // Two genres with matching fields still differ while either one lacks an itemType.
        if (!this::itemType.isInitialized || !other::itemType.isInitialized) return false
        return itemType == other.itemType
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + shows.hashCode()
        // An unset itemType contributes 0, which stays consistent with equals because an unset
        // genre equals only itself.
        result = 31 * result + (if (this::itemType.isInitialized) itemType.hashCode() else 0)
        return result
    }

}
