package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Looks up the loaded movies (kind 0) or TV shows (other kinds) in the database and
 * forwards the result to the collector; emits an empty list when nothing has loaded.
 */
internal class RepositorySyncJob(private val repository: MovieTvViewModel, private val kind: Int) {
    /**
     * Any kind other than 0 is treated as TV shows; each branch passes its own tag (4 or 5) to
     * QuickTestService.
     */
    internal suspend fun transform(collector: FlowCollector<List<Long>?>, result: ContinueWatchingSource?) = if (kind == 0) {
        // Any other state, null included, emits an empty list, never null.
        if (result is SuccessLoadingState) {
            // Items that are not Movie are dropped before the id lookup.
            val movies = result.movie.items.filterIsInstance<Movie>()
            repository.database.movieDao().getByIds(movies.map { it.id }).collect(QuickTestService(collector, 4))
        } else collector.emit(emptyList())
    } else {
        if (result is SuccessLoadingState) {
            val shows = result.movie.items.filterIsInstance<TvShow>()
            repository.database.tvShowDao().getByIds(shows.map { it.id }).collect(QuickTestService(collector, 5))
        } else collector.emit(emptyList())
    }
}
