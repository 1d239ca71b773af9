package app.core

import com.lanrevan.clonex.models.Genre

/** A saved page of items: the genre page it loaded, and whether more may follow. */
class ItemSaveSuccess(@JvmField val content: Genre, @JvmField val hasMore: Boolean) : ItemSaveRequest()

/** The items a loaded genre page holds. */
val Genre.items: List<Any?> get() = shows
