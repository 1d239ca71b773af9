/*
 * Scrapes a Dooplay-themed streaming site and turns its HTML into the app's Movie, TvShow, Season,
 * Episode, Genre and Video.Server models behind the Provider interface. Every public call fetches
 * one page through a single shared Retrofit service whose responses arrive as Jsoup Documents,
 * then hands the elements to parseShows or parseShowDetails. getTvShow gives each season an id
 * made of the show id, a pipe and the season number, and getEpisodesBySeason expects a key of that
 * shape and refetches the show page to read its episodes. Episode ids are site-relative paths that
 * getServers turns back into URLs, and extractServers follows each player iframe to collect embed
 * links, which getVideo passes to Extractor. Most failures are caught, logged and replaced with
 * empty lists or placeholder objects instead of being thrown.
 */
package com.lanrevan.clonex.providers

import android.util.Base64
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
import app.core.DnsManager
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

object FlixLatamProvider : Provider {

    private const val TAG = "FlixLatamProvider"
    override val name: String = "PELICULAS Y SERIES 2"
    override val language: String = ""
    /**
     * Serves as the Retrofit base, as the Referer on every page fetch and as the prefix for
     * relative links.
     */
    val baseUrl = "https://flixlatam.com"
    override val logo = "$baseUrl/themes/dooplay/assets/img/favicon.png"

    /**
     * These are returned as the results of a blank search, and getGenre falls back to their names;
     * each id is the slug that goes after /generos/.
     */
    private val defaultGenres = listOf(
        Genre("accion", "Acción"), Genre("animacion", "Animación"), Genre("aventura", "Aventura"),
        Genre("belica", "Bélica"), Genre("ciencia-ficcion", "Ciencia Ficción"), Genre("comedia", "Comedia"),
        Genre("crimen", "Crimen"), Genre("documental", "Documental"), Genre("drama", "Drama"),
        Genre("fantasia", "Fantasía"), Genre("familia", "Familia"), Genre("guerra", "Guerra"),
        Genre("historia", "Historia"), Genre("misterio", "Misterio"), Genre("romance", "Romance"),
        Genre("suspense", "Suspense"), Genre("terror", "Terror"), Genre("western", "Western"),
        Genre("dorama", "Doramas"),
    )

    interface FlixLatamService {
        @GET
        suspend fun getPage(@Url url: String, @Header("Referer") referer: String): Document

        companion object {
            /**
             * The client follows redirects, applies DnsManager's settings to the builder, and sets
             * the User-Agent header on every request, replacing any value already present. The
             * converter factory is what lets getPage declare Document as its return type.
             */
            fun build(baseUrl: String): FlixLatamService {
                val client = OkHttpClient.Builder()
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .apply { DnsManager.applyDns(this) }
                    .addInterceptor { chain ->
                        chain.proceed(
                            chain.request().newBuilder()
                                .header("User-Agent", "Mozilla/5.0")
                                .build()
                        )
                    }
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()
                return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(JsoupConverterFactory.create())
                    .client(client)
                    .build()
                    .create(FlixLatamService::class.java)
            }
        }
    }

    /**
     * Created once, on first use of the object; it reads baseUrl, which is initialised first
     * because it is declared earlier, so moving this line above baseUrl would hand build a null
     * URL.
     */
    private val service = FlixLatamService.build(baseUrl)

    /**
     * Both first pages are fetched concurrently. getMovies and getTvShows catch their own errors,
     * so one failing site section yields an empty category rather than a failed home screen.
     */
    override suspend fun getHome(): List<Category> = coroutineScope {
        val movies = async { getMovies(1) }
        val tvShows = async { getTvShows(1) }
        listOf(
            Category("Películas", movies.await().map { it.withBannerFallback() }),
            Category("Series", tvShows.await().map { it.withBannerFallback() }),
        )
    }

    /**
     * The name comes from the cleaned page heading, then the matching default genre, then the slug
     * itself; for example, id "ciencia-ficcion" with no heading on the page is named "Ciencia
     * Ficción". On any error the genre is returned with its name but no shows.
     */
    override suspend fun getGenre(id: String, page: Int): Genre {
        return try {
            val doc = service.getPage(buildPagedUrl("$baseUrl/generos/$id", page), baseUrl)
            val shows = parseShows(doc.select(".items article.item"))
            val name = doc.selectFirst("header h1, header h2")?.text()
                ?.let(::cleanTitle)
                ?: defaultGenres.find { it.id == id }?.name
                ?: slugToTitle(id)
            Genre(id, name, shows)
        } catch (e: Exception) {
            Log.e(TAG, "Error en getGenre: ${e.message}", e)
            Genre(id, slugToTitle(id))
        }
    }

    /**
     * Always throws, so callers must catch this rather than expect an empty result.
     */
    override suspend fun getPeople(id: String, page: Int): People = throw Exception("Esta función no está disponible")

    override suspend fun getMovies(page: Int): List<Movie> {
        return try {
            val doc = service.getPage(buildPagedUrl("$baseUrl/peliculas", page), baseUrl)
            // The listing grid can link to any kind of show, so only Movie entries are kept.
            parseShows(doc.select(".items article.item")).filterIsInstance<Movie>()
        } catch (e: Exception) {
            Log.e(TAG, "Error en getMovies: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * id is the slug after /pelicula/ that parseShows produced. On failure a placeholder titled
     * "Error al cargar" is returned instead of an exception, so callers can only tell it apart by
     * that title.
     */
    override suspend fun getMovie(id: String): Movie {
        return try {
            val doc = service.getPage("$baseUrl/pelicula/$id", baseUrl)
            val details = parseShowDetails(doc)
            Movie(
                id = id,
                title = doc.selectFirst(".sheader .data h1")?.text().orEmpty(),
                overview = details.overview,
                released = details.released,
                rating = details.rating,
                poster = details.poster,
                banner = details.banner ?: details.poster,
                genres = details.genres,
                cast = details.cast,
                recommendations = parseShows(doc.select(".srelacionados article.item")),
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en getMovie: ${e.message}", e)
            Movie(id = id, title = "Error al cargar")
        }
    }

    override suspend fun getTvShows(page: Int): List<TvShow> {
        return try {
            val doc = service.getPage(buildPagedUrl("$baseUrl/series", page), baseUrl)
            parseShows(doc.select(".items article.item")).filterIsInstance<TvShow>()
        } catch (e: Exception) {
            Log.e(TAG, "Error en getTvShows: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * showUrl is used instead of a fixed path so that ids carrying the "anime/" prefix reach the
     * anime page.
     */
    override suspend fun getTvShow(id: String): TvShow {
        return try {
            val doc = service.getPage(showUrl(id), baseUrl)
            val details = parseShowDetails(doc)
            val tvShow = TvShow(
                id = id,
                title = doc.selectFirst(".sheader .data h1")?.text().orEmpty(),
                overview = details.overview,
                released = details.released,
                rating = details.rating,
                poster = details.poster,
                banner = details.banner ?: details.poster,
                genres = details.genres,
                cast = details.cast,
                recommendations = parseShows(doc.select(".srelacionados article.item")),
            )
            // A season block whose number cannot be read is dropped. Each season's id joins the
            // show id and its number, so show "dark" season 2 becomes "dark|2". The show copied
            // into each season has no seasons of its own, which keeps the objects from nesting.
            val seasons = doc.select("#seasons .se-c").mapNotNull { season ->
                val number = season.selectFirst("")?.text()?.toIntOrNull() ?: return@mapNotNull null
                Season(
                    id = "$id|$number",
                    number = number,
                    title = season.selectFirst(".se-q .title")?.ownText()?.trim().orEmpty().ifBlank { "Temporada $number" },
                    poster = details.poster,
                    tvShow = tvShow.copy(seasons = emptyList()),
                )
            }
            // Sorted by number, so the result does not depend on the order the page lists them in.
            tvShow.copy(seasons = seasons.sortedBy { it.number })
        } catch (e: Exception) {
            Log.e(TAG, "Error en getTvShow: ${e.message}", e)
            TvShow(id = id, title = "Error al cargar")
        }
    }

    /**
     * The whole show page is fetched again because episodes live only inside its season blocks; a
     * malformed key, a non-numeric season or a season missing from the page all yield an empty
     * list.
     */
    override suspend fun getEpisodesBySeason(seasonKey: String, extra: String): List<Episode> {
        return try {
            val parts = seasonKey.split(*charArrayOf())
            if (parts.size < 2) return emptyList()

            val showId = parts[0]
            val seasonNumber = parts[1].toIntOrNull() ?: return emptyList()
            val doc = service.getPage(showUrl(showId), baseUrl)
            val season = doc.select("#seasons .se-c").firstOrNull {
                it.selectFirst("")?.text() == seasonNumber.toString()
            } ?: return emptyList()

            season.select(".episodios li").mapNotNull { episode ->
                val link = episode.selectFirst(".episodiotitle a") ?: return@mapNotNull null
                // absUrl gives an empty string when the href cannot be resolved against the
                // document, in which case toAbsoluteUrl joins it to baseUrl.
                val url = link.absUrl("href").ifEmpty { toAbsoluteUrl(link.attr("href")) }
                // Takes the text after the dash in the episode label, so "1 - 5" gives 5.
                val displayedEpisode = episode.selectFirst(".numerando")?.text()
                    ?.substringAfter("-")
                    ?.trim()
                    ?.toIntOrNull()
                // Failing that, the last URL segment is tried, so a link ending in "/3" gives 3; a
                // link ending in "/" gives an empty segment and the episode is skipped.
                val parsedNumber = displayedEpisode ?: url.substringAfterLast("/").toIntOrNull()
                    ?: return@mapNotNull null
                val title = link.text().ifBlank { "Episodio $parsedNumber" }
                // This is the show's poster from the page header, so every episode in the list
                // shares it.
                val poster = doc.selectFirst(".sheader .poster img")?.attr("src")

                Episode(
                    id = toEpisodeId(url),
                    number = parsedNumber,
                    title = title,
                    poster = poster,
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en getEpisodesBySeason: ${e.message}", e)
            emptyList()
        }
    }

    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> {
        return try {
            // Movie ids are slugs and episode ids are paths; any other type leaves the function at
            // once with an empty list.
            val pageUrl = when (videoType) {
                is Video.Type.Movie -> "$baseUrl/pelicula/$id"
                is Video.Type.Episode -> toEpisodeUrl(id)
                else -> return emptyList()
            }

            val doc = service.getPage(pageUrl, baseUrl)
            extractServers(doc)
        } catch (e: Exception) {
            Log.e(TAG, "Error en getServers: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * server.id is either a decoded embed link or the raw iframe URL, depending on how far
     * extractServers got.
     */
    override suspend fun getVideo(server: Video.Server): Video = Extractor.extract(server.id, server)

    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> {
        // A blank query returns copies of the default genres so the search screen can show them as
        // browsable items.
        if (query.isBlank()) {
            return defaultGenres.map { it.copy() }
        }
        // Only the first results page is ever fetched, so later pages are reported empty.
        if (page > 1) {
            return emptyList()
        }

        return try {
            // The lambda URL-encodes whatever query string it is handed into the s parameter and
            // parses the result grid.
            searchWithQueryVariants(query) { q ->
                service.getPage("$baseUrl/?s=${URLEncoder.encode(q, "UTF-8")}", baseUrl)
                    .select(".items article.item")
                    .let(::parseShows)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en search: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * An entry is skipped when it has no anchor, its link is blank, its title is blank, or its
     * link contains none of the three known paths. "/serie/dark/" gives TvShow id "dark", while
     * "/anime/x/" gives "anime/x" so that showUrl can tell the two kinds apart.
     */
    internal fun parseShows(elements: List<Element>): List<Show> {
        return buildList {
            for (element in elements) {
                // With a comma selector, Jsoup returns the first element in document order that
                // matches any part, not the first matching part in the order written.
                val anchor = element.selectFirst(".poster a, .data h3 a, a") ?: continue
                val link = anchor.absUrl("href").ifEmpty { toAbsoluteUrl(anchor.attr("href")) }
                if (link.isBlank()) continue

                val title = element.selectFirst(".data h3 a, .data h3")
                    ?.text()
                    ?.trim()
                    ?: anchor.attr("title").trim()
                if (title.isBlank()) continue

                // An empty src falls through to data-src, the attribute used for lazily loaded
                // images; an absent attribute reads as an empty string.
                val poster = element.selectFirst("img")?.attr("src")?.ifEmpty { null }
                    ?: element.selectFirst("img")?.attr("data-src")
                val show: Show? = when {
                    link.contains("/pelicula/") -> Movie(
                        id = getSlugAfter(link, "/pelicula/"),
                        title = title,
                        poster = poster,
                        banner = poster,
                    )
                    link.contains("/serie/") -> TvShow(
                        id = getSlugAfter(link, "/serie/"),
                        title = title,
                        poster = poster,
                        banner = poster,
                    )
                    link.contains("/anime/") -> TvShow(
                        id = "anime/${getSlugAfter(link, "/anime/")}",
                        title = title,
                        poster = poster,
                        banner = poster,
                    )
                    else -> null
                }

                show?.let(::add)
            }
        }
    }

    /**
     * As built by parseShowDetails, banner is always the same value as poster and cast is always
     * empty.
     */
    data class ShowDetails(
        val poster: String?,
        val banner: String?,
        val overview: String?,
        val rating: Double?,
        val released: String?,
        val genres: List<Genre>,
        val cast: List<People>,
    )

    private fun parseShowDetails(doc: Document): ShowDetails {
        val poster = doc.selectFirst(".sheader .poster img")?.attr("src")
        val overview = doc.selectFirst(".sbox .wp-content p")?.text()
        /**
         * Text such as "Rating 7.5/10" yields 7.5; text without a space is kept whole before the
         * slash is looked for.
         */
        val rating = doc.selectFirst(".srating .rating-value")?.text()
            ?.substringAfter(" ")
            ?.substringBefore("/")
            ?.trim()
            ?.toDoubleOrNull()
        val released = doc.select(".sheader .extra .date")
            .map { it.text().trim() }
            .firstOrNull { Regex("").matches(it) }
            ?: doc.select(".sheader .extra .date")
                .map { it.text().trim() }
                .firstOrNull { Regex("").matches(it) }
        /**
         * Genre ids are the slug after /generos/ in each link.
         */
        val genres = doc.select(".sgeneros a").map { link ->
            Genre(id = getSlugAfter(link.attr("href"), "/generos/"), name = link.text())
        }

        return ShowDetails(
            poster = poster,
            banner = poster,
            overview = overview,
            rating = rating,
            released = released,
            genres = genres,
            cast = emptyList(),
        )
    }

    /**
     * Each player iframe becomes either several decoded embed servers or, when fetching, finding
     * the script, matching the array or parsing the JSON fails, the iframe URL itself as a single
     * server with the page as Referer. Duplicate ids are removed at the end, keeping the first
     * occurrence.
     */
    private suspend fun extractServers(doc: Document): List<Video.Server> {
        val servers = mutableListOf<Video.Server>()
        // location() is the address the document was loaded from; it is used as Referer for the
        // iframe fetch and for the fallback servers.
        val pageUrl = doc.location().ifBlank { baseUrl }

        doc.select(".dooplay_player iframe").forEachIndexed { index, iframe ->
            val iframeUrl = iframe.absUrl("src").ifEmpty { toAbsoluteUrl(iframe.attr("src")) }
            if (iframeUrl.isBlank()) return@forEachIndexed

            val iframeTitle = doc.select("#playerOptions li .title").getOrNull(index)?.text()?.trim()
                ?: slugToTitle(iframeUrl.substringAfter("://", iframeUrl).substringBefore('/').substringBefore('.'))

            val iframeDoc = runCatching { service.getPage(iframeUrl, pageUrl) }.getOrNull()

            if (iframeDoc == null) {
                servers.add(
                    Video.Server(id = iframeUrl, name = iframeTitle, headers = mapOf("Referer" to pageUrl)),
                )
                return@forEachIndexed
            }

            val script = iframeDoc.select("script")
                .firstOrNull { it.data().contains("let dataLink =") }
                ?.data()
            if (script == null) {
                servers.add(Video.Server(id = iframeUrl, name = iframeTitle, headers = mapOf("Referer" to pageUrl)))
                return@forEachIndexed
            }

            // The lazy match stops at the first "];" after the opening bracket, so a "];" inside
            // the array's strings would cut it short and the JSON parse below would then fail.
            val rawDataLink = Regex("""let\s+dataLink\s*=\s*(\[[\s\S]*?]);""")
                .find(script)
                ?.groupValues
                ?.getOrNull(1)
            if (rawDataLink == null) {
                servers.add(Video.Server(id = iframeUrl, name = iframeTitle, headers = mapOf("Referer" to pageUrl)))
                return@forEachIndexed
            }

            val groups = runCatching { JSONArray(rawDataLink) }.getOrNull()

            if (groups == null) {
                servers.add(Video.Server(id = iframeUrl, name = iframeTitle, headers = mapOf("Referer" to pageUrl)))
                return@forEachIndexed
            }

            for (g in 0 until groups.length()) {
                val group = groups.optJSONObject(g) ?: continue
                // optString returns an empty string for a missing key, which is why the blank
                // check supplies "LAT".
                val language = group.optString("video_language").ifBlank { "LAT" }
                val embeds = group.optJSONArray("sortedEmbeds") ?: continue

                for (e in 0 until embeds.length()) {
                    val embed = embeds.optJSONObject(e) ?: continue
                    val serverName = embed.optString("servername")
                    if (serverName.equals("download", true)) continue

                    // Download entries and embeds whose link cannot be decoded are dropped
                    // silently; the rest send the iframe URL as Referer.
                    val decodedLink = decodeEncryptedLink(embed.optString("link")) ?: continue
                    servers.add(
                        Video.Server(
                            id = decodedLink,
                            name = "${slugToTitle(serverName)} [$language]",
                            headers = mapOf("Referer" to iframeUrl),
                        ),
                    )
                }
            }
        }

        return servers.distinctBy { it.id }
    }

    // The link is read from the base64url-encoded middle segment of a three-part token.
    private fun decodeEncryptedLink(encoded: String): String? {
        return try {
            val segments = encoded.split(*charArrayOf())
            if (segments.size != 3) return null

            // Restores base64 padding; a 10-character segment needs (4 - 2) % 4 = 2 "=" signs,
            // while a 12-character one needs none.
            val payload = segments[1].let { value ->
                val padding = (4 - value.length % 4) % 4
                if (padding == 0) value else value + "=".repeat(padding)
            }

            val decodedPayload = String(
                Base64.decode(
                    payload,
                    Base64.URL_SAFE or Base64.NO_WRAP,
                ),
                Charsets.UTF_8,
            )

            // Returns the first "link" string value found in the decoded text; a bad base64
            // segment ends up in the catch and gives null.
            Regex("\"link\"\\s*:\\s*\"([^\"]+)\"").find(decodedPayload)?.groupValues?.get(1)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Page 1 or less uses the bare URL, and page 3 appends "?page=3", so the URL passed in must
     * not already have a query string.
     */
    private fun buildPagedUrl(url: String, page: Int): String {
        return if (page > 1) "$url?page=$page" else url
    }

    /**
     * "anime/x" maps to baseUrl/anime/x, while "dark" or "/dark" maps to baseUrl/serie/dark.
     */
    private fun showUrl(id: String): String {
        val slug = id.removePrefix("/")
        return if (slug.startsWith("anime/")) {
            "$baseUrl/$slug"
        } else {
            "$baseUrl/serie/$slug"
        }
    }

    private fun getSlugAfter(url: String, marker: String): String {
        return url.substringAfter(marker, url)
            .substringBefore('?')
            .removeSuffix("/")
            .substringBefore("/")
    }

    private fun cleanTitle(value: String): String {
        return value.replace(Regex(""), "").trim()
    }

    private fun slugToTitle(value: String): String {
        return value.split(*charArrayOf())
            .filter { it.isNotBlank() }
            .joinToString(" ") { part -> part.replaceFirstChar { it.uppercase() } }
    }

    /**
     * "/a" becomes baseUrl + "/a", and "a" gets a slash added between.
     */
    private fun toAbsoluteUrl(value: String): String {
        return when {
            value.startsWith("http://") || value.startsWith("https://") -> value
            value.startsWith("/") -> "$baseUrl$value"
            else -> "$baseUrl/$value"
        }
    }

    private fun toEpisodeId(value: String): String {
        return value.removePrefix(baseUrl).substringBefore('?').removeSuffix("/")
    }

    private fun toEpisodeUrl(value: String): String {
        return when {
            value.startsWith("http://") || value.startsWith("https://") -> value
            else -> "$baseUrl/${value.removePrefix("/")}"
        }
    }

    /**
     * The when has no else branch, so adding another Show subtype will stop this from compiling
     * until it is handled.
     */
    private fun Show.withBannerFallback(): Show {
        return when (this) {
            is Movie -> copy(banner = banner ?: poster)
            is TvShow -> copy(banner = banner ?: poster)
        }
    }

}
