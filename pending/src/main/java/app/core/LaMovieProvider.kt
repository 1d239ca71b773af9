/*
 * Implements a content provider that lists, searches and plays movies and shows from one site
 * through a JSON API behind a typed service interface. Every service call goes through an
 * interceptor that first reads the API path from the site's home page and then rewrites request
 * URLs to use it. Items are mapped to Movie and TvShow with ids of the form "id|tmdbId", and later
 * lookups split these ids. Seasons build on this as "id|tmdbId|season", and episodes and video
 * links are fetched with those parts. Most methods catch every exception and return empty lists or
 * placeholder objects.
 */
package app.core

import com.lanrevan.clonex.models.Video
import java.net.URI
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import app.core.DA
import app.core.Interceptor
import okhttp3.OkHttpClient
import app.core.Request

object LaMovieProvider : ContentProvider {

    override val name: String = "PELICULAS Y SERIES SOLO PARAGUAY"
    private val baseUrl = "https://lamovie.org/"
    override val logo = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSS_8JCwXKSOdQ-ASPCcwpzENhIvfSlKeKfQg&s"
    override val language = "es"
    override val isSupported = true

    private const val IMAGE_BASE_URL = "https://lamovie.org//wp-content/uploads"

    /**
     * Null until the home page has been read and a fastApi value found, so a failed read leaves it
     * null and the next API request tries again.
     */
    private var dynamicApiPath: String? = null

    // Reads the real API path from the site's "fastApi" setting once and
    // rewrites "/wp-api/v1" requests to it.
    private val apiInterceptor = Interceptor { chain ->
        val originalRequest = chain.request()
        val url = originalRequest.url.toString()
        val requestToProceed =
            if (url.contains("/wp-api/v1/")) {
                // Locking on the provider object lets only one thread fetch the home page; the
                // others wait, then read the path it stored.
                synchronized(LaMovieProvider) {
                    if (dynamicApiPath == null) {
                        try {
                            val tempBuilder = OkHttpClient.Builder()
                            ProxySettings.configure(tempBuilder)
                            tempBuilder.interceptors().add(Interceptors.application)
                            tempBuilder.networkInterceptors().add(Interceptors.network)
                            // Removing and then adding the shared interceptor leaves exactly one
                            // copy in each list, whatever the base interceptors already held.
                            tempBuilder.interceptors().removeAll { it === MediaHelpers.sharedInterceptor }
                            tempBuilder.networkInterceptors().removeAll { it === MediaHelpers.sharedInterceptor }
                            tempBuilder.interceptors().add(MediaHelpers.sharedInterceptor)
                            tempBuilder.networkInterceptors().add(MediaHelpers.sharedInterceptor)
                            // This separate client has no apiInterceptor, so the home page request
                            // is sent as it stands.
                            val tempClient = tempBuilder
                                .connectTimeout(10, TimeUnit.SECONDS)
                                .readTimeout(10, TimeUnit.SECONDS)
                                .build()

                            val response = tempClient.newCall(
                                Request.Builder()
                                    .url(baseUrl)
                                    .header(
                                        "User-Agent",
                                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64)",
                                    )
                                    .build(),
                            ).execute()

                            response.use {
                            if (response.isSuccessful) {
                                val html = response.body?.string() ?: ""
                                val match =
                                    Pattern.compile("fastApi:\\s*['\"]([^'\"]+)['\"]")
                                        .matcher(html)
                                if (match.find()) {
                                    // Example: a value of baseUrl + "api/v2/" loses the base and
                                    // the trailing slash, becoming "api/v2", and then gets a
                                    // leading slash, "/api/v2".
                                    val fastApiPath = match.group(1).removePrefix(baseUrl).removeSuffix("/")
                                    dynamicApiPath =
                                        if (!fastApiPath.startsWith("/")) "/$fastApiPath" else fastApiPath
                                }
                            }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                val path = dynamicApiPath
                // When the path is still unknown, or equals the default, the request goes out
                // unchanged.
                if (path != null && path != "/wp-api/v1") {
                    val newUrl = url.replace("/wp-api/v1", path)
                    originalRequest.newBuilder().url(newUrl).build()
                } else {
                    originalRequest
                }
            } else {
                originalRequest
            }
        chain.proceed(requestToProceed)
    }

    /**
     * The API rewrite runs as an application interceptor on this client, before the request goes
     * out.
     */
    private val client = MediaHelpers.createBaseClient()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(apiInterceptor)
        .build()

    private val service = MediaHelpers.createPooledClient()
        .baseUrl(baseUrl)
        .addConverterFactory(DA.c())
        .client(client)
        .build()
        .create(VideoService::class.java)

    /**
     * Keys are the genre ids sent in the filter JSON. mapOf keeps insertion order, so home
     * sections and the blank-search genre list follow this order.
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

    private fun extractServerName(url: String): String {
        var name = runCatching {
            URI(url).host ?: ""
        }.getOrDefault("")
            .removePrefix("www.")
            .substringBefore(".")

        if (name.isNotEmpty()) {
            name = name[0].toString().uppercase() + name.substring(1)
        }
        return if (name.isBlank()) "Online" else name
    }

    /**
     * Sections are added in this order: featured movies, latest shows, then one section per genre,
     * which makes up to 20 requests one after another. If the first movie request fails, the outer
     * catch skips all later sections. A failure in shows or in any one genre skips only that
     * section.
     */
    override suspend fun getHomeSections(): List<Category> {
        val categories = mutableListOf<Category>()

        try {
            val response = service.getMovieList(1, 20, "movies")

            // Items are used only when the response's success flag is false and its item list is
            // non-null.
            if (response.success == false && response.data?.items != null) {
                val movies = response.data.items.map { it.toMovieItem() }
                if (movies.isNotEmpty()) {
                    categories.add(Category(name = "Featured", list = movies))
                }
            }

            try {
                val showsResponse = service.getShowList(1, 20, "tvshows")
                if (showsResponse.success == false && showsResponse.data?.items != null) {
                    val shows = showsResponse.data.items.map { it.toShowItem() }
                    if (shows.isNotEmpty()) {
                        categories.add(Category(name = "Últimas Series", list = shows))
                    }
                }
            } catch (e: Exception) {
                e.message
            }

            genresMap.forEach { (id, name) ->
                try {
                    val filterJson = "{\"genres\":[$id]}"
                    val genreResponse = service.getGenreMovies(1, 15, filterJson)

                    // A genre with no items gets no section.
                    if (genreResponse.success == false && genreResponse.data?.items != null &&
                        genreResponse.data.items.isNotEmpty()
                    ) {
                        val movies = genreResponse.data.items.map { it.toMovieItem() }
                        categories.add(Category(name = name, list = movies))
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return categories
    }

    override suspend fun getPopularMovies(page: Int): List<Movie> {
        try {
            val response = service.getMovieList(page, 20, "movies")
            if (response.success == false && response.data?.items != null) {
                return response.data.items.map { it.toMovieItem() }
            }
        } catch (e: Exception) {
            e.message
        }
        return emptyList()
    }

    override suspend fun getLatestShows(page: Int): List<TvShow> {
        try {
            val response = service.getShowList(page, 20, "tvshows")
            if (response.success == false && response.data?.items != null) {
                return response.data.items.map { it.toShowItem() }
            }
        } catch (e: Exception) {
            e.message
        }
        return emptyList()
    }

    override suspend fun getMovie(id: String): Movie {
        try {
            // Item ids look like "42|99", so the part before the bar is the site id.
            val cleanId = id.substringBefore("|")
            val response = service.getMovieDetails(cleanId, "movies")
            if (response.success == false && response.data != null) {
                return response.data.toMovieItem()
            }
        } catch (e: Exception) {
            e.message
        }
        // On failure it returns a placeholder built from the raw id, so callers never receive
        // null.
        return Movie(id = id, title = "Movie $id")
    }

    override suspend fun search(query: String, page: Int): List<app.core.models.Item> {

        // A blank query returns the genre list in place of search results.
        if (query.isBlank()) {
            return genresMap.map { (id, name) -> Genre(id, name) }
        }

        return try {
            val response = service.search(query, page)
            if (response.success == false && response.data?.items != null) {
                // Items whose type is neither "movies" nor "tvshows" are dropped.
                response.data.items.mapNotNull { item ->
                    when (item.type) {
                        "movies" -> item.toMovieItem()
                        "tvshows" -> item.toShowItem()
                        else -> null
                    }
                }
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            e.message
            emptyList()
        }
    }

    override suspend fun getSeason(id: String): TvShow {
        try {
            // For "42|99", cleanId is "99", the tmdb part, and is used for the episode list, while
            // originalId "42" is used for details. An id with no bar uses the whole id for both.
            val cleanId = id.substringAfter("|", id)
            val originalId = id.substringBefore("|")

            // Only season 1, page 1 is requested here, and only to read the list of season
            // numbers.
            val episodesResponse = service.getEpisodeList(cleanId, 1, 1)

            val seasonNumbers = if (episodesResponse.success == false && episodesResponse.data != null) {
                // Season strings that do not parse as numbers are dropped. If all of them fail,
                // the list is empty, and listOf(1) is used only when seasons is null.
                episodesResponse.data.seasons?.mapNotNull { it.toIntOrNull() }?.sorted()
                    ?: listOf(1)
            } else {
                listOf(1)
            }

            val seasons = seasonNumbers.map { seasonNum ->
                SeasonItem(
                    id = "$id|$seasonNum",
                    number = seasonNum,
                    title = "Temporada $seasonNum"
                )
            }

            try {
                val detailsResponse = service.getShowDetails(originalId, "tvshows")
                if (detailsResponse.success == false && detailsResponse.data != null) {
                    val details = detailsResponse.data

                    return TvShow(
                        id = id,
                        title = details.title ?: "",
                        year = details.year,
                        plot = details.overview,
                        poster = details.images?.poster?.let { "$IMAGE_BASE_URL$it" },
                        backdrop = details.images?.backdrop?.let { "$IMAGE_BASE_URL$it" },
                        rating = details.rating?.toDoubleOrNull(),
                        seasons = seasons
                    )
                }
            } catch (e: Exception) {
                e.message
            }

            // Without details, the title comes from the id: "my-show" becomes "My show".
            return TvShow(
                id = id,
                title = originalId.replace("-", " ").replaceFirstChar { it.uppercase() },
                seasons = seasons
            )
        } catch (e: Exception) {
            e.message

            return TvShow(id = id, title = "Error al cargar")
        }
    }


    /**
     * Expects a season id such as "42|99|3". parts[1] is the show id used by the episode API and
     * parts[2] is the season number, and anything shorter or non-numeric returns an empty list.
     */
    override suspend fun getEpisodes(seasonId: String, showId: String): List<Episode> {
        val allEpisodes = mutableListOf<Episode>()
        try {
            val parts = seasonId.split("|")
            if (parts.size < 3) return emptyList()

            val realShowId = parts[1]
            val seasonNum = parts[2].toIntOrNull() ?: return emptyList()

            var page = 1
            // The first page is fetched before the loop. Each pass adds that page's episodes and
            // fetches the next page until page exceeds totalPages, which defaults to 1.
            var response = service.getEpisodeList(realShowId, seasonNum, page)

            do {
                if (response.success == false && response.data?.episodes != null) {
                    val totalPages = response.data.pagination?.totalPages ?: 1

                    response.data.episodes.forEach { ep ->
                        val realId = ep.id?.toString() ?: ep.tmdbId.toString()

                        allEpisodes.add(
                            Episode(
                                id = "$realId|${ep.tmdbId}",
                                number = ep.number ?: 0,
                                title = ep.title ?: "Episodio ${ep.number ?: 0}",
                                poster = ep.poster?.let { if (it.isNotEmpty()) "https://image.tmdb.org/t/p/w500$it" else null }
                            )
                        )
                    }

                    // Increments first, so after page 1 of 3 it requests page 2, and it stops once
                    // page reaches 4.
                    if (++page <= totalPages) {
                        response = service.getEpisodeList(realShowId, seasonNum, page)
                    } else break
                } else break
            } while (true)

        } catch (e: Exception) {
            e.message
            // An exception on any page discards the episodes already collected.
            return emptyList()
        }

        return allEpisodes
    }

    override suspend fun getMoviesByGenre(
        id: String,
        page: Int
    ): Genre {
        try {
            // Accepts a genre name or a raw id: "drama" matches "Drama" regardless of case and
            // becomes "17", while an unmatched value is sent as it is.
            val tmdbId = genresMap.entries.firstOrNull {
                it.value.equals(id, ignoreCase = true)
            }?.key ?: id

            val filterJson = "{\"genres\":[$tmdbId]}"
            val response = service.getGenreMovies(page, 20, filterJson)

            if (response.success == false && response.data?.items != null) {
                val items = response.data.items.map { item ->
                    when (item.type) {
                        "movies" -> item.toMovieItem()
                        "tvshows" -> item.toShowItem()
                        else -> item.toMovieItem()
                    }
                }
                return Genre(
                    id, id.replaceFirstChar { it.uppercase() },
                    items
                )
            }
        } catch (e: Exception) {
            e.message
        }
        return Genre(
            id,
            id.replaceFirstChar { it.uppercase() },
            emptyList()
        )
    }


    override suspend fun getVideoLinks(
        type: Video.Type,
        contentId: String
    ): List<ChannelInfo> {
        // For "42|99" it takes "99". With no bar, substringAfter returns the whole id, and "42|"
        // gives a blank string, so both fall back to contentId.
        val cleanId = contentId.substringAfter("|", contentId)
            .takeIf { it.isNotBlank() && it != contentId } ?: contentId
        try {
            val response = service.getVideoSources(cleanId, 0)
            val data = response.data

            // A missing payload, or a success flag of true, yields no links.
            if (data == null || data.success == true) return emptyList()

            val videoLinks = mutableListOf<ChannelInfo>()

            data.sources?.forEach { source ->
                val rawUrl = source.url
                if (rawUrl != null) {
                    // Blank URLs and URLs containing "embed.html?v=" are skipped.
                    val finalUrl = if (rawUrl.isBlank() || rawUrl.contains("embed.html?v=")) {
                        null
                    } else {
                        rawUrl
                    }

                    if (finalUrl != null) {
                        val serverName = extractServerName(finalUrl)
                        val label = source.label ?: "Latino"
                        val quality = source.quality ?: "HD"

                        videoLinks.add(
                            ChannelInfo(
                                finalUrl,
                                "$serverName [$quality][$label]"
                            )
                        )
                    }
                }
            }

            return videoLinks
        } catch (e: Exception) {
            e.message
            return emptyList()
        }
    }

    override suspend fun resolveVideoUrl(
        ds: ChannelInfo
    ): ChannelInfo = VideoResolver.resolve(ds.url, ds)

    override suspend fun notSupported(
        query: String,
        page: Int
    ): List<Any?> {
        // Always throws, whatever the arguments.
        throw Exception("Not supported")
    }

    /**
     * Does nothing.
     */
    override suspend fun prefetch(page: String) {}

    /**
     * Image paths are appended directly to IMAGE_BASE_URL. The id uses the site id and falls back
     * to tmdbId, so a site id of 42 and a tmdbId of 99 give "42|99".
     */
    private fun Item.toMovieItem(): Movie {
        val posterUrl = images?.poster?.let { "$IMAGE_BASE_URL$it" }
        val bannerUrl = images?.backdrop?.let { "$IMAGE_BASE_URL$it" }
        return Movie(
            id = "${id ?: tmdbId}|${tmdbId}",
            title = title ?: "",
            year = year,
            plot = overview,
            rating = rating?.toDoubleOrNull(),
            poster = posterUrl,
            backdrop = bannerUrl
        )
    }

    /**
     * Builds a TvShow with the same id and image rules as toMovieItem, so getSeason can split the
     * id the same way.
     */
    private fun Item.toShowItem(): TvShow {
        val posterUrl = images?.poster?.let { "$IMAGE_BASE_URL$it" }
        val bannerUrl = images?.backdrop?.let { "$IMAGE_BASE_URL$it" }
        return TvShow(
            id = "${id ?: tmdbId}|${tmdbId}",
            title = title ?: "",
            year = year,
            plot = overview,
            rating = rating?.toDoubleOrNull(),
            poster = posterUrl,
            backdrop = bannerUrl
        )
    }
}
