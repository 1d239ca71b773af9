package app.core

import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.People
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.Provider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A content provider whose members carry the names EventosRepository gives them (each takes the
 * caller's continuation), seen by the screens and the player as a [Provider].
 */
abstract class ContentProviderAdapter : Provider {
    abstract fun getLogoUrl(): String
    abstract fun isPaid(): Boolean
    abstract fun fetchHome(continuation: Continuation<Any?>): Any?
    abstract fun fetchEpisodes(id: String, index: Int, continuation: Continuation<Any?>): Any?
    abstract fun fetchSchedule(index: Int, continuation: Continuation<Any?>): Any?
    abstract fun fetchRelated(index: Int, continuation: Continuation<Any?>): Any?
    abstract fun fetchDetails(id: String, continuation: Continuation<Any?>): Any?
    abstract fun fetchFavorites(id: String, continuation: Continuation<Any?>): Any?
    abstract fun fetchTrailer(id: String, secondId: String, continuation: Continuation<Any?>): Any?
    abstract fun buildSource(id: String, index: Int, continuation: Continuation<Any?>): Any?
    abstract fun fetchHistory(id: String, index: Int, continuation: Continuation<Any?>): Any?
    abstract fun fetchStreams(videoType: Video.Type, id: String, continuation: Continuation<Any?>): Any?
    abstract fun search(channelInfo: Video.Server, continuation: Continuation<Any?>): Any?
    abstract fun fetchSuggestions(id: String, continuation: Continuation<Any?>): Any?

    override val logo: String get() = getLogoUrl()

    @Suppress("UNCHECKED_CAST")
    private suspend inline fun <T> call(crossinline member: (Continuation<Any?>) -> Any?): T =
        suspendCoroutineUninterceptedOrReturn<Any?> { member(it) } as T

    override suspend fun getHome(): List<Category> = call { fetchHome(it) }

    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> = call { fetchEpisodes(query, page, it) }

    override suspend fun getMovies(page: Int): List<Movie> = call { fetchSchedule(page, it) }

    override suspend fun getTvShows(page: Int): List<TvShow> = call { fetchRelated(page, it) }

    override suspend fun getMovie(id: String): Movie = call { fetchDetails(id, it) }

    override suspend fun getTvShow(id: String): TvShow = call { fetchFavorites(id, it) }

    override suspend fun getEpisodesBySeason(seasonId: String, showId: String): List<Episode> =
        call { fetchTrailer(seasonId, showId, it) }

    override suspend fun getGenre(id: String, page: Int): Genre = call { buildSource(id, page, it) }

    override suspend fun getPeople(id: String, page: Int): People = call { fetchHistory(id, page, it) }

    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> =
        call { fetchStreams(videoType, id, it) }

    override suspend fun getVideo(server: Video.Server): Video = call { search(server, it) }
}
