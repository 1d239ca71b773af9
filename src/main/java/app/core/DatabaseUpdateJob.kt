package app.core

import com.lanrevan.clonex.database.AppDatabase
import kotlinx.coroutines.flow.FlowCollector

/**
 * Looks up the loaded movies (kind 0) or TV shows (other kinds) in the database and
 * forwards the result to the collector; emits an empty list when nothing has loaded.
 */
internal class DatabaseUpdateJob(private val database: AppDatabase, private val kind: Int) {
    /**
     * Any kind other than 0 is treated as TV shows; each branch passes its own tag (9 or 10) to
     * QuickTestService.
     */
    internal suspend fun transform(collector: FlowCollector<List<Long>?>, request: ItemUpdateRequest?) = if (kind == 0) {
        // Any other request, null included, emits an empty list, never null.
        if (request is ItemUpdateSuccess) {
            // Items that are not Movie are dropped before the id lookup.
            val movies = request.items.filterIsInstance<Movie>()
            database.movieDao().getByIds(movies.map { it.id }).collect(QuickTestService(collector, 9))
        } else collector.emit(emptyList())
    } else {
        if (request is ItemUpdateSuccess) {
            val shows = request.items.filterIsInstance<TvShow>()
            database.tvShowDao().getByIds(shows.map { it.id }).collect(QuickTestService(collector, 10))
        } else collector.emit(emptyList())
    }
}
