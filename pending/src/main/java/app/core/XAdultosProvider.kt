/*
 * Supplies listings, details and playable links for one video site by scraping its HTML. getPage,
 * getMovieDetails and getStreams each fetch a page through RetryHelper.requestWithFallback, with
 * the direct request tried first and the browser request as fallback. They then read fields with
 * CSS selectors into Movie or ChannelInfo values. Categories come from a fixed list with no
 * network call. Search, shows, episodes, genres and people throw UnsupportedOperationException.
 */
package app.core

import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.coroutineScope
import app.core.On
import app.core.bh0

object XAdultosProvider : ContentProvider {
    override val name = "xADULTOS"
    override fun requiresLogin() = false
    override fun getLanguage() = "en"
    override fun getLogoUrl() = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcQ73c4ycr-AagSUOsLtu6KMOl3RG1u3VzftIgDC8DXRFr7PoByst5R4Ucd0binO1mZ9p7o&usqp=CAU"

    private val client = lazy(ServiceFactory2.PREFERENCES)

    private val defaultFilter = AppHelper.createApiClient(false)

    /**
     * Each pair is a site slug, used as the Genre id, and the display label shown to users;
     * getCategories keeps this order.
     */
    private val genreTags = listOf(
        Pair("Anal-12",  "Anal"),
        Pair("Oiled-22", "Aceite"),
        Pair("Amateur-65", "Amateur"),
        Pair("Asian_Woman-32", "Asiatica"),
        Pair("Creampie-40", "Creampie"),
        Pair("Ass-14", "Culazos"),
        Pair("Fucked_Up_Family-81", "Familia Jodida"),
        Pair("Interracial-27", "Interracial"),
        Pair("Teen-13", "Jovencitas"),
        Pair("Latina-16", "Latinas"),
        Pair("Lingerie-83", "Lenceria"),
        Pair("Blonde-20", "Rubias"),
        Pair("Big_Cock-34", "Polla Grande"),
        Pair("Lesbian-26", "Lesvianas")
    )

    override suspend fun getCategories(): List<Genre> = coroutineScope {
        genreTags.map { (slug, label) -> Genre(slug, label) }
    }

    /**
     * The direct and browser requests differ only in their last argument, 0 for the direct try and
     * 1 for the browser try; preferBrowser = false keeps the direct try first.
     */
    override suspend fun getPage(page: Int): List<Movie> {
        val doc = RetryHelper.requestWithFallback(
            label = "xAdultos página",
            preferBrowser = false,
            tryDirect = ProviderRequest(page, null, 0),
            tryBrowser = ProviderRequest(page, null, 1)
        )
        // Each div.thumb-block becomes one Movie, so a page with no such blocks yields an empty
        // list. Missing parts fall back to an empty id or title, duration 0 and quality "HD".
        val movies = doc.W("div.thumb-block").map { block ->
            val id = block.X("a")?.d("href")?.let { bh0.l0(it, "/") } ?: ""
            val title = block.X("p.title a")?.Z() ?: ""
            val fullTitle = block.X("p.title a")?.d("title")
            // parseDuration returns seconds, so "12:30" stores 750 in durationMs; a malformed
            // numeric segment throws NumberFormatException and aborts the whole page.
            val duration = block.X("span.duration")?.Z()?.let { parseDuration(it) } ?: 0
            val quality = block.X("span.quality")?.Z() ?: "HD"
            // The poster comes from the data-src attribute, not src, and is only normalized when
            // present.
            val poster = block.X("img")?.d("data-src")?.let { normalizeUrl(it) }

            Movie(
                id = id,
                title = title,
                description = fullTitle,
                releaseDate = null,
                durationMs = duration,
                rating = null,
                quality = quality,
                language = null,
                posterUrl = poster,
                cast = emptyList(),
                genres = emptyList(),
                countries = emptyList(),
                productionCompanies = emptyList()
            )
        }
        movies.size
        return movies
    }

    override suspend fun getMovieDetails(id: String): Movie {
        val doc = RetryHelper.requestWithFallback(
            label = "xAdultos detalle",
            preferBrowser = false,
            tryDirect = ProviderLoader(id, 0, null),
            tryBrowser = ProviderLoader(id, 1, null)
        )

        val html = doc.R()
        val videoUrl = extractVideoUrl(html)

        // The title is taken from the h1 heading, then the og:title meta tag, then an empty
        // string.
        val title = doc.X("h1.entry-title")?.Z()
            ?: doc.X("meta[property=og:title]")?.d("content") ?: ""

        val description = doc.X("meta[property=og:description]")?.d("content")

        val poster = doc.X("meta[property=og:image]")?.d("content")?.let { normalizeUrl(it) }

        val durationText = doc.X("span.duration")?.Z()
        val duration = durationText?.let { parseDuration(it) } ?: 0

        return Movie(
            id = id,
            title = title,
            description = description,
            releaseDate = null,
            durationMs = duration,
            rating = null,
            quality = "HD",
            language = null,
            posterUrl = poster,
            cast = emptyList(),
            genres = emptyList(),
            countries = emptyList(),
            productionCompanies = emptyList()
        )
    }

    /**
     * Callers must expect UnsupportedOperationException from this and the other unsupported
     * methods.
     */
    override suspend fun search(query: String, page: Int): List<Movie> {
        throw UnsupportedOperationException("Search not implemented")
    }

    override suspend fun getTvShows(page: Int): List<Movie> {
        throw UnsupportedOperationException("TV Shows not supported")
    }

    override suspend fun getShowDetails(id: String): Movie {
        throw UnsupportedOperationException("TV Shows not supported")
    }

    override suspend fun getEpisodes(show: String, season: String): List<Episode> {
        throw UnsupportedOperationException("Episodes not supported")
    }

    /**
     * MovieSummary fetches the same detail page as getMovieDetails and returns exactly one server.
     * VideoType always throws.
     */
    override suspend fun getStreams(type: Video.Type, id: String): List<ChannelInfo> {
        return when (type) {
            is MovieSummary -> {
                val doc = RetryHelper.requestWithFallback(
                    label = "xAdultos detalle",
                    preferBrowser = false,
                    tryDirect = ProviderLoader(id, 0, null),
                    tryBrowser = ProviderLoader(id, 1, null)
                )
                val html = doc.R()
                // When no pattern matches, the server still carries an empty url, which is passed
                // on to resolveStream.
                val videoUrl = extractVideoUrl(html) ?: ""
                val ds = ChannelInfo(
                    id = "main",
                    name = "Main Server",
                    url = videoUrl
                )
                listOf(ds)
            }
            is VideoType -> throw UnsupportedOperationException("Episodes not supported")
        }
    }

    override suspend fun resolveStream(ds: ChannelInfo): VideoSource {
        // A new StreamResolver is built for every call, with no state kept between streams.
        return StreamResolver(10).resolve(ds.url)
    }

    override suspend fun getRelated(id: String) {}
    override suspend fun getGenres(genre: String, page: Int): List<Movie> {
        throw UnsupportedOperationException("Genres not supported")
    }
    override suspend fun getPeople(query: String, page: Int): List<Movie> {
        throw UnsupportedOperationException("People not supported")
    }

    private fun parseThumbBlocks(doc: On): List<Movie> {
        return doc.W("div.thumb-block").map { block ->
            val id = block.X("a")?.d("href")?.let { bh0.l0(it, "/") } ?: ""
            val title = block.X("p.title a")?.Z() ?: ""
            val durationText = block.X("span.duration")?.Z()
            val poster = block.X("img")?.d("data-src")?.let { normalizeUrl(it) }
            val fullTitle = block.X("p.title a")?.d("title")
            val duration = durationText?.let { parseDuration(it) } ?: 0

            Movie(
                id = id,
                title = title,
                description = fullTitle,
                releaseDate = null,
                durationMs = duration,
                rating = null,
                quality = "HD",
                language = null,
                posterUrl = poster,
                cast = emptyList(),
                genres = emptyList(),
                countries = emptyList(),
                productionCompanies = emptyList()
            )
        }
    }

    /**
     * The patterns are tried in fixed priority: HLS setter, high-quality setter, plain setter,
     * then any bare http(s) link containing .mp4 or .m3u8. The first pattern with a match wins,
     * even if a later one would also match.
     */
    private fun extractVideoUrl(html: String): String? {
        val hlsPattern = java.util.regex.Pattern.compile("html5player\\.setVideoHLS\\('([^']+)'\\);")
        val highPattern = java.util.regex.Pattern.compile("html5player\\.setVideoUrlHigh\\('([^']+)'\\);")
        val urlPattern = java.util.regex.Pattern.compile("html5player\\.setVideoUrl\\('([^']+)'\\);")
        val mp4Pattern = java.util.regex.Pattern.compile("https?://[^\\s<>\"]+?(?:\\.mp4|\\.m3u8)[^\\s<>\"]*")

        val hlsMatcher = hlsPattern.matcher(html)
        if (hlsMatcher.find()) return hlsMatcher.group(1)

        val highMatcher = highPattern.matcher(html)
        if (highMatcher.find()) return highMatcher.group(1)

        val urlMatcher = urlPattern.matcher(html)
        if (urlMatcher.find()) return urlMatcher.group(1)

        val mp4Matcher = mp4Pattern.matcher(html)
        // This pattern has no capture group, so the whole match is returned, unlike the three
        // setter patterns.
        if (mp4Matcher.find()) return mp4Matcher.group()

        return null
    }

    // Converts "mm:ss" or "hh:mm:ss" to seconds; any other shape yields 0.
    private fun parseDuration(text: String): Int {
        // "1:02:03" splits into three parts and gives 3723; "90" has one part and gives 0. A
        // non-numeric part such as "1:xx" throws rather than returning 0.
        val parts = text.split(":")
        return when (parts.size) {
            2 -> parts[0].toInt() * 60 + parts[1].toInt()
            3 -> parts[0].toInt() * 3600 + parts[1].toInt() * 60 + parts[2].toInt()
            else -> 0
        }
    }

    private fun normalizeUrl(url: String): String {
        // Only protocol-relative URLs starting with "//" are changed, by prefixing "https:";
        // "http:" and relative paths pass through as they are.
        val fixed = when {
            url.startsWith("https:") -> url
            url.startsWith("//") -> "https:$url"
            else -> url
        }
        // Every result, fixed or not, goes through bh0.B0 with "?".
        return bh0.B0(fixed, "?")
    }
}
