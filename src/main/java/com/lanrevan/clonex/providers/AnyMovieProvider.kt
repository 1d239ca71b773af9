/*
 * Scrapes an HTML video site's listing and detail pages into the app's Movie, Category and
 * Video.Server models. A Retrofit service on OkHttp, with browser-style headers, fetches each page
 * as a Jsoup Document. Listing pages are parsed from div.thumb-block elements. Detail pages are
 * read through og: meta tags, plus a regex search of the serialized HTML for a stream URL. getHome
 * loads the newest page and every fixed category at the same time, getServers turns one detail
 * page into a single server, and getVideo passes that server's URL to GenericExtractor; the TV,
 * episode, genre, people and search entry points only throw UnsupportedOperationException.
 */
package com.lanrevan.clonex.providers

import android.util.Log

import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.extractors.GenericExtractor
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.People
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import okhttp3.OkHttpClient

import org.jsoup.nodes.Document

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

object AnyMovieProvider : Provider {

    override val name = "ADULTOS"
    override val logo = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQ73c4ycr-AagSUOsLtu6KMOl3RG1u3VzftIgDC8DXRFr7PoByst5R4Ucd0binO1mZ9p7o&usqp=CAU"
    override val language = "en"

    /**
     * Retrofit needs a base URL that ends in a slash, so relative endpoint paths such as "new/1"
     * resolve beneath it instead of replacing its last segment.
     */
    private val url = "https://www.xvideos.es/"

    /**
     * Every endpoint returns a Jsoup Document rather than a JSON model, so responses are handled
     * by the JsoupConverterFactory registered in build.
     */
    interface VideoService {
        /**
         * encoded = true lets the slashes in an id pass through unescaped. Ids come from listing
         * hrefs such as "video123/some_title", so escaping them as %2F would change the path.
         */
        @GET("{id}")
        suspend fun getMovie(@Path(value = "id", encoded = true) id: String): Document

        /**
         * Page 2, for example, requests "new/2" relative to the base URL.
         */
        @GET("new/{page}")
        suspend fun getPage(@Path("page") page: Int): Document

        /**
         * category is a slug from the categories list, so "Anal-12" with page 1 requests
         * "c/Anal-12/1".
         */
        @GET("c/{category}/{page}")
        suspend fun getCategory(@Path("category") category: String, @Path("page") page: Int): Document

        companion object {
            private fun getRandomUserAgent(): String {

                val userAgents = listOf(
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/121.0.0.0 Safari/537.36",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:122.0) Gecko/20100101 Firefox/122.0"
                )
                // The interceptor calls this for every request, so each request can carry a
                // different User-Agent.
                return userAgents.random()
            }

            fun build(): VideoService {
                // The app proxy is applied to the builder first, then the 30-second connect and
                // read timeouts are set on the same builder.
                val client = OkHttpClient.Builder()
                    .let(app.core.ProxyManager::useAppProxy)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor { chain ->
                        val originalRequest = chain.request()
                        // header() replaces any existing value for that name instead of adding a
                        // second one.
                        val requestWithHeaders = originalRequest.newBuilder()
                            .header("User-Agent", getRandomUserAgent())
                            .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
                            .header("Accept-Language", "en-US,en;q=0.5")
                            .build()
                        chain.proceed(requestWithHeaders)
                    }
                    .build()

                // Retrofit asks converter factories in the order they were added, so the Jsoup
                // factory gets the first chance at each return type and Gson only gets what it
                // declines.
                return Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(JsoupConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build().create(VideoService::class.java)
            }
        }
    }

    /**
     * Built once, when the object is first initialized, and shared by every call.
     */
    private val service = VideoService.build()

    /**
     * Each pair maps a URL slug to the row name shown to the user. The list order sets the order
     * of the home rows after Trending.
     */
    private val categories = listOf(
        "Anal-12" to "Anal",
        "Oiled-22" to "Aceite",
        "Amateur-65" to "Amateur",
        "Asian_Woman-32" to "Asiatica",
        "Creampie-40" to "Creampie",
        "Ass-14" to "Culazos",
        "Fucked_Up_Family-81" to "Familia Jodida",
        "Interracial-27" to "Interracial",
        "Teen-13" to "Jovencitas",
        "Latina-16" to "Latinas",
        "Lingerie-83" to "Lenceria",
        "Blonde-20" to "Rubias",
        "Big_Cock-34" to "Polla Grande",
        "Lesbian-26" to "Lesvianas"
    )

    /**
     * Searches the full page text with four patterns in a fixed order and returns the first hit.
     * The setVideoHLS argument comes first, then setVideoUrlHigh, then setVideoUrl, and last any
     * http(s) URL containing .mp4 or .m3u8. It returns null only if none of them matches.
     */
    private fun extractVideoUrl(scriptContent: String): String? {
        val highQualityRegex =
            Regex("html5player\\.setVideoHLS\\('([^']+)'\\);")
        val highQualityMatch = highQualityRegex.find(scriptContent)
        highQualityMatch?.let { return it.groupValues[1] }

        val mediumQualityRegex =
            Regex("html5player\\.setVideoUrlHigh\\('([^']+)'\\);")
        val mediumQualityMatch = mediumQualityRegex.find(scriptContent)
        mediumQualityMatch?.let { return it.groupValues[1] }

        val lowQualityRegex =
            Regex("html5player\\.setVideoUrl\\('([^']+)'\\);")
        val lowQualityMatch = lowQualityRegex.find(scriptContent)
        lowQualityMatch?.let { return it.groupValues[1] }

        // Fallback regex
        val fallbackRegex = Regex("https?://[^\\s<>\"]+?(?:\\.mp4|\\.m3u8)[^\\s<>\"]*")
        // The lazy match stops at the first .mp4 or .m3u8. The trailing class then runs on to
        // whitespace, <, > or a quote, so any query string after the extension is kept.
        val fallbackMatch = fallbackRegex.find(scriptContent)
        fallbackMatch?.let { return it.value }

        return null // Return null if no match is found
    }


    /**
     * Every div.thumb-block yields a Movie. If the link or title is missing, id or title becomes
     * an empty string rather than the element being skipped. The id is the link's path without
     * its leading slash.
     */
    fun parseMoviesFromDocument(document: Document): List<Movie> {
        return document.select("div.thumb-block").map { film ->
            val id = film.selectFirst("a")?.attr("href")?.removePrefix("/") ?: ""
            val title = film.selectFirst("p.title a")?.text() ?: ""
            val duration = film.selectFirst("span.duration")?.text()
            // Jsoup's attr returns an empty string for a missing attribute, so an img without
            // data-src gives "" here, not null.
            val poster = film.selectFirst("img")?.attr("data-src")?.toSafeUrl()
            // Quality is fixed to "HD" here, while getMovies reads span.quality.
            Movie(
                id = id,
                title = title,
                overview = film.selectFirst("p.title a")?.attr("title"),
                runtime = duration?.let { toMinutes(it) } ?: 0,
                quality = "HD",
                poster = poster,
            )
        }
    }

    /**
     * Splits on colons and sums the parts: "12:34" gives 12*60+34 = 754, and "1:02:03" gives
     * 3600+120+3 = 3723. Any other number of parts gives 0, and a non-numeric part throws
     * NumberFormatException.
     */
    private fun toMinutes(duration: String): Int {
        val parts = duration.split(":")
        return when (parts.size) {
            2 -> parts[0].toInt() * 60 + parts[1].toInt()
            3 -> parts[0].toInt() * 3600 + parts[1].toInt() * 60 + parts[2].toInt()
            else -> 0
        }
    }

    /**
     * A value that starts with "//" but not "https:" gets "https:" in front. Everything from the
     * first "?" on is then dropped, so size or cache parameters on poster URLs are removed.
     */
    private fun String.toSafeUrl(): String {
        return (if (!this.startsWith("https:") && this.startsWith("//")) "https:$this" else this).substringBefore(
            "?"
        )
    }

    /**
     * Every async starts before any await, so all fetches run at the same time inside this scope.
     * Each block catches its own exception and yields null, so one failing or empty category is
     * just left out and does not cancel the others.
     */
    override suspend fun getHome(): List<Category> = coroutineScope {
        Log.d("MovieService", "Iniciando getHome")

        // Lanzamos un async para la página principal
        val mainPageAsync = async {
            try {
                val response = service.getPage(1)
                val movies = parseMoviesFromDocument(response)
                if (movies.isNotEmpty()) {
                    Category("Trending", movies)
                } else null
            } catch (e: Exception) {
                Log.e("MovieService", "Error obteniendo categoría principal: ${e.message}")
                null
            }
        }

        // Lanzamos todos los async para las categorías en paralelo
        val categoriesAsync = categories.map { (category, displayName) ->
            async {
                try {
                    val response = service.getCategory(category, 1)
                    val movies = parseMoviesFromDocument(response)
                    if (movies.isNotEmpty()) {
                        Category(
                            name = displayName,
                            list = movies
                        )
                    } else null
                } catch (e: Exception) {
                    Log.e("MovieService", "Error obteniendo categoría $displayName: ${e.message}")
                    null
                }
            }
        }

        // Esperamos y combinamos todos los resultados
        val allCategories = mutableListOf<Category>()

        // Agregamos la página principal si hay resultados
        mainPageAsync.await()?.let { allCategories.add(it) }

        // Agregamos todas las categorías
        categoriesAsync.forEach { deferred ->
            deferred.await()?.let { allCategories.add(it) }
        }

        // The result has Trending first, when present, then the categories in list order, because
        // the deferreds are awaited in the order they were created.
        allCategories
    }


    /**
     * Parses the same thumb-block layout as parseMoviesFromDocument, but takes quality from
     * span.quality with "HD" as the default. Network and parse exceptions are not caught here and
     * reach the caller.
     */
    override suspend fun getMovies(page: Int): List<Movie> {
        Log.d("MovieService", "Iniciando getMovies en la página: $page")
        val response = service.getPage(page)
        Log.d("MovieService", "Respuesta obtenida: $response")
        val movies = response.select("div.thumb-block").map { element ->
            val id =
                element.selectFirst("a")?.attr("href")
                    ?.removePrefix("/") ?: ""
            Log.d("MovieService", "ID recolectada: $id")
            val title = element.selectFirst("p.title a")?.text() ?: ""
            val banner = element.selectFirst("p.title a")?.attr("title")
            val duration = element.selectFirst("span.duration")?.text()?.let { toMinutes(it) } ?: 0
            val resolution = element.selectFirst("span.quality")?.text() ?: "HD"
            val poster =
                element.selectFirst("img")?.attr("data-src")?.toSafeUrl()

            Movie(
                id = id,
                title = title,
                overview = banner,
                runtime = duration,
                quality = resolution,
                poster = poster
            ).also {
                Log.d("MovieService", "Movie creado: $it")
            }
        }
        Log.d("MovieService", "Total de películas recolectadas: ${movies.size}")
        return movies
    }

    /**
     * A failed fetch is logged and rethrown, so the caller sees the original exception.
     */
    override suspend fun getMovie(id: String): Movie {
        val document = try {
            Log.d("MovieService", "Iniciando getMovie con id: $id")
            service.getMovie(id)
        } catch (e: Exception) {
            Log.e("MovieService", "Error al obtener movie: ${e.message}")
            throw e
        }

        return try {

            Log.d("MovieService", "Documento obtenido: $document")

            // toString serializes the whole document, including inline scripts, which is where the
            // player setter calls appear.
            val scriptContent = document.toString()


            val videoUrl = extractVideoUrl(scriptContent)


            // The title falls back from h1.entry-title to the og:title meta content, and then to
            // "".
            val title = document.selectFirst("h1.entry-title")?.text()
                ?: document.selectFirst("meta[property=og:title]")?.attr("content") ?: ""
            Log.d("MovieService", "Título extraído: $title")


            val description = document.selectFirst("meta[property=og:description]")?.attr("content")


            val poster = document.selectFirst("meta[property=og:image]")
                ?.attr("content")
                ?.toSafeUrl()


            // The duration goes through toMinutes, so it is 0 when span.duration is absent or has
            // an unexpected number of parts.
            val duration = document.selectFirst("span.duration")?.text()?.let { toMinutes(it) } ?: 0


            Movie(
                id = id,
                title = title,
                overview = description,
                runtime = duration,
                quality = "HD",
                poster = poster
            ).also {
                Log.d("MovieService", "Movie creado: $it")
            }
        } catch (e: Exception) {
            Log.e("MovieService", "Error al obtener movie: ${e.message}")
            throw e
        }
    }


    override suspend fun getTvShows(page: Int): List<TvShow> = throw UnsupportedOperationException("TV Shows not supported")
    override suspend fun getTvShow(id: String): TvShow = throw UnsupportedOperationException("TV Shows not supported")
    override suspend fun getEpisodesBySeason(id: String, season: String): List<Episode> = throw UnsupportedOperationException("Episodes not supported")
    override suspend fun getGenre(id: String, page: Int): Genre = throw UnsupportedOperationException("Genres not supported")
    override suspend fun getPeople(id: String, page: Int): People = throw UnsupportedOperationException("People not supported")

    /**
     * When no stream URL is found, the single returned server has an empty src rather than the
     * list being empty.
     */
    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> {
        println("getServers called with id: $id and videoType: $videoType")
        return when (videoType) {
            is Video.Type.Movie -> {
                println("Fetching movie details for id: $id")
                // The id is the same path id used by getMovie, so this fetches the same detail
                // page.
                val document = service.getMovie(id)
                println("Movie details fetched: $document")
                val scriptContent = document.toString()
                val videoUrl = extractVideoUrl(scriptContent)
                println("Extracted video URL: $videoUrl")
                val server = Video.Server(
                    id = "main",
                    name = "Main Server",
                    src = videoUrl ?: ""
                )
                println("Returning server: $server")
                listOf(server)
            }
            is Video.Type.Episode -> {
                println("Unsupported video type: Episode")
                throw UnsupportedOperationException("Episodes not supported")
            }
        }
    }


    override suspend fun getVideo(server: Video.Server): Video {
        println("getVideo called for server: ${server.id}")
        val url = server.src
        // A new extractor is created on every call. Any extraction failure is printed and then
        // rethrown unchanged.
        val extractor = GenericExtractor()
        return try {
            extractor.extract(url).also {
                println("Video extracted: $it")
            }
        } catch (e: Exception) {
            println("Error extracting video: ${e.message}")
            throw e
        }
    }

    /**
     * Always throws, so callers must handle UnsupportedOperationException for search.
     */
    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> {
        throw UnsupportedOperationException("Search not implemented")
    }
}
