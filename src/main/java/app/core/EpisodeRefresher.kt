/*
 * A flow transform step that passes other events through and, for a show update, fills each season
 * with the stored episodes whose season label matches it. It then starts background loads where
 * episodes are missing. With nothing stored it loads a starting season. Otherwise it finds the
 * season holding the viewing position and loads it only when no next episode is known and that
 * season is empty or the last one. The event is emitted at once, without waiting for those loads.
 */
package app.core

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class EpisodeRefresher(
    private val repository: ShowRepository,
    private val tvShow: String,
) {
    suspend operator fun invoke(collector: FlowCollector<ShowEvent>, value: ShowEvent) {
        if (value !is ShowUpdatedEvent) return collector.emit(value)
        // Takes only the current snapshot of stored episodes, so later database changes do not
        // re-run this step.
        val dbEpisodes = repository.database.episodeDao().getAllForShow(tvShow).first()
        for (season in value.show.seasons) {
            season.items = dbEpisodes.filter { it.season?.label == season.label }
        }

        if (dbEpisodes.none()) {
            if (value.show.seasons.any()) {
                // Prefers the first season that reports any items, falling back to the first
                // season when all report zero.
                val targetSeason = value.show.seasons.firstOrNull { it.itemCount != 0 }
                    ?: value.show.seasons.first()
                repository.viewModelScope.launch(Dispatchers.IO) {
                    repository.loadSeasonEpisodes(targetSeason, TvShow(tvShow, ""))
                }
            }
        } else {
            val markedSeason = value.show.seasons.lastOrNull {
                it.items.lastOrNull()?.watched == true || it.items.any { episode -> episode.watched }
            }
            // Without a watched season, pick the first unfinished one; after a finished season, move on to the next
            val lastWatchedMarkerSeason = if (markedSeason == null) {
                value.show.seasons.firstOrNull {
                    it.items.none() || it.items.lastOrNull()?.watched == false
                }
            } else if (markedSeason.items.lastOrNull()?.watched == true) {
                // Example: with seasons S1 and S2, where S1 ends on a watched episode, the result
                // is S2; if S1 were the last season, getOrNull gives null and S1 stays.
                value.show.seasons.getOrNull(value.show.seasons.indexOf(markedSeason) + 1) ?: markedSeason
            } else {
                markedSeason
            }
            // This yields 0 when any stored episode has progress. Otherwise it is the index after
            // the last watched item of the marker season, kept only if that index is below the
            // marker season's item count.
            val nextEpisode = dbEpisodes.filter { it.progress != null }
                .sortedWith(compareByDescending { it.progress?.updatedAt })
                .indexOfFirst { it.progress != null }
                .takeIf { it != -1 }
                ?: lastWatchedMarkerSeason?.items?.let { items ->
                    items.indexOfLast { it.watched }.takeIf { it != -1 && (it + 1) < items.size }?.plus(1)
                }
            if (nextEpisode == null && lastWatchedMarkerSeason != null && (lastWatchedMarkerSeason.items.none() || lastWatchedMarkerSeason == value.show.seasons.lastOrNull())) {
                repository.viewModelScope.launch(Dispatchers.IO) {
                    repository.loadSeasonEpisodes(lastWatchedMarkerSeason, value.show)
                }
            }
        }

        collector.emit(value)
    }
}
