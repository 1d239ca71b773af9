package app.core

import android.os.SystemClock
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.LumixtvClientInitializer
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.TvProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * The live channels under the name the first commit's loaders and player pieces give them. The
 * built callers of the current provider name TvProvider for StreamProvider2, so this is
 * TvProvider, with the caches and catalogue lookups those pieces read beside it.
 */
object StreamProvider2 : Provider by TvProvider {
    /** TvProvider's client of the movies catalogue (its DNS choice and timeouts). */
    @JvmField val httpClient: Lazy<OkHttpClient> = lazy(LumixtvClientInitializer)

    /** The channels by category, as TvProvider's home loaded them. */
    @JvmField val channelsByCategory: MutableMap<String, List<Movie>> = TvProvider.allChannelsCache
    val channelCache: MutableMap<String, List<Movie>> get() = channelsByCategory

    /** The home rows last loaded, and when (elapsed ms). */
    @Volatile var servers: List<Category>? = null
    @Volatile var cacheTimestamp = 0L
    val fetchMutex = Mutex()

    /** The newest movies row, when it was loaded, and when it was last asked for. */
    @Volatile var lastSource: Category? = null
    @Volatile var lastRequestTime = 0L
    @Volatile var lastLookupTime = 0L

    /** Resolved videos by server id; only the request still registered for a key may write it. */
    @JvmField val cacheLock = Any()
    @JvmField val resultCache = LinkedHashMap<String, CachedResult>()
    @JvmField val pendingLocks = HashMap<String, Any>()
    private const val RESULT_TTL_MS = 10 * 60_000L

    /** Servers of a catalogue movie, by its id, as its details page lists them. */
    val pendingTokens: MutableMap<String, List<ChannelInfo>> get() = TvProvider.lumixServersCache

    private const val CATALOG_BASE = "https://movies.streamtv.example"
    private val prefetchScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Loads the home again and keeps its rows. */
    suspend fun refreshCatalog(): List<Category> {
        val rows = TvProvider.getHome()
        servers = rows
        cacheTimestamp = SystemClock.elapsedRealtime()
        return rows
    }

    /** The catalogue's first page of movies as a row; null when it is empty. */
    suspend fun fetchLatestCategory(): Category? {
        val movies = TvProvider.getMovies(1)
        return if (movies.isEmpty()) null else Category("Películas", movies)
    }

    /** GETs [path] from the catalogue ([base] when given) and returns the body. */
    @JvmStatic
    suspend fun runFetch(owner: StreamProvider2, path: String?, base: String?): String = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url((base ?: CATALOG_BASE) + (path ?: ""))
            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
            .build()
        owner.httpClient.value.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw Exception("HTTP ${response.code}: $path")
            response.body?.string() ?: throw Exception("Empty response: $path")
        }
    }

    suspend fun loadCatalog(path: String): JSONObject = JSONObject(runFetch(this, path, null))

    /** A catalogue movie: its id prefixed lumix-movie-, its title and poster. */
    fun parseMovie(json: JSONObject): Movie {
        val poster = json.optString("poster").ifEmpty { json.optString("poster_url") }.ifEmpty { null }
        return Movie(id = "lumix-movie-${json.getInt("id")}", title = json.getString("titulo"), poster = poster, banner = poster)
    }

    fun parseServer(json: JSONObject): ChannelInfo = TvProvider.lumixtvParseServer(json)

    /** A title's links by season (a movie has one list), from its details page's servidores. */
    suspend fun loadDetails(type: String, id: String): List<List<Link>> {
        val json = loadCatalog("/$type/$id.json")
        fun links(array: JSONArray?) = (0 until (array?.length() ?: 0)).map { parseServer(array!!.getJSONObject(it)) }
        val seasons = json.optJSONArray("temporadas") ?: return listOf(links(json.optJSONArray("servidores")))
        return (0 until seasons.length()).map { links(seasons.getJSONObject(it).optJSONArray("servidores")) }
    }

    /** Lower case, without accents and with single spaces, as the catalogue's search takes it. */
    fun normalizeSearchText(text: String): String =
        java.text.Normalizer.normalize(text.trim().lowercase(), java.text.Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "").replace(Regex("\\s+"), " ")

    /** A live channel by id, from the cached categories; a placeholder when none holds it. */
    fun findChannel(id: String): Movie =
        channelCache.values.asSequence().flatten().firstOrNull { it.id == id } ?: Movie(id, "Movie $id")

    /** Drops the resolved videos older than their time to live. */
    fun evictExpired(now: Long) {
        synchronized(cacheLock) { resultCache.values.removeAll { now - it.time >= RESULT_TTL_MS } }
    }

    /** The channel's video, from the cache while fresh, else resolved now and cached. */
    suspend fun resolveCached(channel: ChannelInfo): VideoSource {
        val now = SystemClock.elapsedRealtime()
        synchronized(cacheLock) { resultCache[channel.id]?.takeIf { now - it.time < RESULT_TTL_MS } }?.let { return it.video }
        val video = TvProvider.getVideo(channel)
        synchronized(cacheLock) { resultCache[channel.id] = CachedResult(video, SystemClock.elapsedRealtime()) }
        return video
    }

    /** The video of [channel]: a resolved address plays as it is, else TvProvider resolves it. */
    suspend fun resolveSource(channel: ChannelInfo, url: String?): VideoSource =
        if (url.isNullOrEmpty() || url == channel.id) TvProvider.getVideo(channel) else VideoSource(source = url, headers = channel.headers)

    /**
     * Resolves the untried servers in the background, so a switch away from [current] finds them
     * cached; [aggressive] resolves them all, else only the first.
     */
    fun launchPrefetch(candidates: List<ChannelInfo>, current: ChannelInfo, aggressive: Boolean) {
        val todo = candidates.filter { it.id != current.id }.let { if (aggressive) it else it.take(1) }
        for (server in todo) prefetchScope.launch { runCatching { resolveCached(server) } }
    }
}

/** A resolved video and when it was resolved (elapsed ms). */
class CachedResult(val video: VideoSource, val time: Long)
