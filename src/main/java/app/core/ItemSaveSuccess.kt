package app.core

import com.lanrevan.clonex.models.Genre

/** A saved page of items: the genre page it loaded, and whether more may follow. */
class ItemSaveSuccess(@JvmField val genre: Genre, @JvmField val hasMore: Boolean) : ItemSaveRequest()

/** The page a save holds (DatabaseSyncJob's name for it). */
val ItemSaveSuccess.content: Genre get() = genre

/** The items a loaded genre page holds. */
val Genre.items: List<Any?> get() = shows
