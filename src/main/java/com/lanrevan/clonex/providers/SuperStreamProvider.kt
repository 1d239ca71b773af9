/*
 * Fetches movie, series, episode, search and home-screen listings from a remote JSON API and turns
 * them into the app's Movie, TvShow, Season, Episode and Category models, then resolves playable
 * video. The Provider overrides call a lazily built Retrofit service whose responses arrive as
 * strings and are parsed with org.json. init must run first so the service can be built from the
 * stored application context. Two in-memory caches link calls: home listings fill moviesCache,
 * which getServers consults, and series calls fill tvShowsCache, which getEpisodesBySeason updates
 * with fetched episodes. getServers yields a URL that getVideo hands to an extractor chosen by
 * host.
 */
package com.lanrevan.clonex.providers

import android.content.Context
import android.util.Log
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.extractors.GenericExtractor
import com.lanrevan.clonex.extractors.VoeExtractor
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.People
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import java.net.URLDecoder

object SuperStreamProvider : Provider {
    override val name = "PROVEEDOR 1"
    override val logo = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSF7RdQR-qsnuA6fUBUdoDLgLwNBflUk31Ufw&s"
    override val language = "Series_y_Peliculas"

    /**
     * Relative paths in the JellyfinService annotations, such as "peliculas/movies", resolve
     * against this root; Retrofit requires it to end with a slash.
     */
    private const val baseUrl = "https://api.streamhub.example/api/"

    private var isInitialized = false
    private val initLock = Any()

    /**
     * Built on first access, not at object creation, so init has time to store a context; if init
     * has not run, appContext!! throws here and every call using the service fails.
     */
    private val service: JellyfinService by lazy {
        checkInitialization()
        JellyfinService.build(appContext!!)
    }

    /**
     * Keyed by movie id and filled only when a movie is parsed with ContentSource.HOME, that is,
     * from getHome; determineContentSource reads it.
     */
    private val moviesCache = mutableMapOf<String, Movie>()
    /**
     * Keyed by series id; both getTvShow and getTvShows overwrite entries, and getEpisodesBySeason
     * replaces a cached show with a copy holding fetched episodes.
     */
    private val tvShowsCache = mutableMapOf<String, TvShow>()

    private var lastSearchQuery: String? = null
    private var lastSearchResults: List<AppAdapter.Item> = emptyList()

    private var appContext: Context? = null

    /**
     * Only logs when setup is missing; it neither initializes nor stops the caller, so a missing
     * context surfaces later when the lazy service is first built.
     */
    private fun checkInitialization() {
        if (!isInitialized || appContext == null) {
            Log.e("SuperStreamProvider", "SuperStreamProvider not initialized - attempting auto-initialization")
        }
    }

    /**
     * Guarded by initLock so concurrent callers set the context once; later calls only log. The
     * application context is kept rather than the caller's, because it lives as long as the
     * process and holds no screen.
     */
    fun init(context: Context) {
        synchronized(initLock) {
            if (!isInitialized) {
                try {
                    this.appContext = context.applicationContext
                    isInitialized = true
                    Log.d("SuperStreamProvider", "SuperStreamProvider initialized successfully")
                } catch (e: Exception) {
                    Log.e("SuperStreamProvider", "Error initializing SuperStreamProvider", e)
                }
            } else {
                Log.d("SuperStreamProvider", "Already initialized, skipping")
            }
        }
    }

    // Lista de contenido a obtener
    enum class ContentSource {
        HOME, MOVIES, TVSHOWS
    }

    // Determina la fuente del contenido
    private fun determineContentSource(contentId: String, type: Video.Type): ContentSource {
        return when (type) {
            is Video.Type.Movie -> {
                if (moviesCache.containsKey(contentId)) ContentSource.HOME
                else ContentSource.MOVIES
            }
            is Video.Type.Episode -> ContentSource.TVSHOWS
        }
    }

    // Movies
    override suspend fun getMovies(page: Int): List<Movie> {
        checkInitialization()
        // A failed request returns an empty page instead of throwing; a malformed body still
        // throws from the JSONArray parse below.
        val responseString = try {
            service.getMovies(page)
        } catch (e: Exception) {
            return emptyList()
        }
        val movies = mutableListOf<Movie>()
        val json = JSONArray(responseString)
        if (json.length() == 0) return emptyList()
        for (i in 0 until json.length()) {
            val jsonObject = json.getJSONObject(i)
            movies.add(extractMovieFromJsonObject(jsonObject, ContentSource.MOVIES))
        }
        return movies
    }

    /**
     * Unlike the list calls, request and parse errors are not caught here. Runtime goes through
     * extractRuntime, and a rating that is missing or not numeric becomes 0.0.
     */
    override suspend fun getMovie(id: String): Movie {
        checkInitialization()
        val responseString = service.getMovieDetails(id)
        val json = JSONObject(responseString)

        return Movie(
            id = json.getString("id"),
            title = json.getString("title"),
            poster = json.getString("poster"),
            overview = json.getString("overview"),
            runtime = extractRuntime(json.optString("duracion", "0")),
            quality = json.optString("quality", "N/A"),
            banner = json.optString("banner", ""),
            trailer = if (json.isNull("trailer")) null else json.optString("trailer"),
            rating = json.optString("rating", "0").toDoubleOrNull() ?: 0.0,
            released = json.optString("released", "")
        )
    }

    /**
     * Requires id, title, poster, overview, duracion and banner, because getString throws when a
     * key is missing. Runtime keeps the number before the first space, so "95 min" gives 95 and
     * "1h 30m" gives 0.
     */
    private fun extractMovieFromJsonObject(jsonObject: JSONObject, source: ContentSource): Movie {
        val movieId = jsonObject.getString("id")
        val movie = Movie(
            id = movieId,
            title = jsonObject.getString("title"),
            poster = jsonObject.getString("poster"),
            overview = jsonObject.getString("overview"),
            runtime = jsonObject.getString("duracion").substringBefore(" ").toIntOrNull() ?: 0,
            quality = jsonObject.optString("quality", "N/A"),
            banner = jsonObject.getString("banner"),
            trailer = jsonObject.optString("trailer", ""),
        )

        if (source == ContentSource.HOME)
            moviesCache[movieId] = movie

        return movie
    }

    /**
     * Converts strings like "1h 30m" to minutes: hours "1", text after "h " is "30m", minutes 30,
     * result 90. "45m" gives 45. For "2h" substringAfter finds no "h " and returns "2h", which
     * fails to parse as minutes, so the result is 120.
     */
    private fun extractRuntime(runtime: String): Int {
        return try {
            if (runtime.contains("h")) {
                val hours = runtime.substringBefore("h").trim().toIntOrNull() ?: 0
                val minutes = runtime.substringAfter("h ", runtime).substringBefore("m").trim().toIntOrNull() ?: 0
                hours * 60 + minutes
            } else {
                runtime.substringBefore("m").trim().toIntOrNull() ?: 0
            }
        } catch (e: Exception) {
            0
        }
    }

    override suspend fun getTvShow(id: String): TvShow {
        checkInitialization()
        // On any request error a TvShow carrying only the id is returned, and nothing is cached.
        val responseString = try {
            service.getTvShow(id)
        } catch (e: Exception) {
            return TvShow(id = id)
        }
        val json = JSONObject(responseString)
        val title = json.optString("title", "")
        val overview = json.optString("overview", "")
        val released = json.optString("released", "")
        val runtimeStr = json.optString("runtime", "")

        // Same hours and minutes split as extractRuntime but without trimming, so "1h 30m" gives
        // 90 while a space before the "h" makes the hours 0.
        val hours = runtimeStr.substringBefore("h").toIntOrNull() ?: 0
        val minutes = runtimeStr.substringAfter("h ", runtimeStr).substringBefore("m").toIntOrNull() ?: 0
        val runtime = hours * 60 + minutes
        val trailer = json.optString("trailer", "")
        val rating = json.optString("rating", "").toDoubleOrNull()
        val poster = json.optString("poster", "")
        // The last dash-separated part of the id becomes the id of the single placeholder season
        // numbered 0, e.g. "some-show-123" gives "123"; episodes for it are loaded later by season
        // id.
        val slug = id.substringAfterLast("-")
        val seasons = listOf(
            Season(
                id = slug,
                number = 0,
                title = "Episodes"
            )
        )
        val tvShow = TvShow(
            id = id,
            title = title,
            poster = poster,
            overview = overview,
            released = released,
            runtime = runtime,
            trailer = trailer,
            rating = rating,
            seasons = seasons
        )
        tvShowsCache[id] = tvShow
        return tvShow
    }

    private suspend fun fetchMovieVideoUrl(id: String): String {
        checkInitialization()
        try {
            val responseString = service.getMovieVideo(id)
            val json = JSONObject(responseString)
            val url = URLDecoder.decode(json.getString("url"), "UTF-8")
            return url
        } catch (e: Exception) {
            return ""
        }
    }

    override suspend fun getTvShows(page: Int): List<TvShow> {
        checkInitialization()
        val responseString = try {
            service.getTvSeries(page)
        } catch (e: Exception) {
            return emptyList()
        }
        val tvShows = mutableListOf<TvShow>()
        val json = JSONArray(responseString)
        for (i in 0 until json.length()) {
            val jsonObject = json.getJSONObject(i)
            val id = jsonObject.optString("id", "")
            val title = jsonObject.optString("title", "")
            val overview = jsonObject.optString("overview", "")
            val runtimeStr = jsonObject.optString("runtime", "")
            // Only plain minute values parse: "45m" gives 45, while "1h 30m" becomes "1h 30" and
            // yields null.
            val runtime = runtimeStr.removeSuffix("m").toIntOrNull()
            val poster = jsonObject.optString("poster", "")

            val seasonsArray = jsonObject.optJSONArray("seasons")
            val seasons = if (seasonsArray != null) {
                val seasonsList = ArrayList<Season>()
                for (j in 0 until seasonsArray.length()) {
                    val seasonObject = seasonsArray.getJSONObject(j)
                    val lastEpisode = seasonObject.optInt("last_episode", 0)
                    val seasonId = seasonObject.optString("id", "")
                    val seasonNumber = seasonObject.optInt("number", 0)
                    // Each season gets a single placeholder episode with an empty id whose number
                    // is the season's last_episode value, so the count is known before real
                    // episodes are fetched.
                    val episodes = listOf(Episode("", lastEpisode))
                    seasonsList.add(
                        Season(
                            id = seasonId,
                            number = seasonNumber,
                            episodes = episodes
                        )
                    )
                }
                seasonsList
            } else {
                emptyList()
            }

            val tvShow = TvShow(
                id = id,
                title = title,
                poster = poster,
                overview = overview,
                runtime = runtime,
                seasons = seasons
            )
            tvShows.add(tvShow)
            tvShowsCache[id] = tvShow
        }
        return tvShows
    }

    // Obtiene la temporada e ID de serie de un episodio desde el caché
    private fun getSeasonAndTvShowId(episodeId: String): Pair<String?, String?> {
        Log.d("SuperStreamProvider", "getSeasonAndTvShowId: Buscando ID de temporada y serie para episodio: $episodeId")
        tvShowsCache.forEach { (tvShowId, tvShow) ->
            tvShow.seasons.forEach { season ->
                val episodeFound = season.episodes.find { it.id == episodeId }
                if (episodeFound != null) {
                    Log.d("SuperStreamProvider", "getSeasonAndTvShowId: Encontrado. ID de serie: $tvShowId, ID de temporada: ${season.id}")
                    return Pair(season.id, tvShowId)
                }
            }
        }
        Log.d("SuperStreamProvider", "getSeasonAndTvShowId: No se encontró la temporada y la serie para el episodio.")
        return Pair(null, null)
    }

    private suspend fun fetchTVShowVideoUrl(episodeId: String): String {
        checkInitialization()
        try {
            val responseString = service.getEpisodeVideo(episodeId)
            val json = JSONObject(responseString)
            val url = URLDecoder.decode(json.getString("url"), "UTF-8")
            return url
        } catch (e: Exception) {
            // Logs the failure and returns an empty string, so getServers returns no servers
            // instead of throwing.
            Log.e("SuperStreamProvider", "fetchTVShowVideoUrl: Error al obtener la URL del servidor: ${e.message}")
            return ""
        }
    }

    override suspend fun getEpisodesBySeason(seasonId: String, tvShowId: String): List<Episode> {
        checkInitialization()
        val responseString = try {
            service.getTvShowEpisodes(tvShowId ?: "", seasonId)
        } catch (e: Exception) {
            return emptyList()
        }
        // A body without an "episodes" array yields an empty list, and then the cache is left
        // unchanged.
        val json = JSONObject(responseString)
        val episodesArray = json.optJSONArray("episodes")
        if (episodesArray == null) return emptyList()

        val episodes = mutableListOf<Episode>()
        for (i in 0 until episodesArray.length()) {
            val episodeObject = episodesArray.getJSONObject(i)
            val id = episodeObject.optString("id", "")
            val number = episodeObject.optInt("number", 0)
            val title = episodeObject.optString("title", "")
            val poster = episodeObject.optString("poster", "")
            val episode = Episode(
                id = id,
                number = number,
                title = title,
                poster = poster
            )
            episodes.add(episode)
        }

        // Actualizar el caché con los episodios de la temporada obtenida
        if (tvShowId != null) {
            // Only a show already cached by getTvShow or getTvShows is updated; the season whose
            // id equals seasonId gets the fetched episodes, others are kept. With no match the
            // copy equals the old entry.
            tvShowsCache[tvShowId]?.let { tvShow ->
                val updatedSeasons = tvShow.seasons.map { s ->
                    if (s.id == seasonId) {
                        s.copy(episodes = episodes)
                    } else {
                        s
                    }
                }
                tvShowsCache[tvShowId] = tvShow.copy(seasons = updatedSeasons)
            }
        }

        return episodes
    }

    // Busca contenido en la API
    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> {
        // Spaces become plus signs before the request, e.g. "the office" is sent as "the+office".
        val formattedQuery = query.replace(" ", "+")
        val responseString = try {
            service.search(formattedQuery, page)
        } catch (e: Exception) {
            return emptyList()
        }

        val json = JSONArray(responseString)
        val items = mutableListOf<AppAdapter.Item>()

        for (i in 0 until json.length()) {
            val jsonObject = json.getJSONObject(i)
            val id = jsonObject.optString("id", "")
            val title = jsonObject.optString("title", "")
            val overview = jsonObject.optString("overview", "")
            val poster = jsonObject.optString("poster", "")

            val quality = jsonObject.optString("quality", "N/A")
            // Only the exact value "movie" produces a Movie; anything else, including a missing
            // key, produces a TvShow. In both cases the quality string fills the released field.
            val tipe = jsonObject.optString("tipe", null)
            val item = if (tipe == "movie") {
                Movie(
                    id = id,
                    title = title,
                    poster = poster,
                    overview = overview,
                    released = quality
                )
            } else {
                TvShow(
                    id = id,
                    title = title,
                    poster = poster,
                    overview = overview,
                    released = quality
                )
            }
            items.add(item)
        }

        return items
    }

    // Other
    override suspend fun getHome(): List<Category> {
        checkInitialization()
        return try {
            // The two requests run one after the other on the IO dispatcher; the Featured category
            // is built first and stays at index 0 of the result.
            val featuredCategory = withContext(Dispatchers.IO) {
                val response = service.getHomePage()
                val moviesArray = JSONArray(response)
                val movies = ArrayList<Movie>()

                val length = moviesArray.length()
                for (i in 0 until length) {
                    // Requests a collection at indices 0, 20, 40 and so on while parsing.
                    if (i % 20 == 0) {
                        System.gc()
                    }
                    // Each entry is parsed in its own try, so one bad movie is logged and skipped
                    // rather than dropping the whole category. Parsing with HOME puts every movie
                    // into moviesCache.
                    try {
                        val json = moviesArray.getJSONObject(i)
                        movies.add(extractMovieFromJsonObject(json, ContentSource.HOME))
                    } catch (e: Exception) {
                        Log.e("SuperStreamProvider", "Error processing movie at index $i", e)
                    }
                }

                Category(name = "Featured", list = movies)
            }

            val allCategories = withContext(Dispatchers.IO) {
                val response = service.getCategories()
                val categoriesArray = JSONArray(response)
                val result = mutableListOf<Category>()

                val length = categoriesArray.length()
                for (i in 0 until length) {
                    if (i % 10 == 0) {
                        System.gc()
                    }
                    try {
                        val json = categoriesArray.getJSONObject(i)
                        val title = json.optString("name", "")
                        val type = json.optString("type", "")
                        val itemsArray = json.optJSONArray("items")
                        val items = ArrayList<AppAdapter.Item>()

                        if (itemsArray != null) {
                            val itemsLength = itemsArray.length()
                            for (j in 0 until itemsLength) {
                                try {
                                    val itemJson = itemsArray.getJSONObject(j)
                                    // The category's "type" applies to every item in it: "movie"
                                    // builds Movie items, and any other value builds TvShow items,
                                    // which take no released date here.
                                    val item = when (type) {
                                        "movie" -> Movie(
                                            id = itemJson.optString("id", ""),
                                            title = itemJson.optString("title", ""),
                                            overview = itemJson.optString("overview", ""),
                                            released = itemJson.optString("released", ""),
                                            quality = itemJson.optString("quality", "N/A"),
                                            rating = itemJson.optDouble("rating", 0.0),
                                            poster = itemJson.optString("poster", "")
                                        )
                                        else -> TvShow(
                                            id = itemJson.optString("id", ""),
                                            title = itemJson.optString("title", ""),
                                            overview = itemJson.optString("overview", ""),
                                            quality = itemJson.optString("quality", "N/A"),
                                            rating = itemJson.optDouble("rating", 0.0),
                                            poster = itemJson.optString("poster", "")
                                        )
                                    }
                                    items.add(item)
                                } catch (e: Exception) {
                                    Log.e("SuperStreamProvider", "Error processing category item at index $j", e)
                                }
                            }
                        }
                        result.add(Category(name = title, list = items))
                    } catch (e: Exception) {
                        Log.e("SuperStreamProvider", "Error processing category at index $i", e)
                    }
                }
                result
            }

            // Sized for the featured row plus every fetched category. If either request or
            // top-level parse throws, the outer catch returns an empty list, so a failed
            // categories call also discards the featured row.
            val finalList = ArrayList<Category>(allCategories.size + 1)
            finalList.add(featuredCategory)
            finalList.addAll(allCategories)
            finalList

        } catch (e: Exception) {
            Log.e("SuperStreamProvider", "Error in getHome", e)
            emptyList()
        }
    }

    override suspend fun getGenre(id: String, page: Int): Genre {
        throw UnsupportedOperationException("Get Genre not implemented")
    }

    override suspend fun getPeople(id: String, page: Int): People {
        throw UnsupportedOperationException("Get People not implemented")
    }

    /**
     * Yields at most one server whose id is the resolved stream URL itself; an empty URL means no
     * servers.
     */
    override suspend fun getServers(id: String, type: Video.Type): List<Video.Server> {
        val videoUrl = when (determineContentSource(id, type)) {
            ContentSource.HOME, ContentSource.MOVIES -> fetchMovieVideoUrl(id)
            ContentSource.TVSHOWS -> fetchTVShowVideoUrl(id)
        }

        if (videoUrl.isEmpty()) return emptyList()
        return listOf(Video.Server(id = videoUrl, name = "Default Server"))
    }

    override suspend fun getVideo(server: Video.Server): Video {
        return when {
            // Stream URLs on that host go to VoeExtractor; every other URL goes to
            // GenericExtractor.
            server.id.contains("thomasalthoughhear.com") -> VoeExtractor().extract(server.id)
            else -> GenericExtractor().extract(server.id)
        }
    }

    interface JellyfinService {

        companion object {
            /**
             * Each request passes through an interceptor that reads "session_cookie" from the
             * "Pypref" preferences at send time, so a cookie saved later applies without
             * rebuilding the client; when none is stored, no Cookie header is added.
             */
            fun build(context: Context): JellyfinService {
                val clientBuilder = OkHttpClient.Builder()
                // The builder is passed to app.core.ProxyManager before the interceptor is added
                // and the client is built.
                app.core.ProxyManager.useAppProxy(clientBuilder)

                // Añade la cookie de sesión guardada a cada petición
                clientBuilder.addInterceptor { chain ->
                    val sharedPreferences = context.getSharedPreferences("Pypref", Context.MODE_PRIVATE)
                    val cookie = sharedPreferences.getString("session_cookie", null)

                    val request = chain.request()
                        .newBuilder()
                        .apply { cookie?.let { addHeader("Cookie", it) } }
                        .build()
                    chain.proceed(request)
                }

                val client = clientBuilder.build()

                // Every endpoint returns a String body, which the provider methods parse
                // themselves.
                return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(JsonConverterFactory())
                    .build()
                    .create(JellyfinService::class.java)
            }
        }

        @GET("home")
        suspend fun getHomePage(): String
        @GET("peliculas/movies")
        suspend fun getMovies(@Query("page") page: Int): String

        @GET("peliculas/get_movie_video")
        suspend fun getMovieVideo(@Query("id") id: String): String

        @GET("peliculas/categories")
        suspend fun getCategories(): String

        @GET("peliculas/get_movie_details")
        suspend fun getMovieDetails(@Query("id") id: String): String

        /**
         * Takes the episode id alone; fetchTVShowVideoUrl uses this variant, not the two-argument
         * one below.
         */
        @GET("series/url")
        suspend fun getEpisodeVideo(@Query("id") id: String): String

        @GET("series/get_episode_video")
        suspend fun getEpisodeVideo(
            @Query("serieId") serieId: String,
            @Query("episodeId") episodeId: String
        ): String

        @GET("series/series")
        suspend fun getTvSeries(@Query("page") page: Int): String

        @GET("series/get_tvshows")
        suspend fun getTvShow(@Query("id") id: String): String

        @GET("series/get_episodes_by_season")
        suspend fun getTvShowEpisodes(
            @Query("tvShowId") slug: String,
            @Query("tvShowId") seasonId: String
        ): String

        /**
         * query arrives with spaces already turned into plus signs by search.
         */
        @GET("search")
        suspend fun search(
            @Query("name") query: String,
            @Query("page") page: Int
        ): String
    }
}
