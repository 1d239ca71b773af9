/*
 * Implements a Spanish-language MediaProvider over a remote catalogue API that is reached through
 * N7.e with a numeric request kind. Each fetch method builds a JSON request, sends it through
 * callApi, rejects any non-"0" returnCode in checkReturnCode, and parseItem, buildMovie and
 * buildSeries turn the returned assets into the app's models. Content identity travels inside URL
 * strings ("xuper-movie:<id>", "xuper-series:<id>", "xuper-season:<id>:<count>",
 * "xuper-source:<id>") and section ids of the form "<kind>|<filter>|<value>", which the getters
 * split apart again. Fetched assets, built playback sources and per-year page counts are kept in
 * concurrent maps that reset empties. initialize and revalidate share a mutex for session setup
 * and record the last validation under stateLock.
 */
package app.core

import android.content.Context
import android.os.SystemClock
import com.lanrevan.clonex.MyApplication
import com.lanrevan.clonex.bridge.N7.instance as N7
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.People as CollectionItem
import com.lanrevan.clonex.models.Season as SeasonItem
import com.lanrevan.clonex.models.Show as Marker
import com.lanrevan.clonex.models.Video as PlaybackSource
import com.lanrevan.clonex.models.Video.Server as ChannelInfo
import com.lanrevan.clonex.models.Video.Subtitle as TrackEntry
import app.core.XuperProtected as ContextUtils
import com.lanrevan.clonex.models.Video.Type
import java.text.Normalizer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * A single shared object, so its caches and validation fields are process-wide and are reached
 * from many IO coroutines at once; the maps are concurrent, and the validation fields change only
 * under stateLock.
 */
object XuperCatalogProvider : MediaProvider {
    /**
     * Serializes XuperSession.establish between initialize and revalidate. revalidate takes it
     * inside runBlocking while already holding stateLock, while initialize releases it before
     * taking stateLock, so the two locks are never taken in opposite order.
     */
    val mutex = Mutex()
    /**
     * Guards validatedSessionId, validatedAt and validationError as one unit, so a reader never
     * sees an id paired with another attempt's time or error.
     */
    val stateLock = Any()

    /**
     * The session value last passed to revalidate that got as far as the mutex; 0 means nothing is
     * recorded, and initialize and reset put it back to 0.
     */
    @Volatile
    var validatedSessionId = 0L

    /**
     * elapsedRealtime milliseconds of that attempt; this is a monotonic clock, so wall-clock
     * changes do not stretch or shrink the 5-second reuse window.
     */
    @Volatile
    var validatedAt = 0L

    /**
     * The failure of the recorded attempt, or null if it succeeded; callers inside the window get
     * it rethrown instead of starting another establish.
     */
    @Volatile
    var validationError: Throwable? = null

    /**
     * Makes the removal of "profile_state" happen at most once per process, on the first
     * initialize that establishes a session.
     */
    @Volatile
    var profileReset = false

    // Return codes that do not trigger a session revalidation
    val blockedPortalIds = setOf("portal100006", "portal100008", "portal100081")

    /**
     * Assets keyed by contentId; a later fetch of the same id replaces the earlier object.
     */
    val assetCache = ConcurrentHashMap<String, JSONObject>()
    /**
     * Playback sources keyed by "xuper-source:<contentId>", filled by buildStreams and read back
     * by resolveStream.
     */
    val sourceCache = ConcurrentHashMap<String, PlaybackSource>()
    /**
     * Page counts keyed by "<type>:<year>", counted in pages of 100 items, as computed in
     * fetchByYear.
     */
    val yearPageCounts = ConcurrentHashMap<String, Int>()
    /**
     * Matches the combining marks that NFD splits off, so normalizeTitle turns "Película" into
     * "pelicula".
     */
    val diacriticPattern = Regex("\\p{M}+")
    /**
     * Whole-word "vs", "vs." (the dot is optional), "versus" or "contra" anywhere in the
     * normalized title.
     */
    val versusPattern = Regex("\\b(?:vs\\.?|versus|contra)\\b")
    /**
     * Applied to the normalized name, alias, description and tags joined together, not to the
     * title alone.
     */
    val worldCupPattern = Regex("\\b(?:mundial|copa\\s+(?:mundial|del\\s+mundo)|world\\s+cup|fifa)\\b")
    /**
     * Anchored at the start: a stage label followed by either the end of the text or a colon or
     * dash. "jornada 5 - a vs b" matches, but "semifinales del cine" does not, because a word
     * follows the label with no separator.
     */
    val stagePattern = Regex(
        "^(?:semi[\\s-]*finals?|semifinal(?:es)?|quarter[\\s-]*finals?|cuartos?\\s+de\\s+final|round\\s+of\\s+(?:16|32|64)|octavos?\\s+de\\s+final|dieciseisavos?\\s+de\\s+final|(?:group|grupo)\\s+[a-z0-9]+|(?:group\\s+stage|fase\\s+de\\s+grupos?)|(?:third[\\s-]+place\\s+(?:play[\\s-]*off|match)|(?:partido\\s+por\\s+el\\s+)?(?:tercer|3er)\\s+puesto)|jornada\\s+\\d+|fecha\\s+\\d+)(?:\\s*\$|\\s*(?::|[-\u2013\u2014])\\s*)",
    )
    /**
     * Same anchoring as stagePattern: "gran final: a vs b" matches, while "final destination" does
     * not, since the word after "final" has no colon or dash before it.
     */
    val finalPattern = Regex(
        "^(?:(?:partido\\s+por\\s+la\\s+)?(?:gran\\s+)?final|(?:grand\\s+)?finals?)(?:\\s*\$|\\s*(?::|[-\u2013\u2014])\\s*)",
    )
    /**
     * Highest score first, with a missing or non-positive score counted as 0. Ties go to the later
     * releaseTime, compared as text, and then to the name in ascending order.
     */
    val ordering: Comparator<JSONObject> = compareByDescending<JSONObject> { parseScore(it) ?: 0.0 }
        .thenByDescending { it.optString("releaseTime") }
        .thenBy { it.optString("name") }
    /**
     * Case-insensitive; a lazy title, then a season marker (temp, temporada, season, s or t,
     * optional dot) and a trailing number. "Dark Temporada 2" gives ("Dark", "2"), and "Loki S2"
     * gives ("Loki", "2").
     */
    val seasonPattern = Regex("(?i)^(.*?)(?:\\s+(?:temp(?:orada)?\\.?|season|s|t)\\s*\\.?\\s*(\\d+))\$")

    override val name: String get() = "RECOMENDADO PARA PELÍCULAS Y SERIES"
    override val language: String get() = "es"
    override val isEnabled: Boolean get() = true
    override val logoUrl: String
        get() = "https://static.vecteezy.com/system/resources/thumbnails/012/657/549/small/illustration-negative-film-reel-roll-tapes-for-movie-cinema-video-logo-vector.jpg"

    /**
     * If N7.c returns true for the current epoch seconds, nothing happens. Otherwise the same
     * check is repeated under the mutex, so concurrent callers establish the session only once.
     */
    suspend fun initialize() {
        if (N7.c(System.currentTimeMillis() / 1000L)) return
        var invalidated = false
        mutex.withLock {
            // Re-checked after taking the lock, because a caller that waited on the mutex may find
            // that the previous holder already established the session.
            if (N7.c(System.currentTimeMillis() / 1000L)) return@withLock
            XuperSession.establish { }
            invalidated = true
            // Done while still holding the mutex, so two first-time callers cannot both clear the
            // preference.
            if (!profileReset) {
                MyApplication.instance.applicationContext
                    .getSharedPreferences("xuper_direct_api", Context.MODE_PRIVATE)
                    .edit()
                    .remove("profile_state")
                    .apply()
                profileReset = true
            }
        }
        // The recorded validation is wiped after a new session, so the next revalidate is not
        // answered from a result that belongs to the old one; cached playback is cleared for the
        // same reason.
        if (invalidated) {
            synchronized(stateLock) {
                validatedSessionId = 0L
                validatedAt = 0L
                validationError = null
            }
            ChannelRepository.clearCachedPlayback()
        }
    }

    /**
     * Called by callApi with the session value read before a failed request. Callers for one
     * session are serialized on stateLock, and within 5 seconds they reuse one recorded outcome.
     * An error is thrown back to the caller after it is recorded.
     */
    fun revalidate(sessionId: Long, source: String) {
        // A value of zero or below means no session, so there is nothing to revalidate.
        if (sessionId <= 0L) return
        var invalidated = false
        synchronized(stateLock) {
            val currentSessionId = N7.d()
            // If N7.d now reports a different positive value, the caller's request belongs to an
            // outdated session, and the method returns without establishing anything.
            if (currentSessionId > 0L && currentSessionId != sessionId) return
            val now = SystemClock.elapsedRealtime()
            // Example: calls for session 7 at 1000 ms and 3000 ms. The second sees the same id and
            // 2000 < 5000, so it returns, or rethrows the recorded error wrapped in
            // IllegalStateException, without calling establish.
            if (validatedSessionId == sessionId && now - validatedAt < 5_000L) {
                validationError?.let {
                    throw IllegalStateException(it.message ?: "No se pudo revalidar el proveedor", it)
                }
                return
            }
            // Set only once the mutex is actually held, so a failure before that point leaves the
            // previous record untouched.
            var attempted = false
            try {
                // Blocks the calling thread while holding stateLock. callApi runs on
                // Dispatchers.IO threads, so a waiting IO thread stays occupied until establish
                // finishes.
                runBlocking {
                    mutex.withLock {
                        attempted = true
                        // Checked again under the mutex. If the value changed while waiting,
                        // establish is skipped, but the attempt is still recorded as a success
                        // below.
                        if (N7.d() == sessionId) {
                            XuperSession.establish { }
                            invalidated = true
                        }
                    }
                }
                if (attempted) {
                    validatedSessionId = sessionId
                    validatedAt = SystemClock.elapsedRealtime()
                    validationError = null
                }
            } catch (error: Throwable) {
                // Failures are recorded as well, so other callers within the window fail fast with
                // the same cause.
                if (attempted) {
                    validatedSessionId = sessionId
                    validatedAt = SystemClock.elapsedRealtime()
                    validationError = error
                }
                throw error
            }
        }
        // Runs after stateLock is released, so the repository call never holds the validation
        // lock.
        if (invalidated) ChannelRepository.clearCachedPlayback()
    }

    /**
     * Every section is fetched in parallel on IO. Empty sections become null and are dropped.
     * Within coroutineScope, one section throwing cancels the others and fails the whole home
     * call.
     */
    override suspend fun getHome() = coroutineScope {
        OfficialSection.entries
            .map { section -> async(Dispatchers.IO) { buildSection(section) } }
            .awaitAll()
            .filterNotNull()
    }

    override suspend fun getSearch(query: String, page: Int) = withContext(Dispatchers.IO) {
        // Assets whose type parseItem cannot place, and movie assets that parseMovie filters out
        // as sports fixtures, are dropped.
        searchTitles(page, query).mapNotNull(XuperCatalogProvider::parseItem)
    }

    override suspend fun getSection(sectionId: String, page: Int) = withContext(Dispatchers.IO) {
        // The limit of 3 keeps any '|' inside the last part, such as a section title. An id with
        // fewer than 3 parts throws IndexOutOfBoundsException, and a non-numeric column after
        // "xuper-section" throws NumberFormatException.
        val parts = sectionId.split('|', limit = 3)
        val assets = if (parts[0] == "xuper-section") {
            fetchSectionPage(parts[1].toInt(), page, 50)
        } else {
            // For ids like "series|tags|Drama", part 0 is the type, part 1 the request field and
            // part 2 its value; only the page items are kept, not the total.
            fetchFilteredPage(page, 50, parts[0], parts[1], parts[2], null).items
        }
        assets.mapNotNull(XuperCatalogProvider::parseItem)
    }

    /**
     * No request is made; the id is used both as the id and as the name.
     */
    override suspend fun getPeople(id: String, page: Int) = CollectionItem(id, id)

    override suspend fun getDetail(url: String) = withContext(Dispatchers.IO) {
        // The API's type codes are "1" for movie and "0" for series. The content id is everything
        // after the first colon.
        val type = when {
            url.startsWith("xuper-movie:") -> "1"
            url.startsWith("xuper-series:") -> "0"
            else -> throw IllegalArgumentException("Contenido no válido")
        }
        val asset = fetchDetail(url.substringAfter(':'), type)
        if (type == "0") buildSeries(asset) else buildMovie(asset)
    }

    override suspend fun getEpisodes(url: String) = withContext(Dispatchers.IO) {
        // Example: "xuper-season:abc:3" gives the series "abc" and episodes [1, 2, 3]. A missing
        // or non-numeric count becomes 0, and fetchEpisodes then returns an empty list without a
        // request.
        val seriesId = url.removePrefix("xuper-season:").substringBefore(':')
        val count = url.substringAfterLast(':').toIntOrNull() ?: 0
        fetchEpisodes(seriesId, (1..count).toList())
    }

    override suspend fun preload(url: String) = Unit

    override suspend fun getStreams(url: String, epUrl: String?) = withContext(Dispatchers.IO) {
        // The detail is requested with type "1" and only the part after the first colon.
        buildStreams(fetchDetail(url.substringAfter(':'), "1"), "1")
    }

    override suspend fun getSimilar(type: Type, url: String) = withContext(Dispatchers.IO) {
        // Any URL other than "xuper-series:" is treated as a movie.
        val programType = if (url.startsWith("xuper-series:")) "0" else "1"
        fetchSimilar(url.substringAfter(':'), programType).mapNotNull(XuperCatalogProvider::parseItem)
    }

    override suspend fun getCatalog(page: Int) = withContext(Dispatchers.IO) {
        fetchCatalogPage(17, page, 50).mapNotNull(XuperCatalogProvider::parseItem)
    }

    override suspend fun getColumn(pageNum: Int) = withContext(Dispatchers.IO) {
        // Only page 1 has content. Here the sections are built one after another on the calling
        // thread, not in parallel as in getHome.
        if (pageNum > 1) return@withContext emptyList()
        OfficialSection.entries.mapNotNull(::buildSection)
    }

    override suspend fun resolveStream(source: ChannelInfo): PlaybackSource = withContext(Dispatchers.IO) {
        // Tries the server's source property first, then sourceCache under channelName. It throws
        // when neither has an entry, for example after reset has emptied the cache.
        source.source ?: sourceCache[source.channelName]
            ?: throw IllegalStateException("Este enlace ya no está disponible")
    }

    // The app's Provider members, on this provider's own.
    override val logo: String get() = logoUrl

    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> = getSearch(query, page)

    override suspend fun getMovies(page: Int): List<Movie> = fetchMovieList(page)

    override suspend fun getTvShows(page: Int): List<TvShow> = fetchSeriesList(page)

    override suspend fun getMovie(id: String): Movie = coroutineScope { movieRecommendations(id) }

    /**
     * A "xuper-movie:" id makes getDetail return a Movie, and this cast then throws
     * ClassCastException.
     */
    override suspend fun getTvShow(id: String): TvShow = getDetail(id) as TvShow

    override suspend fun getEpisodesBySeason(seasonId: String, showId: String): List<Episode> =
        SeasonEpisodesLoader(seasonId).load()

    // Section ids end with their title ("xuper-section|<column>|<title>", "movies|year|2026").
    override suspend fun getGenre(id: String, page: Int): Genre =
        Genre(id, id.substringAfterLast('|'), getSection(id, page))

    override suspend fun getServers(id: String, videoType: Type): List<ChannelInfo> = getStreams(id, null)

    override suspend fun getVideo(server: ChannelInfo): PlaybackSource = resolveStream(server)

    /**
     * Builds 140 entries in a fixed order: Kids, Anime, the three newest-year entries, three per
     * year for the 16 older years, three per genre tag and three per country. Each id is in the
     * form getSection parses.
     */
    fun buildCategoryOptions(): ArrayList<Genre> {
        // These column ids come from ContextUtils.protectedInt and end up in the id that
        // getSection parses with toInt.
        val kids = ContextUtils.protectedInt(10)
        val anime = ContextUtils.protectedInt(11)
        val options = arrayListOf(
            Genre("xuper-section|$kids|Kids", "Kids"),
            Genre("xuper-section|$anime|Anime", "Anime"),
            Genre("movies|year|2026", "Películas · 2026", emptyList()),
            Genre("series|year|2026", "Series · 2026", emptyList()),
            Genre("both|year|2026", "Todo · 2026", emptyList()),
        )
        for (year in 2025 downTo 2010) {
            options.add(Genre("movies|year|$year", "Películas · $year"))
            options.add(Genre("series|year|$year", "Series · $year"))
            options.add(Genre("both|year|$year", "Todo · $year"))
        }
        // The left values are sent as the "tags" filter value; the right values are only the
        // Spanish display titles.
        val genres = listOf(
            "Action" to "Acción",
            "Adventure" to "Aventura",
            "Animation" to "Animación",
            "Biography" to "Biografía",
            "Comedy" to "Comedia",
            "Crime" to "Crimen",
            "Documentary" to "Documental",
            "Drama" to "Drama",
            "Family" to "Familia",
            "Fantasy" to "Fantasía",
            "History" to "Historia",
            "Horror" to "Terror",
            "Mystery" to "Misterio",
            "Romance" to "Romance",
            "Sci-Fi" to "Ciencia ficción",
            "Sport" to "Deportes",
            "Thriller" to "Suspenso",
            "War" to "Guerra",
            "Western" to "Western",
        )
        genres.forEach { (tag, title) ->
            options.add(Genre("movies|tags|$tag", "Películas · $title"))
            options.add(Genre("series|tags|$tag", "Series · $title"))
            options.add(Genre("both|tags|$tag", "Todo · $title"))
        }
        // The country names are sent unchanged as the "originalCountry" filter value.
        val countries = listOf(
            "United States of America" to "Estados Unidos",
            "Mexico" to "México",
            "Spain" to "España",
            "Korea" to "Corea",
            "Japan" to "Japón",
            "Turkey" to "Turquía",
            "Colombia" to "Colombia",
            "Argentina" to "Argentina",
            "Brazil" to "Brasil",
            "France" to "Francia",
        )
        countries.forEach { (country, title) ->
            options.add(Genre("movies|originalCountry|$country", "Películas · $title"))
            options.add(Genre("series|originalCountry|$country", "Series · $title"))
            options.add(Genre("both|originalCountry|$country", "Todo · $title"))
        }
        return options
    }

    fun buildSection(section: OfficialSection): Category? {
        // Only the first 30 items of the column are loaded. The moreKey then lets getSection page
        // through the rest in pages of 50.
        val items = fetchSectionPage(section.columnId, 1, 30).mapNotNull(XuperCatalogProvider::parseItem)
        // Returning null lets getHome and getColumn drop sections with nothing to show.
        if (items.isEmpty()) return null
        return Category(section.title, items).apply {
            moreKey = "xuper-section|" + section.columnId + "|" + section.title
            slug = "xuper-section-" + section.columnId
        }
    }

    fun buildMovie(asset: JSONObject): Movie {
        // Cached again even when the asset came from a fetch that already cached it, so the map
        // holds the most recently built object.
        cacheAsset(asset)
        return Movie(
            url = "xuper-movie:" + asset.optString("contentId"),
            title = asset.optString("name").ifBlank { asset.optString("alias") },
            description = nullIfBlank(asset.optString("description")),
            releaseDate = nullIfBlank(asset.optString("releaseTime")),
            min = parseDuration(asset.optString("duration")),
            service = "HD",
            score = parseScore(asset),
            filmThumb = pickPoster(asset, listOf("icon", "poster", "stage")),
            posterUrl = pickPoster(asset, listOf("stage", "poster", "icon")),
            localizedlevelSlug = parseTags(asset, "movies"),
            actors = parseDirectors(asset.optString("director")),
        ).also { it.note = "RECOMENDADO PARA PELÍCULAS Y SERIES" }
    }

    /**
     * The season suffix is removed from the title. The asset's contentId is stored as the series
     * id, and the asset itself is turned into the only season listed.
     */
    fun buildSeries(asset: JSONObject): TvShow {
        cacheAsset(asset)
        val contentId = asset.optString("contentId")
        val title = parseTitleAndSeason(asset)
        return TvShow(
            url = "xuper-series:$contentId",
            title = title.first,
            description = nullIfBlank(asset.optString("description")),
            releaseDate = nullIfBlank(asset.optString("releaseTime")),
            min = parseDuration(asset.optString("duration")),
            service = "HD",
            score = parseScore(asset),
            filmThumb = pickPoster(asset, listOf("icon", "poster", "stage")),
            posterUrl = pickPoster(asset, listOf("stage", "poster", "icon")),
            totalSeasons = contentId,
            seasonEpisodes = listOf(buildSeason(asset)),
            localizedlevelSlug = parseTags(asset, "series"),
            actors = parseDirectors(asset.optString("director")),
        ).also { it.note = "RECOMENDADO PARA PELÍCULAS Y SERIES" }
    }

    /**
     * The asset's volumnCount (0 if absent) is written into the URL, and getEpisodes reads it back
     * as the number of episodes to request.
     */
    fun buildSeason(asset: JSONObject): SeasonItem {
        val contentId = asset.optString("contentId")
        val seasonNumber = parseTitleAndSeason(asset).second
        return SeasonItem(
            url = "xuper-season:" + contentId + ":" + asset.optInt("volumnCount", 0),
            seasonNumber = seasonNumber,
            nameEpisode = asset.optString("name"),
            thumb = pickPoster(asset, listOf("icon", "poster", "stage")),
        )
    }

    /**
     * programType is compared case-insensitively first; the numeric "type" code is used only when
     * it is neither movie nor teleplay. Anything else becomes null, which callers drop through
     * mapNotNull.
     */
    fun parseItem(asset: JSONObject): Marker? {
        val programType = asset.optString("programType").lowercase()
        return when {
            programType == "movie" -> parseMovie(asset)
            programType == "teleplay" -> buildSeries(asset)
            else -> when (asset.optString("type")) {
                "1" -> parseMovie(asset)
                "0" -> buildSeries(asset)
                else -> null
            }
        }
    }

    // Drops sports fixtures (tournament stages, "A vs B" matches) that are listed as movies
    fun parseMovie(asset: JSONObject): Movie? {
        val title = asset.optString("name").ifBlank { asset.optString("alias") }
        val normalized = normalizeTitle(title)
        // && binds tighter than ||. A stage label alone excludes the item; a "vs" title is
        // excluded only when it also starts with a final label or the combined text mentions a
        // world cup. "Final: Argentina vs Francia" is dropped, while "Kramer vs. Kramer" is kept.
        val excluded = stagePattern.containsMatchIn(normalized) ||
            versusPattern.containsMatchIn(normalized) && (
                finalPattern.containsMatchIn(normalized) ||
                    worldCupPattern.containsMatchIn(
                        normalizeTitle(
                            listOf(
                                asset.optString("name"),
                                asset.optString("alias"),
                                asset.optString("description"),
                                asset.optString("tags"),
                            ).joinToString(" "),
                        ),
                    )
            )
        return if (excluded) null else buildMovie(asset)
    }

    /**
     * Request kind 1; pageNum is raised to at least 1, so page 0 or a negative page returns the
     * first page.
     */
    fun fetchCatalogPage(columnId: Int, pageNum: Int, pageSize: Int): List<JSONObject> {
        val request = JSONObject().apply {
            put("columnId", columnId)
            put("columnType", "2")
            put("pageSize", pageSize)
            put("pageNum", pageNum.coerceAtLeast(1))
            put("encryptVersion", 0)
        }
        val response = callApi(1, request)
        checkReturnCode(response, "Catálogo")
        return toJsonList(response.optJSONObject("data")?.optJSONArray("assetList"))
            .onEach { cacheAsset(it) }
    }

    /**
     * Request kind 6 with every filter field left empty, so the whole column is listed.
     */
    fun fetchSectionPage(columnId: Int, pageNum: Int, pageSize: Int): List<JSONObject> {
        val request = JSONObject().apply {
            put("originalCountry", "")
            put("tags", "")
            put("year", "")
            put("audio", "")
            put("columnId", columnId)
            put("language", "es")
            put("pageSize", pageSize)
            put("pageNum", pageNum.coerceAtLeast(1))
        }
        val response = callApi(6, request)
        checkReturnCode(response, "Sección")
        return toJsonList(response.optJSONObject("data")?.optJSONArray("assetList"))
            .onEach { cacheAsset(it) }
    }

    fun fetchFilteredPage(
        pageNum: Int,
        pageSize: Int,
        type: String,
        filterBy: String,
        value: String,
        year: String?,
    ): PageResult {
        // Only "series" selects the series column; "movies", "both" and any other value use the
        // same column.
        val isSeries = type == "series"
        val request = JSONObject().apply {
            put("originalCountry", "")
            put("tags", "")
            put("year", "")
            put("audio", "")
        }
        // The column comes from N7.h(9) or N7.h(7). A blank, non-numeric or non-positive value
        // throws before any request is sent.
        val rawColumnId = N7.h(if (isSeries) 9 else 7)?.takeUnless { it.isBlank() }
            ?: throw IllegalStateException("Configuración protegida no disponible")
        val columnId = rawColumnId.toIntOrNull()?.takeIf { it > 0 }
            ?: throw IllegalStateException("Configuración protegida no válida")
        request.apply {
            put("columnId", columnId)
            put("language", "es")
            // Page sizes outside 1..100 are clamped, so 0 becomes 1 and 500 becomes 100.
            put("pageSize", pageSize.coerceIn(1, 100))
            put("pageNum", pageNum.coerceAtLeast(1))
            // Written after the empty defaults, so a filter such as "tags" replaces its empty
            // entry.
            put(filterBy, value)
            // Written last, so a non-blank year overrides a year set through filterBy.
            if (!year.isNullOrBlank()) put("year", year)
        }
        val response = callApi(6, request)
        checkReturnCode(response, "Filtro")
        val data = response.optJSONObject("data")
        val assets = toJsonList(data?.optJSONArray("assetList"))
        assets.forEach { cacheAsset(it) }
        // Sorting only reorders this page; items are not moved across pages.
        val items = assets.sortedWith(ordering)
        return PageResult(
            total = data?.optInt("totalSize", items.size) ?: items.size,
            items = items,
        )
    }

    fun fetchDetail(id: String, programType: String): JSONObject {
        val request = JSONObject().apply {
            put("contentId", id)
            put("type", programType)
            put("sortType", "0")
            put("language", "es")
        }
        // Request kind 4. A response with returnCode "0" but no assetData still throws, so callers
        // never receive a null detail.
        val response = callApi(4, request)
        checkReturnCode(response, "Detalle")
        return response.optJSONObject("data")?.optJSONObject("assetData")?.also(::cacheAsset)
            ?: throw IllegalStateException("El proveedor no devolvió el detalle solicitado")
    }

    fun fetchEpisodes(seriesId: String, episodes: List<Int>): List<JSONObject> {
        // An empty episode list returns early and never reaches the API.
        if (episodes.isEmpty()) return emptyList()
        val request = JSONObject().apply {
            // Request kind 7. Unlike the other fetches, the returned episodes are not added to
            // assetCache.
            put("columnId", -1)
            put("contentId", seriesId)
            put("seriesContentId", seriesId)
            put("startTime", 0)
            put("type", "1")
            put("authType", "1")
            put("episodeNumberList", JSONArray(episodes))
        }
        val response = callApi(7, request)
        checkReturnCode(response, "Reproducción de serie")
        return toJsonList(response.optJSONObject("data")?.optJSONArray("episodeList"))
    }

    fun searchTitles(pageNum: Int, query: String): List<JSONObject> {
        // A blank query returns no items and sends no request.
        if (query.isBlank()) return emptyList()
        val request = JSONObject()
        val rawColumnId = N7.h(9)?.takeUnless { it.isBlank() }
            ?: throw IllegalStateException("Configuración protegida no disponible")
        val columnId = rawColumnId.toIntOrNull()?.takeIf { it > 0 }
            ?: throw IllegalStateException("Configuración protegida no válida")
        request.apply {
            put("columnId", columnId.toString())
            put("value", query.trim())
            put("type", "1")
            put("pageNum", pageNum.coerceAtLeast(1))
            put("pageSize", 100)
        }
        val response = callApi(3, request)
        checkReturnCode(response, "Búsqueda")
        val rows = response.optJSONObject("data")?.optJSONArray("searchItemList")
        val items = buildList {
            // Results come in groups, each with its own itemList. They are flattened in order, and
            // distinctBy keeps the first occurrence of each contentId.
            if (rows != null) for (index in 0 until rows.length()) addAll(toJsonList(rows.optJSONObject(index)?.optJSONArray("itemList")))
        }.distinctBy { it.optString("contentId") }
        return items.onEach(::cacheAsset)
    }

    /**
     * Request kind 5. The asset being viewed is removed from its own recommendations, and repeated
     * ids keep their first occurrence.
     */
    fun fetchSimilar(contentId: String, programType: String): List<JSONObject> {
        val request = JSONObject().apply {
            put("type", programType)
            put("contentId", contentId)
            put("start", 0)
            put("end", 50)
            put("rows", 10)
        }
        val response = callApi(5, request)
        checkReturnCode(response, "Contenido similar")
        return toJsonList(response.optJSONObject("data")?.optJSONArray("assetList"))
            .filter { it.optString("contentId") != contentId }
            .distinctBy { it.optString("contentId") }
            .onEach(::cacheAsset)
    }

    // Pages through the catalogue year by year, newest first, caching the page count of each year
    fun fetchByYear(pageNum: Int, type: String): List<JSONObject> {
        // The overall page number is counted down through the years, so each year is a run of
        // consecutive pages.
        var remaining = pageNum.coerceAtLeast(1)
        for (year in "2026".toInt() downTo 1900) {
            val yearText = year.toString()
            val key = "$type:$yearText"
            var first: PageResult? = null
            var totalPages = yearPageCounts[key]
            if (totalPages == null) {
                val page = fetchFilteredPage(1, 100, type, "year", yearText, null)
                first = page
                // Ceiling division: a total of 150 gives 2 pages and a total of 40 gives 1. A
                // year's first lookup costs one request, and later calls read the count from the
                // cache.
                totalPages = (page.total + 99) / 100
                yearPageCounts[key] = totalPages
            }
            if (totalPages == 0) continue
            // Example: page 3 with 2 pages in the newest year leaves remaining = 1 for the next
            // year. If that year has 1 page, that page is returned.
            if (remaining > totalPages) {
                remaining -= totalPages
                continue
            }
            // The page already fetched to count a year is reused only when it was fetched in this
            // call and page 1 of that year is the one wanted.
            val page = if (remaining != 1 || first == null) {
                fetchFilteredPage(remaining, 100, type, "year", yearText, null)
            } else {
                first
            }
            if (page.items.isNotEmpty()) return page.items
            // An empty page means the cached count was too high. It is lowered to the pages before
            // this one, and remaining is set to 1, so the next year's first page is returned
            // instead.
            yearPageCounts[key] = (remaining - 1).coerceAtLeast(0)
            remaining = 1
        }
        return emptyList()
    }

    fun buildStreams(asset: JSONObject, programType: String): ArrayList<ChannelInfo> {
        // The base server for every stream URL; a blank or missing value throws before any channel
        // is built.
        val server = N7.h(1)?.takeUnless { it.isBlank() }
            ?: throw IllegalStateException("Configuración protegida no disponible")
        val subtitles = ArrayList<TrackEntry>()
        // Subtitles are collected once per asset, and the same list is attached to every stream
        // below.
        for (group in toJsonList(asset.optJSONArray("subtitleList"))) {
            val label = group.optString("language").ifBlank { "Subtítulo" }
            for (file in toJsonList(group.optJSONArray("file"))) {
                val parsed = file.optString("url").trim().toHttpUrlOrNull()
                // Credential-bearing links are dropped; plain http links are upgraded to https
                val subtitleUrl = when {
                    parsed == null || parsed.username.isNotEmpty() || parsed.password.isNotEmpty() -> null
                    parsed.isHttps -> parsed.toString()
                    else -> parsed.newBuilder()
                        .scheme("https")
                        .apply { if (parsed.port == 80) port(443) }
                        .build()
                        .toString()
                } ?: continue
                // Files whose type is not one of these formats are skipped; the MIME value is used
                // only to decide that.
                val mimeType = when (file.optString("fileType").lowercase()) {
                    "webvtt" -> "text/vtt"
                    "ass" -> "text/x-ssa"
                    "srt" -> "application/x-subrip"
                    "ssa" -> "text/x-ssa"
                    "vtt" -> "text/vtt"
                    else -> null
                }
                if (mimeType != null) subtitles.add(TrackEntry(label, subtitleUrl))
            }
        }
        val channels = ArrayList<ChannelInfo>()
        toJsonList(asset.optJSONArray("totalMovieList")).forEach { totalMovie ->
            toJsonList(totalMovie.optJSONArray("movieList")).forEach mediaFile@{ media ->
                val contentId = media.optString("contentId").takeIf(String::isNotBlank) ?: return@mediaFile
                val extension = media.optString("videoFormat").ifBlank { "ts" }.lowercase()
                // Example: contentId "77" with videoFormat "M3U8" gives "<server>/77_media.m3u8";
                // a missing format defaults to "ts".
                val url = "$server/${contentId}_media.$extension"
                // The file's own quality comes first, then the group's quality, then "Automático".
                val quality = media.optString("quality").ifBlank { totalMovie.optString("quality").ifBlank { "Automático" } }
                val audio = media.optString("audioInfo")
                val sourceId = "xuper-source:$contentId"
                // Duplicate subtitle URLs are removed here, so a file listed twice appears once.
                val streamSubtitles = subtitles.distinctBy(TrackEntry::url)
                val playbackSource = PlaybackSource(url, subtitles = streamSubtitles)
                // Stored under the channel id, so resolveStream can find the source later from the
                // id alone.
                sourceCache[sourceId] = playbackSource
                channels += ChannelInfo(
                    sourceId,
                    listOf(quality, audio).filter(String::isNotBlank).joinToString(" · "),
                    url,
                ).also { it.source = playbackSource }
            }
        }
        return channels
    }

    // Retries once after revalidating the session when the transport fails or the provider rejects the call
    fun callApi(t: Int, data: JSONObject): JSONObject {
        SystemClock.elapsedRealtime()
        try {
            // Read before the request, so revalidate works on the session the request was sent
            // with; a session that changed meanwhile is left alone.
            val sessionVersion = N7.d()
            val json = try {
                // A null result from N7.e is turned into an IllegalStateException that the
                // surrounding catch handles. A JSON parse error is a different exception type and
                // is not retried.
                JSONObject(N7.e(t, data.toString()) ?: throw IllegalStateException("No se pudo conectar con el proveedor"))
            } catch (error: IllegalStateException) {
                // Without a positive session there is nothing to revalidate, so the transport
                // failure is rethrown unchanged.
                if (sessionVersion <= 0L) throw error
                revalidate(sessionVersion, "transport_failure")
                // The retried response is returned without checking its returnCode, so there is at
                // most one retry, and checkReturnCode in the caller decides whether it failed.
                return JSONObject(
                    N7.e(t, data.toString()) ?: throw IllegalStateException("No se pudo conectar con el proveedor"),
                )
            }
            val returnCode = json.optString("returnCode")
            // Codes in blockedPortalIds are returned as they are and then fail in checkReturnCode
            // without a revalidation. A blank code is also retried and reported as
            // "missing_return_code".
            if (returnCode != "0" && returnCode !in blockedPortalIds && sessionVersion > 0L) {
                revalidate(sessionVersion, returnCode.ifBlank { "missing_return_code" })
                return JSONObject(
                    N7.e(t, data.toString())
                        ?: throw IllegalStateException("No se pudo conectar con el proveedor"),
                )
            }
            return json
        } finally {
            SystemClock.elapsedRealtime()
        }
    }

    fun checkReturnCode(response: JSONObject, context: String) {
        if (response.optString("returnCode") != "0") {
            // The code is cut to 24 characters, and a blank code is shown as "desconocido".
            val code = response.optString("returnCode").take(24).ifBlank { "desconocido" }
            throw IllegalStateException("$context no disponible (código $code)")
        }
    }

    fun cacheAsset(asset: JSONObject) {
        // Assets with a blank contentId are not cached, since they could never be looked up.
        asset.optString("contentId").takeIf(String::isNotBlank)?.let { assetCache[it] = asset }
    }

    /**
     * Clears the three caches, then the validation record under stateLock, then ChannelRepository,
     * and finally calls N7.g.
     */
    fun reset() {
        assetCache.clear()
        sourceCache.clear()
        yearPageCounts.clear()
        synchronized(stateLock) {
            validatedSessionId = 0L
            validatedAt = 0L
            validationError = null
        }
        ChannelRepository.reset()
        N7.g()
    }

    /**
     * Also treats the text "null" in any case as absent, so " NULL " becomes null.
     */
    fun nullIfBlank(value: String?) = value?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", true) }

    /**
     * A plain substring check, so "18+" anywhere in the trimmed text counts.
     */
    fun isAdultRated(value: String) = value.trim().lowercase().contains("18+")

    fun normalizeTitle(value: String): String {
        val decomposed = Normalizer.normalize(value, Normalizer.Form.NFD)
        val stripped = diacriticPattern.replace(decomposed, "")
        // Example: "  Cuartos  de  Final " becomes "cuartos de final", the form the stage and
        // final patterns expect.
        return stripped.lowercase().replace(Regex("\\s+"), " ").trim()
    }

    fun toJsonList(array: JSONArray?): List<JSONObject> = buildList {
        // Elements that are not JSON objects are skipped, and a null array gives an empty list.
        if (array != null) for (index in 0 until array.length()) array.optJSONObject(index)?.let(::add)
    }

    fun pickPoster(asset: JSONObject, types: List<String>): String? {
        val posters = asset.optJSONArray("posterList") ?: return null
        // The order of types wins over the order in the array: for ["stage", "poster"], a stage
        // poster anywhere is chosen before a poster listed first. Entries with a blank URL are
        // skipped.
        types.forEach { type ->
            for (index in 0 until posters.length()) {
                val poster = posters.optJSONObject(index) ?: continue
                if (poster.optString("fileType").equals(type, true)) nullIfBlank(poster.optString("fileUrl"))?.let { return it }
            }
        }
        return null
    }

    /**
     * Splits on ',', '/' and '|', trims and removes duplicates. "Drama, Crimen|Drama" gives Drama
     * and Crimen, with ids such as "movies|tags|Drama".
     */
    fun parseTags(asset: JSONObject, namespace: String) = asset.optString("tags")
        .split(',', '/', '|')
        .map(String::trim)
        .filter { it.isNotBlank() && !it.equals("N/A", true) }
        .distinct()
        .mapTo(ArrayList()) { Genre("$namespace|tags|$it", it) }

    /**
     * The id is the lowercased name and the displayed name keeps its case, so "Nolan" and "nolan"
     * give two entries with the same id.
     */
    fun parseDirectors(value: String) = value.split(',', '/', '|')
        .map(String::trim)
        .filter(String::isNotBlank)
        .distinct()
        .mapTo(ArrayList()) { CollectionItem(it.lowercase(), name = it) }

    /**
     * Null when the key is absent, JSON null, non-numeric (optDouble yields NaN) or not above 0.
     */
    fun parseScore(asset: JSONObject) = if (asset.has("score") && !asset.isNull("score")) asset.optDouble("score").takeIf { !it.isNaN() && it > 0 } else null

    fun parseDuration(value: String?): Int? {
        // Non-numeric parts are dropped before counting. Two parts are read as minutes and
        // seconds: "95:40" gives 96. Three parts are read as hours, minutes and seconds: "1:30:45"
        // gives 91.
        val parts = value.orEmpty().split(':').mapNotNull { it.toIntOrNull() }
        return when (parts.size) {
            2 -> parts[0] + if (parts[1] >= 30) 1 else 0
            3 -> parts[0] * 60 + parts[1] + if (parts[2] >= 30) 1 else 0
            else -> null
        }
    }

    /**
     * The name is tried before the alias, and the first candidate whose title part is not blank
     * wins. If neither matches, the whole name (or the alias, when the name is blank) is used as
     * season 1.
     */
    fun parseTitleAndSeason(asset: JSONObject): Pair<String, Int> {
        listOf(asset.optString("name"), asset.optString("alias")).forEach { candidate ->
            val normalizedCandidate = candidate.trim()
            seasonPattern.matchEntire(normalizedCandidate)?.let { match ->
                val title = match.groupValues[1].trim()
                // The number group always holds digits, so it falls back to 1 only when it is too
                // large for an Int.
                val season = match.groupValues[2].toIntOrNull() ?: 1
                if (title.isNotBlank()) return title to season
            }
        }
        return asset.optString("name").ifBlank { asset.optString("alias") } to 1
    }
}

// The names the other build gave the app's models, as this provider calls them.
private fun Movie(
    url: String, title: String, description: String?, releaseDate: String?, min: Int?, service: String?, score: Double?,
    filmThumb: String?, posterUrl: String?, localizedlevelSlug: List<Genre>, actors: List<CollectionItem>,
) = Movie(
    id = url, title = title, overview = description, released = releaseDate, runtime = min, quality = service,
    rating = score, poster = filmThumb, banner = posterUrl, genres = localizedlevelSlug, directors = actors,
)

/**
 * totalSeasons goes into serieId, so the contentId that buildSeries passes there becomes the
 * show's series id.
 */
private fun TvShow(
    url: String, title: String, description: String?, releaseDate: String?, min: Int?, service: String?, score: Double?,
    filmThumb: String?, posterUrl: String?, totalSeasons: String, seasonEpisodes: List<SeasonItem>,
    localizedlevelSlug: List<Genre>, actors: List<CollectionItem>,
) = TvShow(
    id = url, title = title, overview = description, released = releaseDate, runtime = min, quality = service,
    rating = score, poster = filmThumb, banner = posterUrl, serieId = totalSeasons, seasons = seasonEpisodes,
    genres = localizedlevelSlug, directors = actors,
)

/**
 * The season's id is the "xuper-season:<id>:<count>" URL that getEpisodes parses.
 */
private fun SeasonItem(url: String, seasonNumber: Int, nameEpisode: String, thumb: String?) =
    SeasonItem(id = url, number = seasonNumber, title = nameEpisode, poster = thumb)

// A show's note is its slug; a section's "more" key its label.
private var TvShow.note: String?
    get() = slug
    set(value) { slug = value }

/**
 * Writes the label, so buildSection's "xuper-section|<column>|<title>" key becomes the category
 * label that getSection and getGenre later split.
 */
private var Category.moreKey: String?
    get() = label
    set(value) { label = value }

// buildStreams keeps each stream under its server's id ("xuper-source:<contentId>").
private var ChannelInfo.source: PlaybackSource?
    get() = XuperCatalogProvider.sourceCache[id]
    set(value) { if (value != null) XuperCatalogProvider.sourceCache[id] = value }

/**
 * The same id the source property uses, so resolveStream's fallback lookup reads the same
 * sourceCache key.
 */
private val ChannelInfo.channelName get() = id
