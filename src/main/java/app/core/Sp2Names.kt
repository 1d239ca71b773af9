package app.core

import com.lanrevan.clonex.adapters.AppAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// The app/core names that StreamProvider2's loaders use and no file held: the models and library
// classes they stand for.

typealias ItemType = AppAdapter.Type
typealias ValuePair<A, B> = Pair<A, B>

/** A genre's row of the catalogue, as GenreListLoader lists them. */
typealias MovieGenre = com.lanrevan.clonex.models.Category

/** What a detail lookup gives: a movie or a show. */
typealias Base = com.lanrevan.clonex.models.Show

object ArrayUtils {
    /** Runs [block] in a scope of the caller's coroutine and returns its result. */
    suspend fun <T> runInSuspendScope(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)
}
