package app.core

import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import common.AppSettings
import kotlinx.coroutines.flow.Flow

/** What a TV show's screen is told; EpisodeRefresher fills an update's seasons from the database. */
sealed class ShowEvent

/** The show, loaded again. */
class ShowUpdatedEvent(val show: TvShow) : ShowEvent()

/** A season's episodes, as the screens list them. */
var Season.items: List<Episode>
    get() = episodes
    set(value) {
        episodes = value
    }

/** How the screens name a season: its title, else its number. */
val Season.label: String get() = title ?: number.toString()

val Season.itemCount: Int get() = episodes.size

val Episode.watched: Boolean get() = isWatched

/** Where the episode was left, if it was played. */
val Episode.progress: com.lanrevan.clonex.models.WatchItem.WatchHistory? get() = watchHistory

/** When the episode was last played. */
val com.lanrevan.clonex.models.WatchItem.WatchHistory.updatedAt: Long get() = lastEngagementTimeUtcMillis

/**
 * Fetches [season]'s episodes from the current provider and stores them, keeping the watch state of
 * rows already stored (as the season screen's load does). A failure leaves the season to that screen.
 */
suspend fun ShowRepository.loadSeasonEpisodes(season: Season, tvShow: TvShow) {
    try {
        RuntimeSecurityGuard.requestCheck()
        val episodes = AppSettings.getCurrentSource().getEpisodesBySeason(season.id, tvShow.id)
        val dao = database.getEpisodeDao()
        val stored = dao.getByIds(episodes.map { it.id })
        stored.forEach { row -> episodes.find { it.id == row.id }?.copyStateFrom(row) }
        episodes.forEach {
            it.tvShow = tvShow
            it.season = season
        }
        dao.insertAll(episodes)
    } catch (e: Exception) {
    }
}
