package app.core

/** A search's loaded items, and whether a next page may hold more. */
class ItemUpdateSuccess(@JvmField val items: List<Any?>, @JvmField val hasMore: Boolean) : ItemUpdateRequest()
