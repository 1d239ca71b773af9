package app.core

import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.TvShow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.net.URLEncoder
import kotlin.coroutines.Continuation

// The pieces StreamProvider2's loaders call and no file held, written from their calls.

/** The catalogue's search of one kind ("movies" or "series"), by title. */
object MoviesRemote {
    suspend fun fetch(type: String, key: String): List<AppAdapter.Item> {
        val body = StreamProvider2.runFetch(StreamProvider2, "/api/$type?search=" + URLEncoder.encode(key, "UTF-8"), null)
        val array = JSONArray(body)
        return (0 until array.length()).map { i ->
            val json = array.getJSONObject(i)
            val poster = json.optString("poster_url").ifEmpty { null }
            if (type == "series") {
                TvShow(id = "lumix-series-${json.getInt("id")}", title = json.getString("titulo"), poster = poster, banner = poster)
            } else {
                StreamProvider2.parseMovie(json)
            }
        }
    }
}

/** The compiler's lambda form takes its completion as a second argument; it is unused here. */
internal fun MoviesFetchCoroutine(key: String, completion: Continuation<*>?) = MoviesFetchCoroutine(key)

/** The series half of a search (ConcurrentFetchCoroutine runs it beside the movies). */
internal class SeriesFetcher(private val key: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = MoviesRemote.fetch("series", key)
}

/** The search of movies and series at once, as GenreListLoader2 runs it. */
class ConcurrentFetchCoroutine(private val query: String) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = concurrentFetchCoroutine(query)
}

/** The genres of the catalogue, as ProvidersLoadCoroutine runs their loader. */
fun GenreListLoader(arity: Int, completion: Continuation<*>?): suspend CoroutineScope.() -> List<MovieGenre> =
    { GenreListLoader().invoke() }

/** The catalogue's genre list: movie_genres, each with its slug and label. */
internal suspend fun requestGenreCatalog() = StreamProvider2.loadCatalog("/pages/movies/genres.json")

/** A genre's first page as a row titled with its label; null when empty. */
internal suspend fun CoroutineScope.loadGenre(slug: String, label: String): MovieGenre? =
    MoviePageLoader<MovieGenre>(slug, label).invoke(this)

/** A row of movies, as MoviePageLoader names it (app.core's CategoryItem is a provider's entry). */
fun CategoryItem(title: String, items: MutableList<Movie>) = Category(title, items)

/** MoviePageLoader's form of streamResolveCoroutine. */
class StreamResolveCoroutine(
    private val extractor: String?,
    private val isDirect: Boolean,
    private val config: StreamProvider2,
    private val channel: ChannelInfo,
) {
    suspend fun resolve(): VideoSource = streamResolveCoroutine(extractor, isDirect, config, channel)
}

/** A server's extra values (its extractor, _direct...). */
val ChannelInfo.extras: Map<String, String>? get() = headers

/** The address a server plays: its source, else its id (a direct server's id is its URL). */
val ChannelInfo.streamUrl: String get() = src.ifEmpty { id }

/** This version's Video has no resolved flag: the video returned is the resolved one. */
fun VideoSource.copy(resolved: Boolean): VideoSource = this

/** The server page's stream address (RealUrlResolver), on the IO dispatcher; null after 10 seconds. */
internal suspend fun timeoutCoroutine(channel: ChannelInfo): String? = withTimeoutOrNull(10_000) {
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.IO, RealUrlResolver(channel, null) as suspend CoroutineScope.() -> String)
}

/** The tigo- channels' names by id, as their loader (not in this version) keeps them. */
object ClearKeyUtils {
    val keyCache: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
}

/** A catalogue movie, as ResolveContentCoroutine names its fields (slug is its id). */
fun Movie(
    slug: String, title: String, overview: String?, releaseDate: String?, rating: Double?, poster: String?, backdrop: String?,
): Movie = Movie(id = slug, title = title, overview = overview, released = releaseDate, rating = rating, poster = poster,
    banner = backdrop, backdrop = backdrop)
