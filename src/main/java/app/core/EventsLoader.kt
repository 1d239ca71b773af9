/*
 * Builds the events home screen by fetching events for each id in EventosRepository.categoryIds,
 * sorting them, turning each into a Movie cached in EventosRepository.cache, and grouping the
 * movies by category. Live events also form a leading category built from those cached movies, so
 * the same Movie objects appear twice.
 */
package app.core

import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Movie
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

public suspend fun CoroutineScope.EventsLoader(): List<Category> {
    // Emptied first so that ids left over from an earlier load do not linger alongside this load's
    // movies.
    EventosRepository.cache.clear()
    val categories = ArrayList<Category>()
    try {
        // the first category is loaded on its own; a failure there just yields no events
        val firstEvents: List<LiveEvent> = runCatching {
            val channelRepository = EventosRepository.getChannelRepository()
            // first() throws when the id list is empty, and runCatching turns that into an empty
            // event list as well.
            val categoryId = EventosRepository.categoryIds.first()
            withContext(Dispatchers.IO, History(channelRepository, categoryId, null))
        }.getOrDefault(emptyList())
        // The other categories load in parallel; a failed category just yields no events.
        val otherEvents = EventosRepository.categoryIds.drop(1).map { categoryId ->
            async {
                try {
                    // Runs the fetch lambda in this async scope; the lambda switches to
                    // Dispatchers.IO itself.
                    CategoryEventsTask(categoryId, null).invoke(this)
                } catch (e: CancellationException) {
                    // Cancellation is passed on, so awaitAll and the parent scope stop instead of
                    // recording an empty category.
                    throw e
                } catch (e: Exception) {
                    emptyList<LiveEvent>()
                }
            }
        }.awaitAll()
        val events = (firstEvents + otherEvents.flatten())
            .sortedWith(compareByDescending<LiveEvent> { it.isLive }.thenBy { it.startTime ?: Long.MAX_VALUE }.thenBy { it.title })
        val byCategory = LinkedHashMap<String, MutableList<Movie>>()
        for (event in events) {
            val category = event.category
            var title = event.title
            // The id is built from sportType and matchId, so sportType 1 and matchId 42 give
            // fctvevent-1-42. A repeated id replaces the earlier cache entry, but both movies stay
            // in their category list.
            val id = "fctvevent-" + event.sportType + "-" + event.matchId
            val (homeName, awayName) = EventosRepository.splitMatchTitle(title)
            val startTime = event.startTime
            val isLive = event.isLive
            if (!isLive) {
                // Upcoming events get their formatted start time prefixed to the title, while
                // homeName and awayName were already split from the plain title.
                title = EventosRepository.formatTime(startTime) + " \u2022 " + title
            }
            val awayLogo = event.awayLogo
            val homeLogo = event.homeLogo
            val image = event.image
            val poster = homeLogo ?: awayLogo ?: image
            val extras = mapOf(
                "is_tv_channel" to true,
                "is_live_channel" to isLive,
                "category" to category,
                "dual_team_event" to true,
                "fana_start_date" to startTime?.let { Instant.ofEpochMilli(it) }?.toString(),
                "fana_tournament" to category,
                "fana_home_name" to homeName,
                "fana_away_name" to awayName,
                "fana_home_logo" to (homeLogo ?: image),
                "fana_away_logo" to (awayLogo ?: image)
            )
            val movie = Movie(id = id, title = title, poster = poster, backdrop = image, extra = extras)
            EventosRepository.cache[id] = movie
            byCategory.getOrPut(category) { ArrayList() }.add(movie)
        }
        // live events are also gathered into their own leading category
        val liveMovies = ArrayList<Movie>()
        for (event in events.filter { it.isLive }) {
            // Reads back the movie just built under the same id, so for a repeated id the last
            // movie built is the one used.
            val movie = EventosRepository.cache["fctvevent-" + event.sportType + "-" + event.matchId]
            if (movie != null) {
                liveMovies.add(movie)
            }
        }
        if (liveMovies.isNotEmpty()) {
            categories.add(Category("TODO", liveMovies))
        }
        // The LinkedHashMap keeps categories in the order their first event appears in the sorted
        // list.
        for ((name, movies) in byCategory) {
            if (movies.isNotEmpty()) {
                categories.add(Category(name, movies.toList()))
            }
        }
        return categories
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // other errors are swallowed; whatever was built so far is returned
        e.message
        return categories
    }
}

/** The events of one sport type, fetched by LiveMatchLoader (a coroutine body written in Java). */
@Suppress("UNCHECKED_CAST")
private fun History(
    client: SportsStreamProvider,
    sportType: Int,
    continuation: kotlin.coroutines.Continuation<*>?,
): suspend CoroutineScope.() -> List<LiveEvent> =
    LiveMatchLoader(client, sportType, continuation as kotlin.coroutines.Continuation<Any?>?) as suspend CoroutineScope.() -> List<LiveEvent>

/** The events of one sport type, fetched on the IO dispatcher. */
private fun CategoryEventsTask(
    sportType: Int,
    continuation: kotlin.coroutines.Continuation<*>?,
): suspend CoroutineScope.() -> List<LiveEvent> = {
    withContext(Dispatchers.IO, History(EventosRepository.getChannelRepository(), sportType, continuation))
}

/** EventosRepository's home: the events as categories (the body that fetchHome runs in its scope). */
class EventsLoader(kind: Int, continuation: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> List<Category> {
    /**
     * Delegates to the EventsLoader extension, with the given scope as its receiver.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Category> = scope.EventsLoader()
}
