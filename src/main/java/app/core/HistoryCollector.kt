package app.core

import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.WatchItem
import kotlinx.coroutines.flow.FlowCollector

/** Publishes the watched items as the history's state: movies and episodes, newest first. */
class HistoryCollector(private val home: HomeRowMapper) : FlowCollector<List<WatchItem>> {
    override suspend fun emit(value: List<WatchItem>) {
        val newestFirst = value.sortedByDescending { it.watchHistory?.lastEngagementTimeUtcMillis ?: 0L }
        home._state.value = HistoryLoaded(newestFirst.filterIsInstance<Movie>(), newestFirst.filterIsInstance<Episode>())
    }
}
