package app.core

import com.lanrevan.clonex.models.TvShow

/**
 * Returns the show for [showId], adding the "fana-show|" prefix if missing. A cached entry with
 * seasons is returned directly; otherwise the show is fetched.
 */
@Throws(Exception::class)
suspend fun fanaShowLookupTask(showId: String): TvShow? {
        val key = if (showId.startsWith("fana-show|")) showId else "fana-show|$showId"
        EventsProvider.seasonCache[key]?.takeIf { it.seasons.isNotEmpty() }?.let { return it }
        return EventsProvider.instance.fetchShow(key)
}
