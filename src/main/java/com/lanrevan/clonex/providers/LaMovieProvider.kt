/*
 * Implements the Provider interface over one site's JSON API through a Retrofit service, turning
 * API posts into Movie, TvShow, Season, Episode, Genre and server objects. Every network call goes
 * through a shared OkHttp client. On the first request containing /wp-api/v1/, its interceptor
 * fetches the home page once to find the real API path, then rewrites each such URL to use it. Ids
 * carry state between calls: list items get "slug|postId", getTvShow builds season ids
 * "slug|postId|season" from them, and getEpisodesBySeason and getServers split those strings apart
 * again. Most methods catch exceptions, log them, and return empty lists or placeholder objects
 * instead of throwing.
 */
package com.lanrevan.clonex.providers

import android.util.Log
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.extractors.Extractor
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.People
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.Show
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.http.RealInterceptorChain
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * As an object, its discovered API path and HTTP client are shared by all callers for the life of
 * the process.
 */
object LaMovieProvider : Provider {

    override val name = "PELICULAS Y SERIES 1"
    override val logo = "https://la.movie/wp-content/themes/streamflix/assets/img/logo.png"
    override val language = "es"

    // Dominio fijo
    val baseUrl = "https://la.movie"
    /**
     * API poster and backdrop paths are appended to this prefix with no separator added, so they
     * must start with a slash.
     */
    val imageBaseUrl = "https://la.movie/wp-content/uploads"

    /**
     * Ruta de API dinamica detectada desde el HTML de la.movie.
     */
    private var dynamicApiPath: String? = null

    /**
     * Interceptor de API: detecta cualquier ruta /wp-api/v1/ y la reemplaza
     * con la ruta dinamica descubierta en el HTML.
     * Se ejecuta solo en requests que contienen /wp-api/v1/ en la URL.
     * Para otras rutas (html puro), pasa el request sin cambios.
     */
    private val apiInterceptor = Interceptor { chain ->
        val realChain = chain as RealInterceptorChain
        var request = realChain.request()
        val url = request.url.toString()
        // Only API calls are rewritten; other URLs, such as plain HTML pages, go through
        // unchanged.
        if (url.contains("/wp-api/v1/")) {
            // Solo detecta la ruta real si aun no se encontro
            synchronized(this) {
                // The lock is the provider object, so only one request performs discovery while
                // others wait and then read the stored path. If discovery fails or finds no match,
                // dynamicApiPath stays null and the next API request tries again.
                if (dynamicApiPath == null) {
                    try {
                        // This separate client does not carry apiInterceptor. It still uses the
                        // app proxy, with 10-second timeouts.
                        val fetchClient = OkHttpClient.Builder().apply {
                                readTimeout(10L, TimeUnit.SECONDS)
                                connectTimeout(10L, TimeUnit.SECONDS)
                                app.core.ProxyManager.useAppProxy(this)
                            }.build()
                        val fetchRequest = Request.Builder().apply {
                            url(baseUrl)
                            header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
                        }
                        val homeResponse = fetchClient.newCall(fetchRequest.build()).execute()
                        if (homeResponse.isSuccessful) {
                            val html = homeResponse.body?.string().orEmpty()
                            // Captures the quoted value after fastApi:. For example, baseUrl
                            // followed by /abc/v2/ becomes /abc/v2, and a bare abc/v2 also becomes
                            // /abc/v2.
                            val match = Regex("""fastApi:\s*['"]([^'"]+)['"]""").find(html)
                            if (match != null) {
                                var path = match.groupValues[1].removePrefix(baseUrl).removeSuffix("/")
                                if (!path.startsWith("/")) path = "/$path"
                                dynamicApiPath = path
                                Log.d("LaMovieProvider", "Found dynamic API path: $dynamicApiPath")
                            }
                        } else {
                            homeResponse.close()
                        }
                    } catch (e: Exception) {
                        Log.e("LaMovieProvider", "Error fetching dynamic API path", e)
                    }
                }
            }
            // Reemplaza la ruta de API solo si detecto una ruta diferente a /wp-api/v1
            val dynamicPath = dynamicApiPath
            // A discovered path equal to the default needs no rewrite. Otherwise a plain string
            // replace turns /wp-api/v1/movies into /abc/v2/movies when the path is /abc/v2.
            if (dynamicPath != null && dynamicPath != "/wp-api/v1") {
                val newUrl = url.replace("/wp-api/v1", dynamicPath)
                val newRequest = request.newBuilder().apply { url(newUrl) }
                request = newRequest.build()
            }
        }
        realChain.proceed(request)
    }

    // Cliente HTTP con el interceptor de ruta
    private val client = OkHttpClient.Builder().apply {
            // Uses 15-second timeouts; the added interceptor runs on every request the Retrofit
            // service makes.
            readTimeout(15L, TimeUnit.SECONDS)
            connectTimeout(15L, TimeUnit.SECONDS)
            interceptors().add(apiInterceptor)
            app.core.ProxyManager.useAppProxy(this)
        }.build()

    /**
     * Retrofit resolves LaMovieService paths against baseUrl and parses JSON with Gson. Every call
     * uses client, so it passes through the path rewrite.
     */
    private val service: LaMovieService = Retrofit.Builder().apply {
        baseUrl(baseUrl)
        addConverterFactory(GsonConverterFactory.create())
        client(client)
    }.build().create(LaMovieService::class.java)

    /**
     * Mapa de generos conocidos de la.movie.
     * Formato: ID -> nombre en espanol.
     */
    private val genresMap = mapOf(
        "32" to "Acción",
        "520" to "Animación",
        "130" to "Aventura",
        "131" to "Ciencia Ficción",
        "18" to "Comedia",
        "180" to "Crimen",
        "164" to "Documental",
        "17" to "Drama",
        "398" to "Familia",
        "229" to "Fantasía",
        "165" to "Historia",
        "703" to "Kids",
        "97" to "Misterio",
        "8" to "Música",
        "115" to "Romance",
        "33" to "Suspense",
        "96" to "Terror",
        "674" to "Western"
    )

    /**
     * Uppercases only the first character; for example, "my show" becomes "My show".
     */
    private fun String.capitalizeFirst(): String =
        this.replaceFirstChar { it.uppercase() }

    /**
     * Parsea un LaMoviePost generico a un objeto Movie
     */
    private fun parseMovie(post: LaMoviePost): Movie {
        // Ids are "slug|postId", or "postId|postId" when the slug is null. getMovie reads the part
        // before the bar and getServers the part after it. A rating string that does not parse as
        // a number becomes null.
        val poster = post.images?.poster?.let { imageBaseUrl + it }
        val backdrop = post.images?.backdrop?.let { imageBaseUrl + it }
        val id = "${post.slug ?: post.id}|${post.id}"
        return Movie(
            id = id,
            title = post.title.orEmpty(),
            overview = post.overview,
            released = post.release_date,
            poster = poster,
            backdrop = backdrop,
            rating = post.rating?.toDoubleOrNull()
        )
    }

    /**
     * Parsea un LaMoviePost (usado en el listado de TV shows) a un objeto TvShow.
     */
    private fun parseTvShowFromPost(post: LaMoviePost): TvShow {
        // Same mapping and id scheme as parseMovie, but it yields a TvShow whose id getTvShow can
        // split.
        val poster = post.images?.poster?.let { imageBaseUrl + it }
        val backdrop = post.images?.backdrop?.let { imageBaseUrl + it }
        val id = "${post.slug ?: post.id}|${post.id}"
        return TvShow(
            id = id,
            title = post.title.orEmpty(),
            overview = post.overview,
            released = post.release_date,
            poster = poster,
            backdrop = backdrop,
            rating = post.rating?.toDoubleOrNull()
        )
    }

    // --- HOME ---

    override suspend fun getHome(): List<Category> {
        // Categories keep fetch order: Featured, latest series, then one row per genre in
        // genresMap order. A row is added only when it has posts.
        val categories = mutableListOf<Category>()

        // 1. Categoria "Featured"
        try {
            val popular = service.getMoviesList(page = 1, limit = 20)
            // error == false rejects both true and null, so a response without the flag counts as
            // a failure.
            val items = if (popular.error == false) popular.data?.posts?.map { parseMovie(it) } else null
            if (items != null && items.isNotEmpty()) {
                categories.add(Category("Featured", items))
            }
        } catch (e: Exception) {
            android.util.Log.e("LaMovieProvider", "Error en getHome: ${e.message}")
            // A failure on this first request ends getHome with an empty list. Failures in later
            // sections only skip that section.
            return categories
        }

        // 2. TV Shows
        try {
            val tvShowsResponse = service.getTvShowsList(page = 1, limit = 20)
            val items = if (tvShowsResponse.error == false) tvShowsResponse.data?.posts?.map { parseTvShowFromPost(it) } else null
            if (items != null && items.isNotEmpty()) {
                categories.add(Category("Últimas Series", items))
            }
        } catch (e: Exception) {
            android.util.Log.e("LaMovieProvider", "Error fetching TV shows for home: ${e.message}")
        }

        // Makes one sequential request per genre, 18 in all, with 15 posts each. The filter is a
        // JSON string such as {"genres":[32]}.
        genresMap.entries.forEach { entry ->
            try {
                val jsonFilter = """{"genres":[${entry.key}]}"""
                val response = service.getMoviesByGenre(page = 1, limit = 15, filter = jsonFilter)
                val movies = if (response.error == false) response.data?.posts else null
                if (movies != null && movies.isNotEmpty()) {
                    categories.add(Category(entry.value, movies.map { parseMovie(it) }))
                }
            } catch (e: Exception) {
                android.util.Log.e("LaMovieProvider", "Error feting genre ${entry.value}: ${e.message}")
            }
        }

        return categories
    }

    // --- PELICULAS ---

    /**
     * Obtiene las peliculas paginadas.
     */
    override suspend fun getMovies(page: Int): List<Movie> {
        return try {
            // The page number is passed straight through, with 20 posts per page.
            val response = service.getMoviesList(page = page, limit = 20)
            if (response.error == false) {
                response.data?.posts?.map { parseMovie(it) } ?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            android.util.Log.e("LaMovieProvider", "getMovies Error: ${e.message}")
            emptyList()
        }
    }

    /**
     * Obtiene el detalle de una pelicula por su slug.
     */
    override suspend fun getMovie(id: String): Movie {
        return try {
            // Only the slug half of the id is sent; an id without a bar is used whole. An error or
            // exception yields a placeholder Movie titled "Movie <id>" that keeps the id.
            val slug = id.substringBefore("|")
            val response = service.getMovieBySlug(slug)
            if (response.error == false && response.data != null) {
                parseMovie(response.data)
            } else {
                Movie(id = id, title = "Movie $id")
            }
        } catch (e: Exception) {
            android.util.Log.e("LaMovieProvider", "Error getMovie: ${e.message}")
            Movie(id = id, title = "Movie $id")
        }
    }

    // --- SERIES (TV SHOWS) ---

    /**
     * Obtiene las series paginadas.
     */
    override suspend fun getTvShows(page: Int): List<TvShow> {
        return try {
            val response = service.getTvShowsList(page = page, limit = 20)
            if (response.error == false) {
                response.data?.posts?.map { parseTvShowFromPost(it) } ?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            android.util.Log.e("LaMovieProvider", "getTvShows Error: ${e.message}")
            emptyList()
        }
    }

    /**
     * Obtiene el detalle de una serie por su slug.
     */
    override suspend fun getTvShow(id: String): TvShow {
        // Formato de ID: slug|postId
        val postId = id.substringAfter("|", id)
        // substringAfter with id as its default makes an id without a bar serve as both post id
        // and slug.
        val slug = id.substringBefore("|")

        // Obtain season numbers from the episodes list endpoint
        val seasons: List<Season> = try {
            android.util.Log.d("LaMovieProvider", "getTvShow: id=$id, postId=$postId, slug=$slug")
            // Season numbers come from the seasons list on the first page of season 1. Non-numeric
            // entries are dropped and the rest sorted, so ["2","1","x"] gives [1, 2]. An error
            // response or a missing list gives [1]; an empty list stays empty.
            val response = service.getEpisodesList(postId = postId, season = 1, page = 1)
            val seasonNumbers: List<Int> = if (response.error == false && response.data != null) {
                response.data.seasons?.mapNotNull { it.toIntOrNull() }?.sorted() ?: listOf(1)
            } else {
                listOf(1)
            }
            android.util.Log.d("LaMovieProvider", "getTvShow: found ${seasonNumbers.size} seasons: $seasonNumbers")
            // Appending the number to "slug|postId" gives ids like "my-show|123|2", which
            // getEpisodesBySeason splits on the bar.
            seasonNumbers.map { num ->
                // Usamos un slug-like: slug|postId|season para que getEpisodesBySeason pueda parsear
                Season(id = "$id|$num", number = num, title = "Temporada $num")
            }
        } catch (e: Exception) {
            android.util.Log.e("LaMovieProvider", "Error getTvShow: ${e.message}", e)
            // An exception here returns a show with no seasons and a fixed error title, and skips
            // the detail request.
            val fallback = TvShow(id = id, title = "Error al cargar")
            return fallback
        }

        // Try to get the full show detail separately (optional — for metadata like overview, poster)
        try {
            // Detail metadata is optional. On success the full show is returned with the seasons
            // found above. An error response or exception falls through to a basic TvShow titled
            // from the slug, where "my-show" becomes "My show".
            val response = service.getTvShowBySlug(slug)
            if (response.error == false && response.data != null) {
                val post = response.data
                val poster = post.images?.poster?.let { imageBaseUrl + it }
                val backdrop = post.images?.backdrop?.let { imageBaseUrl + it }
                return TvShow(
                    id = id,
                    title = post.title.orEmpty(),
                    overview = post.overview,
                    released = post.release_date,
                    poster = poster,
                    backdrop = backdrop,
                    rating = post.rating?.toDoubleOrNull(),
                    seasons = seasons
                )
            }
        } catch (e: Exception) {
            android.util.Log.d("LaMovieProvider", "getTvShow: single endpoint failed, using basic info: ${e.message}")
        }

        // Fallback: devolver TvShow basico con las temporadas encontradas
        return TvShow(id = id, title = slug.replace("-", " ").capitalizeFirst(), seasons = seasons)
    }

    /**
     * Obtiene los episodios de una temporada.
     *
     * seasonId formato: "slug|postId|season" → partes separadas por |
     */
    override suspend fun getEpisodesBySeason(seasonId: String, showId: String): List<Episode> {
        return try {
            // parts[0] is not used; only the post id and season number matter, and a non-numeric
            // season returns an empty list.
            val parts = seasonId.split("|")
            if (parts.size < 3) {
                android.util.Log.e("LaMovieProvider", "Invalid seasonId format: $seasonId (expected slug|postId|seasonNumber)")
                return emptyList()
            }

            val postId = parts[1]
            val season = parts[2].toIntOrNull() ?: return emptyList()

            android.util.Log.d("LaMovieProvider", "getEpisodesBySeason: showPostId=$postId, season=$season")

            val allEpisodes = mutableListOf<Episode>()
            var page = 1
            var hasMorePages = true

            while (hasMorePages) {
                val response = service.getEpisodesList(postId = postId, season = season, page = page)
                // An error response or missing posts ends paging, but episodes already collected
                // are kept.
                if (response.error == false && response.data?.posts != null) {
                    val pagination = response.data.pagination
                    // Paging continues while page is below last_page, and a null last_page counts
                    // as 1. With no pagination block, paging stops after this page. For example,
                    // last_page 3 fetches pages 1, 2 and 3.
                    hasMorePages = pagination != null && page < (pagination.last_page ?: 1)

                    for (ep in response.data.posts) {
                        // Episode ids use the same slug|postId shape, so getServers can take the
                        // post id from them.
                        val epSlug = ep.slug ?: ep.id
                        val epPostId = ep.id
                        // Relative still paths get the TMDB w500 image prefix; empty or null paths
                        // give no poster. A missing episode number becomes 0 in both number and
                        // default title.
                        val stillUrl = ep.still_path?.takeIf { it.isNotEmpty() }
                            ?.let { "https://image.tmdb.org/t/p/w500$it" }
                        allEpisodes.add(
                            Episode(
                                id = "$epSlug|$epPostId",
                                number = ep.episode_number ?: 0,
                                title = ep.title ?: "Episodio ${ep.episode_number ?: 0}",
                                poster = stillUrl
                            )
                        )
                    }
                } else {
                    hasMorePages = false
                }
                page++
            }

            android.util.Log.d("LaMovieProvider", "getEpisodesBySeason: found ${allEpisodes.size} episodes for season $season")
            allEpisodes
        } catch (e: Exception) {
            android.util.Log.e("LaMovieProvider", "Error getEpisodesBySeason: ${e.message}", e)
            // An exception at any point, even mid-pagination, discards collected episodes and
            // returns an empty list.
            emptyList()
        }
    }

    /**
     * Obtiene los servidores disponibles para una pelicula o episodio.
     */
    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> {
        // El ID puede ser "slug|postId" o solo "postId"
        val postId = id.substringAfter("|", id)
        return try {
            android.util.Log.d("LaMovieProvider", "getServers: postId=$postId, videoType=$videoType")
            // The second argument is always 0, and videoType only appears in the log. Movies and
            // episodes are therefore looked up the same way, by post id.
            val response = service.getPlayerServers(postId, 0)
            if (response.error == false && response.data != null) {
                val servers = mutableListOf<Video.Server>()
                // Embeds = streaming servers
                response.data.embeds?.forEach { embed ->
                    if (embed.url != null) {
                        // Missing embed fields get defaults. For example, server "x", no quality
                        // and lang "Sub" give "x [HD][Sub] (Online)".
                        val name = embed.server ?: "Server"
                        val lang = embed.lang ?: "Latino"
                        val quality = embed.quality ?: "HD"
                        // The embed URL becomes the server id, which getVideo later hands to
                        // Extractor.
                        servers.add(Video.Server(embed.url, "$name [$quality][$lang] (Online)"))
                    }
                }
                // Downloads = download links
                response.data.downloads?.forEach { dl ->
                    if (dl.url != null) {
                        val provider = dl.server ?: "Download"
                        // Download labels leave out missing fields instead of defaulting them. For
                        // example, with only quality "1080p" set the label is "Download [1080p]
                        // (Download)".
                        val lang = dl.lang?.let { "[$it]" } ?: ""
                        val quality = dl.quality?.let { "[$it]" } ?: ""
                        servers.add(Video.Server(dl.url, "$provider $quality$lang (Download)"))
                    }
                }
                android.util.Log.d("LaMovieProvider", "getServers: found ${servers.size} servers for postId=$postId")
                servers
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            android.util.Log.e("LaMovieProvider", "Error getServers: ${e.message}")
            emptyList()
        }
    }

    /**
     * Obtiene la URL del video usando el extractor correspondiente al servidor.
     */
    override suspend fun getVideo(server: Video.Server): Video {
        // The server id holds the embed or download URL, and Extractor receives it together with
        // the server.
        return Extractor.extract(server.id, server)
    }

    /**
     * Retorna los generos si no hay query; en otro caso una lista vacia.
     */
    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> =
        if (query.isBlank()) {
            // A blank query lists each genresMap entry as a Genre with its numeric id. Any
            // non-blank query returns nothing.
            genresMap.entries.map { entry ->
                Genre(id = entry.key, name = entry.value)
            }
        } else {
            emptyList()
        }

    /**
     * Obtiene detalles de actores/directores.
     * No soportado.
     */
    override suspend fun getPeople(id: String, page: Int): People {
        // Always throws, so no people page is available from this provider.
        throw Exception("Not supported")
    }

    /**
     * Obtiene una lista de peliculas/series de un genero especifico.
     * Usa filtro JSON: {"genres":[ID]}
     */
    override suspend fun getGenre(id: String, page: Int): Genre {
        // Buscar el ID del genero en el mapa por su nombre
        val genreName = genresMap.entries.firstOrNull { it.value.equals(id, ignoreCase = true) }?.key ?: id
        
        // genreName holds a genre id: a name matching a genresMap value case-insensitively, such
        // as "drama", maps to "17". Any other id, including a numeric one like "17", passes
        // through as given. Pages here hold 20 posts.
        val movies = try {
            // Construir JSON filter para el genero
            val filterJson = """{"genres":[$genreName]}"""
            val response = service.getMoviesByGenre(page = page, limit = 20, filter = filterJson)
            if (response.error == false) {
                response.data?.posts?.map {
                    // Posts whose type is "tvshows" become TvShow and all others Movie, in one
                    // mixed list.
                    if (it.type == "tvshows") parseTvShowFromPost(it) as Show else parseMovie(it) as Show
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }

        // A failure or error response gives a Genre with no shows. A known numeric id is named
        // from genresMap; any other id is shown as given.
        return if (movies != null) {
            Genre(
                id = id,
                name = genresMap[id] ?: id.capitalizeFirst(),
                shows = movies
            )
        } else {
            Genre(id = id, name = genresMap[id] ?: id.capitalizeFirst())
        }
    }
}
