/*
 * Models one list row: a name, its items and their count, a scroll offset and position, and an
 * optional label, slug and item type. The item type must be set through itemTypeOrNull before
 * itemType is read. Equality and hashing cover every field except label.
 */
package com.lanrevan.clonex.models

import com.lanrevan.clonex.adapters.AppAdapter

class Category(name: String, list: List<*>) : AppAdapter.Item {
    var name: String
    var items: List<*>
    /**
     * Taken once from the list size; later changes to items do not update it.
     */
    var itemCount: Int
    var offset: Int = 0
    var position: Int = 0

    /**
     * Throws while itemTypeOrNull is still null.
     */
    override val itemType: AppAdapter.Type
        get() = itemTypeOrNull
            ?: throw UninitializedPropertyAccessException("lateinit property itemType has not been initialized")

    var label: String? = null
    var slug: String? = null
    var itemTypeOrNull: AppAdapter.Type? = null

    init {
        this.name = name
        this.items = list
        this.itemCount = list.size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never compares equal.
        if (Category::class.java != other?.javaClass) return false

        other as Category

        if (name != other.name) return false
        if (items != other.items) return false
        if (offset != other.offset) return false
        if (position != other.position) return false
        if (itemCount != other.itemCount) return false
        if (slug != other.slug) return false
        // Categories whose item type is not set never compare equal
        if (itemTypeOrNull != null && other.itemTypeOrNull != null) {
            return itemType == other.itemType
        }

        return false
    }

    override fun hashCode(): Int {
        // Each field is added and then multiplied by 31, in the same field order that equals uses.
        val base = (items.hashCode() + name.hashCode() * 31) * 31
        val withOffset = (base + offset) * 31
        val withPosition = (withOffset + position) * 31
        val withItemCount = (withPosition + itemCount) * 31
        val withSlug = (withItemCount + (slug?.hashCode() ?: 0)) * 31
        // Reads itemType only when it is set, so hashing never throws.
        return withSlug + if (itemTypeOrNull != null) itemType.hashCode() else 0
    }
}
