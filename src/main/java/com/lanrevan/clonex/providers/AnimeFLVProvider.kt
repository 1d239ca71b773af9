/*
 * Scrapes an anime site's HTML pages through a Retrofit service whose calls return parsed jsoup
 * Documents, and reads episode lists from a separate JSON API through its own OkHttp client. The
 * listing paths (home, browse, genre, movies, search) each select "article.Anime" cards and turn
 * every card into a Movie or TvShow whose id is the last path segment of the card link. That id is
 * later passed back to getMovie, getTvShow or getEpisodesBySeason to load the detail page. Detail
 * loading puts the API episodes into a single season whose id is "<slug>-season-1". Playback takes
 * two steps in order: getServers reads the server list embedded in an episode page's script, and
 * getVideo then picks an extractor by each server's display name, so the names set in getServers
 * must match getVideo's cases.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.extractors.MoflixExtractor
import com.lanrevan.clonex.extractors.StreamWishExtractor
import com.lanrevan.clonex.extractors.StreamtapeExtractor
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.People
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import app.core.DnsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.jsoup.nodes.Document
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

/**
 * The [AnimeFLVProvider] class is responsible for extracting anime information from the AnimeFLV website.
 * It provides methods for browsing and searching anime, getting details about a specific anime,
 * and fetching streaming servers and videos for an episode.
 *
 * This class implements the [Provider] interface and uses the `jsoup` library for web scraping.
 * Episode lists are loaded from a separate JSON API.
 *
 * @see Provider
 * @see AnimeFLVService
 */
object AnimeFLVProvider : Provider {
    /**
     * Episode data is read from "$API_URL/anime/<slug>"; the JSON is expected to carry a boolean
     * "success" and a "data" object holding "title" and an "episodes" array.
     */
    private const val API_URL = "https://animeflv-api.example/api"
    /**
     * Serves as the Retrofit base and as the prefix for root-relative links: an href
     * "/anime/one-piece" becomes BASE_URL + "/anime/one-piece", while absolute URLs are kept as
     * they are.
     */
    private const val BASE_URL = "https://www3.animeflv.net"

    override val name = "Anime"
    override val logo = "https://i.pinimg.com/originals/98/0c/e1/980ce1fc4da397d69b6b1d1a656fccdf.png"
    /**
     * Matches the Spanish category titles and fallback labels used below.
     */
    override val language = "es"

    /**
     * HTTP client with custom DNS and 30 second timeouts, used for the JSON API requests.
     */
    private val client: OkHttpClient =
            OkHttpClient.Builder().apply {
                followRedirects(true)
                followSslRedirects(true)
                // The DNS setup goes only on this client, which serves the JSON API calls in
                // getServers and getEpisodesFromApi; page scraping uses the separate client built
                // in AnimeFLVService.build.
                DnsManager.applyDns(this)
                readTimeout(30L, TimeUnit.SECONDS)
                connectTimeout(30L, TimeUnit.SECONDS)
            }.build()

    /**
     * AnimeFLV service instance for web scraping.
     */
    private val service: AnimeFLVService = AnimeFLVService.build()

    /**
     * List of genres shown as home categories.
     */
    private val genres =
        listOf(
            Pair("accion", "Acción"),
            Pair("ciencia-ficcion", "Ciencia Ficción"),
            Pair("comedia", "Comedia"),
            Pair("drama", "Drama"),
            Pair("fantasia", "Fantasía"),
            Pair("misterio", "Misterio"),
            Pair("romance", "Romance"),
            Pair("shonen", "Shonen"),
            Pair("seinen", "Seinen"),
            Pair("slice-of-life", "Slice of Life")
        )

    /**
     * Returns the home page categories with anime content.
     * The first category is "Últimos Animes" populated from the first page of the anime browse list.
     * Subsequent categories are based on predefined genres.
     */
    override suspend fun getHome(): List<Category> =
        withContext(Dispatchers.IO) {
            // Requests run one after another: one browse page plus one page per genre, so the
            // current list makes eleven page fetches. The result keeps the latest list first, then
            // the genres in list order. Exceptions from these calls are not caught here, so they
            // end the whole home load.
            println("Starting getHome() for AnimeFLV")
            val categories = mutableListOf<Category>()

            // First page of the browse list
            val latestAnimes = getTvShows(1)
            // An empty result adds no category instead of an empty one; each genre below follows
            // the same rule.
            if (latestAnimes.isNotEmpty()) {
                categories.add(Category("Últimos Animes", latestAnimes))
            }

            // Genre categories
            for (genre in genres) {
                // first is the value sent as the browse genre filter, and second is the label
                // shown as the category title.
                val genreId = genre.first
                val genreName = genre.second
                println("Fetching animes for category: $genreName")
                val animes = getAnimesByGenre(genreId)
                if (animes.isNotEmpty()) {
                    categories.add(Category(genreName, animes))
                } else {
                    println("No animes found for category: $genreName")
                }
            }
            println("Home categories created: ${categories.size}")
            categories
        }

    /**
     * Not implemented for this provider.
     */
    override suspend fun getGenre(
        id: String,
        page: Int
    ): Genre = TODO()

    /**
     * Not implemented for this provider.
     */
    override suspend fun getPeople(
        id: String,
        page: Int
    ): People = TODO()

    /**
     * Fetches a page of movies from the AnimeFLV browse list.
     * @param page The page number to fetch.
     * @return A list of [Movie] objects.
     */
    override suspend fun getMovies(page: Int): List<Movie> =
        withContext(Dispatchers.IO) {
            println("Fetching movies for page: $page")
            // Reads the browse page filtered to type "movie"; the page number is sent as a string
            // query value.
            val document = service.getMovies(page = page.toString())
            val animeElements = document.select("article.Anime")

            // A page with no card elements gives an empty list without further parsing.
            if (animeElements.isEmpty()) {
                println("No se encontraron películas en la página de búsqueda.")
                return@withContext emptyList()
            }

            val movies =
                animeElements.mapNotNull { element ->
                    try {
                        // The title falls back from the h3 heading to the first link's text. A
                        // card missing its title, link or image is dropped by mapNotNull, and the
                        // rest of the page is still returned.
                        val title = element.selectFirst("h3")?.text()?.trim()
                            ?: element.selectFirst("a")?.text()?.trim()
                            ?: return@mapNotNull null
                        val link = element.selectFirst("a[href]")?.attr("href")?.let {
                            if (it.startsWith("/")) "$BASE_URL$it" else it
                        } ?: return@mapNotNull null
                        val imageUrl = element.selectFirst("img")?.attr("src")?.let {
                            if (it.startsWith("/")) "$BASE_URL$it" else it
                        } ?: return@mapNotNull null

                        // Poster and banner share the card image and the overview stays empty;
                        // full details come only from getMovie.
                        Movie(
                            id = link.split("/").last(),
                            title = title,
                            overview = "",
                            poster = imageUrl,
                            banner = imageUrl
                        )
                    } catch (e: Exception) {
                        // An exception while reading one card drops only that card.
                        println("Error extracting movie: ${e.message}")
                        null
                    }
                }
            println("Movies extracted: ${movies.size}")
            movies
        }

    /**
     * Fetches detailed information for a specific anime.
     * @param id The anime slug.
     * @return A [Movie] object containing the detailed information.
     */
    override suspend fun getMovie(id: String): Movie =
        withContext(Dispatchers.IO) {
            println("Fetching movie with ID: $id")
            // Loads the detail page at "anime/<id>" relative to BASE_URL; network errors are not
            // caught here and reach the caller.
            val document = service.getAnime(id = id)

            // Missing elements get Spanish placeholder text, or an empty string for the image, so
            // a Movie is still returned from a page that matches none of these selectors.
            val title = document.selectFirst("h1.Title")?.text()?.trim() ?: "Sin título"
            val image = document.selectFirst("div.Image img")?.attr("src")
                ?.let { if (it.startsWith("/")) "$BASE_URL$it" else it } ?: ""
            // The detail page yields a single image, which is reused as the banner.
            val banner = image
            val description = document.selectFirst("div.Description")?.text()?.trim() ?: "Sin descripción"

            Movie(
                id = id,
                title = title,
                poster = image,
                banner = banner,
                overview = description
            ).also {
                println("Movie created: title=$title")
            }
        }

    /**
     * Fetches a page of the anime browse list.
     * @param page The page number to fetch.
     * @return A list of [TvShow] objects.
     */
    override suspend fun getTvShows(page: Int): List<TvShow> =
        withContext(Dispatchers.IO) {
            println("Fetching animes for page: $page")
            // Fetches the unfiltered browse page; getHome and blank searches both use page 1 of
            // this list.
            val document = service.getBrowse(page)
            val animeElements = document.select("article.Anime")

            if (animeElements.isEmpty()) {
                println("No se encontraron animes en la página de búsqueda.")
                return@withContext emptyList()
            }

            val shows =
                animeElements.mapNotNull { element ->
                    try {
                        val title = element.selectFirst("h3")?.text()?.trim()
                            ?: element.selectFirst("a")?.text()?.trim()
                            ?: return@mapNotNull null
                        val link = element.selectFirst("a[href]")?.attr("href")?.let {
                            if (it.startsWith("/")) "$BASE_URL$it" else it
                        } ?: return@mapNotNull null
                        val imageUrl = element.selectFirst("img")?.attr("src")?.let {
                            if (it.startsWith("/")) "$BASE_URL$it" else it
                        } ?: return@mapNotNull null

                        // Seasons stay empty here; getTvShow fills them from the API.
                        TvShow(
                            id = link.split("/").last(),
                            title = title,
                            overview = "",
                            poster = imageUrl,
                            banner = imageUrl,
                            seasons = emptyList()
                        )
                    } catch (e: Exception) {
                        println("Error extracting anime: ${e.message}")
                        null
                    }
                }
            println("TV shows extracted: ${shows.size}")
            shows
        }

    /**
     * Fetches detailed information for a specific anime.
     * All episodes are put into a single season.
     * @param id The anime slug.
     * @return A [TvShow] object containing the detailed information.
     */
    override suspend fun getTvShow(id: String): TvShow =
        withContext(Dispatchers.IO) {
            println("Fetching anime with ID: $id")
            val document = service.getAnime(id = id)

            val title = document.selectFirst("h1.Title")?.text()?.trim() ?: "Sin título"
            val image = document.selectFirst("div.Image img")?.attr("src")
                ?.let { if (it.startsWith("/")) "$BASE_URL$it" else it } ?: ""
            val description = document.selectFirst("div.Description")?.text()?.trim() ?: "Sin descripción"

            // A null from the API helper, meaning a failed request or no episodes, becomes an
            // empty list. An empty list then gives no season at all rather than an empty one.
            val episodes = getEpisodesFromApi(id, image) ?: emptyList()
            val seasons =
                if (episodes.isNotEmpty()) {
                    // The id format "<slug>-season-1" is what getEpisodesBySeason splits on to
                    // recover the slug.
                    listOf(
                        Season(
                            id = "$id-season-1",
                            number = 1,
                            title = "Temporada 1",
                            episodes = episodes
                        )
                    )
                } else {
                    emptyList()
                }

            TvShow(
                id = id,
                title = title,
                overview = description,
                poster = image,
                banner = image,
                seasons = seasons
            ).also {
                println("TvShow created: title=$title, seasons=${seasons.size}")
            }
        }

    /**
     * Fetches episodes for a specific anime/season.
     *
     * @param seasonId The season ID, built as "<anime>-season-1".
     * @param seriesId Optional anime ID; when missing it is taken from [seasonId].
     * @return A list of [Episode] objects.
     */
    override suspend fun getEpisodesBySeason(
        seasonId: String,
        seriesId: String
    ): List<Episode> =
        withContext(Dispatchers.IO) {
            println("Fetching episodes for season: $seasonId, series: $seriesId")

            // A supplied seriesId is used as it is. The fallback strips the season suffix, so
            // "naruto-season-1" gives "naruto".
            val targetId = seriesId ?: seasonId.substringBefore("-season-")

            // An empty slug would request the bare "anime/" path, so the method returns early
            // instead.
            if (targetId.isEmpty()) {
                println("Invalid series ID from seasonId: $seasonId or seriesId: $seriesId")
                return@withContext emptyList()
            }

            // The detail page is fetched only to get the poster, which every returned Episode
            // reuses.
            val document = service.getAnime(id = targetId)
            val animePoster = document.selectFirst("div.Image img")?.attr("src")
                ?.let { if (it.startsWith("/")) "$BASE_URL$it" else it } ?: ""

            return@withContext getEpisodesFromApi(targetId, animePoster) ?: emptyList()
        }

    /**
     * Fetches the streaming servers of an episode or movie.
     * For movies the episode URL is taken from the first episode returned by the JSON API.
     */
    override suspend fun getServers(
        id: String,
        videoType: Video.Type
    ): List<Video.Server> =
        withContext(Dispatchers.IO) {
            println("Fetching servers for ID: $id, videoType: $videoType")

            // The page URL depends on the type. An episode id such as "naruto-ep-5" becomes
            // BASE_URL + "/ver/naruto-5". A movie id is resolved through the API to its first
            // episode's "url".
            val episodeUrl =
                when (videoType) {
                    is Video.Type.Episode -> "$BASE_URL/ver/${id.replace("-ep-", "-")}"
                    is Video.Type.Movie -> {
                        println("Fetching episode URL from API for movie ID: $id")
                        // Any failure in this block, including a non-JSON body or a missing key,
                        // returns an empty server list instead of throwing.
                        try {
                            val request = Request.Builder().apply {
                                url("$API_URL/anime/$id")
                                header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
                            }.build()
                            val responseBody = client.newCall(request).execute().body
                            if (responseBody == null) {
                                println("Empty response body for movie ID: $id")
                                return@withContext emptyList()
                            }

                            val json = JSONObject(responseBody.string())
                            // Both a false "success" and a missing "episodes" key end with no
                            // servers.
                            if (!json.getBoolean("success") || !json.getJSONObject("data").has("episodes")) {
                                println("No valid episode data in API response for movie ID: $id")
                                return@withContext emptyList()
                            }
                            val episodesArray = json.getJSONObject("data").getJSONArray("episodes")
                            if (episodesArray.length() <= 0) {
                                println("No episodes found in API response for movie ID: $id")
                                return@withContext emptyList()
                            }
                            // Only the first episode entry is used. Its "url" goes to getEpisode
                            // through @Url, where an absolute URL replaces BASE_URL and a relative
                            // one is resolved against it.
                            episodesArray.getJSONObject(0).getString("url")
                        } catch (e: Exception) {
                            println("Error fetching episode URL from API for movie ID: $id: ${e.message}")
                            return@withContext emptyList()
                        }
                    }
                    else -> {
                        // Any other Video.Type gives no servers.
                        println("Invalid video type, returning empty list")
                        return@withContext emptyList()
                    }
                }

            println("Fetching servers for URL: $episodeUrl")
            val document =
                try {
                    // A failed page load is reported as no servers rather than as an error.
                    service.getEpisode(episodeUrl)
                } catch (e: Exception) {
                    println("Failed to fetch document: ${e.message}")
                    return@withContext emptyList()
                }

            val servers = mutableListOf<Video.Server>()
            println("Starting server extraction")
            try {
                // Every script that contains "var videos =" is scanned, so servers from more than
                // one matching script are all collected.
                for (script in document.select("script")) {
                    val data = script.data()
                    if (!data.contains("var videos =")) continue

                    // The page embeds the server list as a JSON object in a script variable
                    val videosJson = Regex("var videos = (\\{.*\\});").find(data)?.groupValues?.get(1)
                    // The regex runs without DOTALL, so the object has to sit on one line. The
                    // greedy ".*" stretches the match to the last "};" on that line.
                    if (videosJson == null) {
                        println("No videos match found in script")
                        continue
                    }

                    // Only the "SUB" array is read; other keys in the object are ignored.
                    val subArray = JSONObject(videosJson).optJSONArray("SUB")
                    if (subArray == null) {
                        println("No SUB array found in videos JSON")
                        continue
                    }
                    println("Found SUB array with ${subArray.length()} entries")

                    for (i in 0 until subArray.length()) {
                        val serverJson = subArray.getJSONObject(i)
                        // Names are lowercased before matching, so "SW" and "sw" both map to the
                        // same server.
                        val serverName = serverJson.optString("server", "unknown").lowercase()
                        // The link is taken from "url", else from "code", else it is an empty
                        // string; entries with an empty link are skipped below.
                        val url = serverJson.optString("url", serverJson.optString("code", ""))
                        println("Found server: name='$serverName', url='$url'")

                        // getVideo lowercases and matches the display names set here, so
                        // "StreamWish", "StreamTape" and "Okru" must stay in step with its cases.
                        when (serverName) {
                            "streamwish", "sw" -> {
                                if (url.isNotEmpty()) {
                                    servers.add(Video.Server(id = url, name = "StreamWish"))
                                } else {
                                    println("Empty URL for StreamWish, skipping")
                                }
                            }
                            "okru" -> {
                                if (url.isNotEmpty()) {
                                    servers.add(Video.Server(id = url, name = "Okru"))
                                } else {
                                    println("Empty URL for Okru, skipping")
                                }
                            }
                            "stape" -> {
                                if (url.isNotEmpty()) {
                                    servers.add(Video.Server(id = url, name = "StreamTape"))
                                } else {
                                    println("Empty URL for StreamTape, skipping")
                                }
                            }
                            else -> println("Ignoring unsupported server: $serverName")
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception stops the scan but keeps the servers already added, so a partial
                // list can be returned.
                println("Error extracting servers: ${e.message}")
            }
            println("Completed server extraction, found ${servers.size} servers")
            servers
        }

    /**
     * Extracts the playable video of a server with the matching extractor.
     */
    override suspend fun getVideo(server: Video.Server): Video =
        withContext(Dispatchers.IO) {
            println("Starting video extraction for server: ${server.name}, URL: ${server.id}")
            try {
                // Dispatches on the lowercased server name, so a new server type needs a case both
                // here and in getServers. Each call creates a fresh extractor instance.
                val video =
                    when (server.name.lowercase()) {
                        "streamwish" -> StreamWishExtractor().extract(server.id)
                        "streamtape" -> StreamtapeExtractor().extract(server.id)
                        "okru" -> MoflixExtractor().extract(server.id)
                        else -> throw Exception("Unsupported server: ${server.name}")
                    }
                println("Successfully extracted video: ${video.source}")
                video
            } catch (e: Exception) {
                println("Error during video extraction for ${server.name}: ${e.message}")
                // The original exception is replaced by a plain Exception that carries only its
                // message. Callers therefore see every failure, including an unsupported name, as
                // this one type.
                throw Exception("Failed to extract video: ${e.message}")
            }
        }

    /**
     * Searches anime on AnimeFLV. A blank query returns the first page of the browse list.
     */
    override suspend fun search(
        query: String,
        page: Int
    ): List<AppAdapter.Item> =
        withContext(Dispatchers.IO) {
            println("Search called with query: '$query', page: $page")
            // A blank query, including whitespace only, ignores page and always returns browse
            // page 1.
            if (query.isBlank()) {
                println("No query provided, loading default home page content")
                return@withContext getTvShows(1).map { it as AppAdapter.Item }
            }

            // Search uses the browse endpoint with a "q" query and the given page.
            val document = service.search(query, page)
            val results =
                document.select("article.Anime").mapNotNull { element ->
                    try {
                        // The id comes from the raw href via substringAfterLast, which gives the
                        // same last segment as link.split does in the other list parsers. Unlike
                        // them, the title has no fallback to the link text.
                        val id = element.selectFirst("a")?.attr("href")?.substringAfterLast("/")
                            ?: return@mapNotNull null
                        val title = element.selectFirst("h3")?.text()?.trim() ?: return@mapNotNull null
                        val imageUrl = element.selectFirst("img")?.attr("src")?.let {
                            if (it.startsWith("/")) "$BASE_URL$it" else it
                        } ?: return@mapNotNull null

                        TvShow(
                            id = id,
                            title = title,
                            overview = "",
                            poster = imageUrl,
                            banner = imageUrl,
                            seasons = emptyList()
                        )
                    } catch (e: Exception) {
                        println("Error extracting search result: ${e.message}")
                        null
                    }
                }
            println("Search results extracted: ${results.size}")
            results
        }

    /**
     * Fetches the first page of anime for a genre.
     */
    private suspend fun getAnimesByGenre(genre: String): List<TvShow> =
        withContext(Dispatchers.IO) {
            // Only page 1 of the genre is fetched, in default order; the genre value goes into the
            // array-style "genre[]" query key.
            val animeElements = service.getAnimesByGenre(genre = genre, order = "default", page = "1").select("article.Anime")

            if (animeElements.isEmpty()) {
                println("No animes found for genre: $genre")
                return@withContext emptyList()
            }

            // Cards are parsed the same way as in getTvShows, and bad cards are dropped.
            val animes = animeElements.mapNotNull { element ->
                try {
                    val title = element.selectFirst("h3")?.text()?.trim()
                        ?: element.selectFirst("a")?.text()?.trim() ?: return@mapNotNull null
                    val link = element.selectFirst("a[href]")?.attr("href")?.let {
                        if (it.startsWith("/")) "$BASE_URL$it" else it
                    } ?: return@mapNotNull null
                    val imageUrl = element.selectFirst("img")?.attr("src")?.let {
                        if (it.startsWith("/")) "$BASE_URL$it" else it
                    } ?: return@mapNotNull null

                    TvShow(
                        id = link.split("/").last(),
                        title = title,
                        overview = "",
                        poster = imageUrl,
                        banner = imageUrl,
                        seasons = emptyList()
                    )
                } catch (e: Exception) {
                    println("Error extracting anime for genre $genre: ${e.message}")
                    null
                }
            }
            println("Animes extracted for genre $genre: ${animes.size}")
            animes
        }

    /**
     * Fetches the episodes of an anime from the JSON API, sorted by number.
     * Returns null when the request fails or the response has no episodes.
     */
    private suspend fun getEpisodesFromApi(animeId: String, animePoster: String): List<Episode>? =
        withContext(Dispatchers.IO) {
            println("Fetching episodes from API for $animeId")
            try {
                val request = Request.Builder().apply {
                    url("$API_URL/anime/$animeId")
                    header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
                }.build()
                // The request runs synchronously on the IO dispatcher this block uses.
                val response = client.newCall(request).execute()
                val body = response.body
                if (body == null) {
                    println("Empty response body for slug: $animeId")
                    return@withContext null
                }
                val responseBody = body.string()

                // A missing "success" or "data" key throws and is caught below, which gives null.
                val json = JSONObject(responseBody)
                if (json.getBoolean("success") && json.getJSONObject("data").has("episodes")) {
                    val data = json.getJSONObject("data")
                    val episodesArray = data.getJSONArray("episodes")

                    val episodes = mutableListOf<Episode>()
                    // A single episode missing "slug" or "number" throws, and the catch below then
                    // discards the whole list, not just that episode.
                    for (i in 0 until episodesArray.length()) {
                        val epJson = episodesArray.getJSONObject(i)
                        // Titles join the anime title from data with the number: a data title
                        // "Naruto" and number 3 give "Naruto - Episodio 3". Every episode gets the
                        // anime poster.
                        episodes.add(
                            Episode(
                                id = epJson.getString("slug"),
                                number = epJson.getInt("number"),
                                title = "${data.getString("title")} - Episodio ${epJson.getInt("number")}",
                                poster = animePoster
                            )
                        )
                    }
                    // Sorting makes the order independent of the API's: numbers 3, 1, 2 come out
                    // as 1, 2, 3.
                    episodes.sortedBy { it.number }
                } else {
                    println("No episodes found in API response for $animeId")
                    null
                }
            } catch (e: Exception) {
                println("Error fetching episodes from API for $animeId: ${e.message}")
                null
            }
        }

    /**
     * Retrofit service returning parsed AnimeFLV pages.
     */
    interface AnimeFLVService {
        /**
         * Paths are relative to BASE_URL, and id is the anime slug.
         */
        @GET("anime/{id}")
        suspend fun getAnime(@Path("id") id: String): Document

        /**
         * Retrofit sends "genre[]" as the literal query name.
         */
        @GET("browse")
        suspend fun getAnimesByGenre(
            @Query("genre[]") genre: String,
            @Query("order") order: String = "default",
            @Query("page") page: String = "1"
        ): Document

        @GET("browse")
        suspend fun getBrowse(@Query("page") page: Int): Document

        @GET
        suspend fun getEpisode(@Url url: String): Document

        /**
         * type[] defaults to "movie"; besides that default, this differs from getBrowse only in
         * taking page as a string.
         */
        @GET("browse")
        suspend fun getMovies(
            @Query("type[]") type: String = "movie",
            @Query("order") order: String = "default",
            @Query("page") page: String
        ): Document

        @GET("browse")
        suspend fun search(
            @Query("q") query: String,
            @Query("page") page: Int
        ): Document

        companion object {
            fun build(): AnimeFLVService {
                val client =
                    OkHttpClient.Builder().apply {
                        readTimeout(30L, TimeUnit.SECONDS)
                        connectTimeout(30L, TimeUnit.SECONDS)
                        // This client applies the app proxy settings instead of the DNS setup used
                        // by the JSON client.
                        app.core.ProxyManager.useAppProxy(this)
                    }.build()
                val builder = Retrofit.Builder()
                builder.baseUrl(BASE_URL)
                // The converter is registered so that the service methods can return jsoup
                // Documents.
                builder.addConverterFactory(JsoupConverterFactory())
                builder.client(client)
                return builder.build().create(AnimeFLVService::class.java)
            }
        }
    }
}
