/*
 * Emits stored rows for the items of a successful UI state. Kind 0 queries movie ids, and any
 * other kind queries TV show ids. Each DAO flow is collected into the store through fromDao, and
 * any state other than SuccessLoading emits an empty list.
 */
package app.core

import com.lanrevan.clonex.database.AppDatabase
import kotlinx.coroutines.flow.FlowCollector

private suspend fun syncMediaCoroutine(kind: Int, store: FlowCollector<Any?>, state: UiState3, database: AppDatabase) {
    if (state is SuccessLoading) {
        val items = state.people.items
        if (kind == 0) {
            database.movieDao().findByIds(items.filterIsInstance<Movie>().map { it.id })
                .collect(fromDao(store, 7))
        } else {
            database.tvShowDao().findByIds(items.filterIsInstance<TvShow>().map { it.id })
                .collect(fromDao(store, 8))
        }
    } else {
        store.emit(emptyList<Any?>())
    }
}
