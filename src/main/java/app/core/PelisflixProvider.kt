/*
 * Turns the HTML of one Spanish-language catalog site into the app's models: home rows, search
 * results, movie and show listings, detail pages, seasons, episodes, genre and people pages, and
 * playable servers. Each public method fetches a page through the Retrofit service built in init
 * and hands the jsoup Document to private parsers. parseItems is shared by every listing. Links
 * pass through normalizeUrl, so ids are absolute URLs on one base host and can be handed back to
 * the detail methods, such as a season id to getEpisodesBySeason. getServers decodes each player
 * button's Base64 data-url into a ChannelInfo, which getVideo then passes to the extractor lookup.
 */
package app.core

import android.util.Base64
import com.lanrevan.clonex.models.Video
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.extractors.Extractor as Extractor2
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.People as CollectionItem
import com.lanrevan.clonex.models.Season as SeasonItem
import com.lanrevan.clonex.models.Show as Marker2
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video.Server as ChannelInfo
import com.lanrevan.clonex.providers.JsoupConverterFactory as ConverterFactory2
import com.lanrevan.clonex.providers.Provider as ContentProvider
import org.jsoup.nodes.TextNode
import org.jsoup.select.Elements
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Apart from the two services, the object keeps no state between calls, and every parser works
 * only on the Document or Element it is given.
 */
object PelisflixProvider : ContentProvider {
    override val name = "PelisflixHD"
    override val language = "es"
    override val logo = "https://s.pelisflix1.link/flix/imgs/cropped-1F17F-p-button-128-192x192.png"
    val isEnabled = true

    /**
     * Assigned once in init, and it serves every page fetch except those made with a referer.
     */
    private val service: ApiService

    /**
     * Matches only the scheme and a known mirror host at the start of a URL. The lookahead demands
     * a slash or the end right after the host, so a longer host that merely begins with a mirror
     * name is left alone.
     */
    private val urlPattern = Regex(
        """^https?://(?:www\.)?(?:pelisflixhd\.win|pelisflixhd\.onl|pelisflix1\.link)(?=/|$)""",
        RegexOption.IGNORE_CASE
    )

    init {
        // Redirects are followed, and connect and read each wait up to 30 seconds before failing.
        // The DNS setup and the ResponseBuffer interceptor are applied to this same builder before
        // build().
        val okHttp = MediaHelpers.createBaseClient().apply {
            followRedirects(true)
            followSslRedirects(true)
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            DnsManager.applyDns(this)
            addInterceptor(ResponseBuffer())
        }.build()

        // The service shares the base host used by normalizeUrl. Its converter returns jsoup
        // Documents, which every parser below expects.
        service = MediaHelpers.createPooledClient()
            .baseUrl("https://pelisflix1.link/")
            .addConverterFactory(ConverterFactory2())
            .client(okHttp)
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Returns an absolute URL on the base host for relative input, or "" for null or blank input,
     * which callers treat as no link.
     */
    private fun normalizeUrl(raw: String?): String {
        val value = raw?.trim().orEmpty()
        if (value.isBlank()) return ""
        return when {
            // A mirror host is swapped for the base host while the path stays, so the same title
            // reached through two mirrors gets one id.
            urlPattern.containsMatchIn(value) -> urlPattern.replaceFirst(value, "https://pelisflix1.link")
            value.startsWith("http://", ignoreCase = true) ||
                value.startsWith("https://", ignoreCase = true) -> value
            value.startsWith("//") -> "https:$value"
            // This branch and the else both put a bare path on the base host: "/genero/x/" and
            // "genero/x/" both yield the base host plus /genero/x/.
            value.startsWith("/") -> "https://pelisflix1.link$value"
            else -> "https://pelisflix1.link/${value.removePrefix("/")}"
        }
    }

    /**
     * Checks run in order, so a label holding both LATINO and SUBTITULADO maps to Latino. Accented
     * and unaccented spellings are both matched on the upper-cased text.
     */
    private fun normalizeLanguage(raw: String): String {
        val text = raw.uppercase(Locale.ROOT)
        return when {
            text.contains("LATINO") -> "Latino"
            text.contains("CASTELLANO") || text.contains("ESPANOL") || text.contains("ESPAÑOL") -> "Castellano"
            text.contains("SUBTITULADO") || text.contains("SUBTITLED") -> "Subtitulado"
            // A blank label reaches here because it contains none of the words. Any other label is
            // kept trimmed, with its first letter upper-cased.
            raw.isBlank() -> "Server"
            else -> raw.trim().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        }
    }

    /**
     * Reads hours and minutes independently: "1h 45min" gives 60 + 45 = 105, "2h" gives 120 and
     * "50 min" gives 50.
     */
    private fun parseDuration(text: String?): Int? {
        if (text.isNullOrBlank()) return null
        val hours = Regex("""(\d+)\s*h""", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 0
        val minutes = Regex("""(\d+)\s*min""", RegexOption.IGNORE_CASE).find(text)
            ?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 0
        val total = hours * 60 + minutes
        // A total of zero, including when neither part is found, becomes null, so an unknown
        // runtime is not shown as 0.
        return total.takeIf { it > 0 }
    }

    /**
     * Returns null when no usable source is found, so callers can chain it with ?: to a fallback.
     */
    private fun extractImage(node: org.jsoup.nodes.Element?): String? {
        if (node == null) return null
        // Lazy-load attributes are tried before src, and inline data:image placeholders are
        // skipped. If all fail, the first srcset candidate's URL is used: "a.jpg 300w, b.jpg 600w"
        // yields a.jpg.
        val raw = listOf("data-src", "data-lazy-src", "data-original", "src")
            .asSequence()
            .map { node.attr(it) }
            .firstOrNull { it.isNotBlank() && !it.startsWith("data:image", ignoreCase = true) }
            ?: node.attr("srcset")
                .substringBefore(",")
                .trim()
                .substringBefore(" ")
                .takeIf { it.isNotBlank() }
            ?: return null
        return normalizeUrl(raw).takeIf { it.isNotBlank() }
    }

    /**
     * Prefers the page's background image. Otherwise it takes a backdrop element and reads
     * data-backdrop, then src, then the url(...) inside its inline style.
     */
    private fun extractBackdrop(doc: org.jsoup.nodes.Document): String? {
        val background = doc.selectFirst("img.TPostBg")?.let(::extractImage)
        if (background != null) return background

        val fallback = doc.selectFirst(".backdrop-image, .backdrop-image img, .card-hover-backdrop") ?: return null
        // When none of the three sources exists, normalizeUrl gets null and returns "", which the
        // takeIf turns into null.
        return normalizeUrl(
            fallback.attr("data-backdrop").ifBlank { null }
                ?: fallback.attr("src").ifBlank { null }
                ?: Regex("""url\(["']?([^"')]+)""")
                    .find(fallback.attr("style"))
                    ?.groupValues
                    ?.getOrNull(1)
        ).takeIf { it.isNotBlank() }
    }

    /**
     * Removes a leading "Ver", optionally followed by a type word, and then any leading "Serie".
     * So "Ver Serie X" and "Serie X" both become "X", and a missing heading gives "".
     */
    private fun extractTitle(root: org.jsoup.nodes.Element): String {
        val title = root.selectFirst("h1.Title, h1")?.text()?.trim().orEmpty()
        return title
            .replace(Regex("""^Ver\s+(?:Película\s+|Serie\s+)?""", RegexOption.IGNORE_CASE), "")
            .replace(Regex("""^Serie\s+""", RegexOption.IGNORE_CASE), "")
            .trim()
    }

    /**
     * Returns null when there is no description container or no candidate text longer than 20
     * characters.
     */
    private fun extractDescription(root: org.jsoup.nodes.Element): String? {
        val container = root.selectFirst(".Description") ?: return null
        // Only the container's own text nodes are joined, so text inside child elements is left
        // out, and a leading colon is dropped. Text of 20 characters or fewer falls back to the
        // first classless paragraph longer than 20.
        val plain = container.childNodes()
            .filterIsInstance<TextNode>()
            .joinToString(" ") { it.text() }
            .replace(Regex("""\s+"""), " ")
            .trim()
            .trimStart(':')
            .trim()
            .takeIf { it.length > 20 }
            ?: container.select("p:not([class])")
                .map { it.text() }
                .firstOrNull { it.length > 20 }
                ?: return null

        // Cut off the site's trailing notice
        val end = Regex("""\bRecuerda\s+que\b""", RegexOption.IGNORE_CASE).find(plain)?.range?.first ?: plain.length
        // With no notice found, end is the full length and the whole text is kept.
        return plain.substring(0, end)
            .trim()
            .takeIf { it.isNotBlank() }
    }

    /**
     * Returns the full text of the first server-button span that holds a quality token, not only
     * the token. The word boundaries stop a token from matching inside a longer word.
     */
    private fun extractQuality(doc: org.jsoup.nodes.Document): String? {
        val regex = Regex("""\b(?:4K|2160p|1080p|720p|HD|CAM)\b""", RegexOption.IGNORE_CASE)
        return doc.select(".Button.sgty span")
            .map { it.text() }
            .firstOrNull { regex.containsMatchIn(it) }
    }

    /**
     * Names lose a trailing comma left from the site's comma-separated lists. Entries with a blank
     * link or name are dropped before de-duplicating by id.
     */
    private fun parseGenres(root: org.jsoup.nodes.Element): List<Genre> {
        return root.select(".Description .Genre a[href*='/genero/']")
            .mapNotNull { link ->
                val url = normalizeUrl(link.attr("href"))
                val name = link.text().trim().trimEnd(',')
                if (url.isBlank() || name.isBlank()) null else Genre(url, name, emptyList())
            }
            .distinctBy { it.id }
    }

    /**
     * Applies the same rules as parseGenres to director or cast links, which become CollectionItem
     * entries without a filmography.
     */
    private fun parseLinks(elements: Elements): List<CollectionItem> {
        return elements
            .mapNotNull { link ->
                val url = normalizeUrl(link.attr("href"))
                val name = link.text().trim().trimEnd(',')
                if (url.isBlank() || name.isBlank()) null else CollectionItem(url, name)
            }
            .distinctBy { it.id }
    }

    /**
     * Looks only at sidebar post-list widgets whose title contains the given phrase; with no such
     * widget the result is empty.
     */
    private fun parseRelatedItems(doc: org.jsoup.nodes.Document, currentUrl: String): List<Marker2> {
        val related = doc.select("aside .Wdgt.widget_postlist")
            .firstOrNull { it.selectFirst(".Title")?.text()?.contains("Más títulos como este", ignoreCase = true) == true }
            ?: return emptyList()

        // The current page is removed so a title does not recommend itself, and duplicates are
        // dropped by id.
        return parseItems(related)
            .filter { item ->
                when (item) {
                    is Movie -> item.id != currentUrl
                    is TvShow -> item.id != currentUrl
                }
            }
            .distinctBy { item ->
                when (item) {
                    is Movie -> item.id
                    is TvShow -> item.id
                }
            }
    }

    /**
     * Parses listing cards of either tag into Movie or TvShow. The linked map keeps the first card
     * per id in page order, so a title shown twice on a page appears once.
     */
    private fun parseItems(root: org.jsoup.nodes.Element): List<Marker2> {
        val items = linkedMapOf<String, Marker2>()
        root.select("article.TPost.B, div.TPost.B").forEach { article ->
            val link = article.selectFirst("a[href*='/pelicula/'], a[href*='/serie/'], a[href*='/ver/']") ?: return@forEach
            // Cards without a link to a movie, show or /ver/ page were already skipped by the
            // selector above.
            val url = normalizeUrl(link.attr("href"))
            // The visible title is preferred; otherwise the poster's alt text is used with a
            // "Poster " or "Image " prefix removed. Cards with neither are skipped.
            val title = article.selectFirst("h2.Title, .TPMvCn .Title, .Title")?.text()?.trim()?.takeIf { it.isNotBlank() }
                ?: link.selectFirst("img")?.attr("alt")?.removePrefix("Poster ")?.removePrefix("Image ")?.trim()?.takeIf { it.isNotBlank() }
            if (title.isNullOrBlank()) return@forEach

            val poster = extractImage(article.selectFirst(".Image img, img"))
            val description = article.selectFirst(".Description > p:not(.Genre)")?.text()?.trim()?.takeIf { it.isNotBlank() }
            // Two markups are accepted for the year. The quality badge is the .Qlty element that
            // is not the year one.
            val releaseDate = article.selectFirst(".Info .Date, .Qlty.Yr")?.text()?.trim()?.takeIf { it.isNotBlank() }
            val runtime = parseDuration(article.selectFirst(".Info .Time")?.text())
            val quality = article.selectFirst(".Qlty:not(.Yr)")?.text()?.trim()?.takeIf { it.isNotBlank() }

            val parsed = when {
                // /ver/ links count as movies. This check runs before the /serie/ one, so a URL
                // holding both paths becomes a Movie.
                url.contains("/pelicula/", ignoreCase = true) || url.contains("/ver/", ignoreCase = true) ->
                    Movie(
                        id = url,
                        title = title,
                        overview = description,
                        released = releaseDate,
                        runtime = runtime,
                        quality = quality,
                        poster = poster
                    )
                url.contains("/serie/", ignoreCase = true) ->
                    TvShow(
                        id = url,
                        title = title,
                        overview = description,
                        released = releaseDate,
                        runtime = runtime,
                        quality = quality,
                        poster = poster
                    )
                else -> null
            } ?: return@forEach

            val key = when (parsed) {
                is Movie -> parsed.id
                is TvShow -> parsed.id
            }
            // putIfAbsent keeps the first card's data when an id repeats.
            items.putIfAbsent(key, parsed)
        }
        return items.values.toList()
    }

    /**
     * Builds a paged listing URL: page 1 or less gives the base with one trailing slash, and page
     * 3 gives base/page/3/. It serves movie, show, genre and people listings alike.
     */
    private fun getSeriesPageUrl(page: Int, url: String): String {
        val base = url.trimEnd('/')
        return if (page <= 1) "$base/" else "$base/page/$page/"
    }

    /**
     * Each section whose direct child has class Top becomes a row titled by that header. Sections
     * with a blank title or no parsable cards are dropped.
     */
    override suspend fun getHome(): List<Category> {
        val document = service.fetchPage("https://pelisflix1.link/")
        return document.select(".TpRwCont main > section")
            .mapNotNull { section ->
                val header = section.children().firstOrNull { it.hasClass("Top") } ?: return@mapNotNull null
                val title = header.selectFirst(".Title, h2, h3")?.text()?.trim().orEmpty()
                if (title.isBlank()) return@mapNotNull null
                val items = parseItems(section)
                if (items.isEmpty()) null else Category(title, items)
            }
    }

    /**
     * A blank query returns the genre list instead of results, and page is then ignored.
     */
    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> {
        return if (query.isBlank()) {
            getGenres()
        } else {
            // The trimmed query is form-encoded, so spaces become '+'. Page 1 or less uses the
            // root search URL; later pages put /page/N/ before the query.
            val encodedQuery = URLEncoder.encode(query.trim(), "UTF-8")
            val url = if (page <= 1) {
                "https://pelisflix1.link/?s=$encodedQuery"
            } else {
                "https://pelisflix1.link/page/$page/?s=$encodedQuery"
            }
            val document = service.fetchPage(url)
            // Parsing is limited to the first main section when present, and falls back to the
            // whole document, sidebar cards included, only when that section is missing.
            parseItems(document.selectFirst(".TpRwCont main > section") ?: document)
        }
    }

    override suspend fun getMovies(page: Int): List<Movie> {
        // Only Movie cards are kept from this listing, while getTvShows filters the same kind of
        // parse for TvShow.
        val url = getSeriesPageUrl(page, "https://pelisflix1.link/peliculas-online/")
        val document = service.fetchPage(url)
        return parseItems(document.selectFirst(".TpRwCont main > section") ?: document).filterIsInstance<Movie>()
    }

    override suspend fun getTvShows(page: Int): List<TvShow> {
        val url = getSeriesPageUrl(page, "https://pelisflix1.link/series-online/")
        val document = service.fetchPage(url)
        return parseItems(document.selectFirst(".TpRwCont main > section") ?: document).filterIsInstance<TvShow>()
    }

    override suspend fun getMovie(url: String): Movie {
        val normalizedUrl = normalizeUrl(url)
        val document = service.fetchPage(normalizedUrl)
        // A page without the detail block yields a Movie holding only the id instead of an error.
        val root = document.selectFirst("article.TPost.A .TPMvCn") ?: return Movie(id = normalizedUrl)
        val backdrop = extractBackdrop(document)
        // The poster falls back to the backdrop when the detail image is missing. Recommendations
        // exclude this page's own id.
        return Movie(
            id = normalizedUrl,
            title = extractTitle(root),
            overview = extractDescription(root),
            released = root.selectFirst(".Info .Date")?.text()?.trim(),
            runtime = parseDuration(root.selectFirst(".Info .Time")?.text()),
            quality = extractQuality(document),
            poster = extractImage(root.selectFirst(".Image img")) ?: backdrop,
            backdrop = backdrop,
            genres = parseGenres(root),
            directors = parseLinks(root.select(".Description .Director a[href]")),
            cast = parseLinks(root.select(".Description .Cast a[href]")),
            recommendations = parseRelatedItems(document, normalizedUrl)
        )
    }

    override suspend fun getTvShow(url: String): TvShow {
        val normalizedUrl = normalizeUrl(url)
        val document = service.fetchPage(normalizedUrl)
        val root = document.selectFirst("article.TPost.A .TPMvCn") ?: return TvShow(id = normalizedUrl)
        val backdrop = extractBackdrop(document)
        // Computed once so each season can reuse it as its poster.
        val poster = extractImage(root.selectFirst(".Image img")) ?: backdrop
        // Links with no readable season number are dropped. The list is de-duplicated by URL and
        // sorted by number through the season alias at the end of the file.
        val seasons = document.select("section.SeasonBx a[href*='/temporada/']")
            .mapNotNull { season ->
                val seasonUrl = normalizeUrl(season.attr("href"))
                // A trailing "-N" in the season URL wins, so a URL ending in -2/ gives season 2.
                // Otherwise "Temporada N" is read from the link text.
                val number = Regex("""-(\d+)/?$""").find(seasonUrl)?.groupValues?.getOrNull(1)?.toIntOrNull()
                    ?: Regex("""Temporada\s+(\d+)""", RegexOption.IGNORE_CASE).find(season.text())
                        ?.groupValues
                        ?.getOrNull(1)
                        ?.toIntOrNull()
                    ?: return@mapNotNull null
                SeasonItem(
                    id = seasonUrl,
                    number = number,
                    title = "Temporada $number",
                    poster = poster
                )
            }
            .distinctBy { it.id }
            .sortedBy { it.season }

        return TvShow(
            id = normalizedUrl,
            title = extractTitle(root),
            overview = extractDescription(root),
            released = root.selectFirst(".Info .Date")?.text()?.trim(),
            runtime = parseDuration(root.selectFirst(".Info .Time")?.text()),
            quality = extractQuality(document),
            poster = poster,
            backdrop = backdrop,
            seasons = seasons,
            genres = parseGenres(root),
            directors = parseLinks(root.select(".Description .Director a[href]")),
            cast = parseLinks(root.select(".Description .Cast a[href]")),
            recommendations = parseRelatedItems(document, normalizedUrl)
        )
    }

    override suspend fun getEpisodesBySeason(url: String, season: String): List<Episode> {
        val normalizedUrl = normalizeUrl(url)
        val document = service.fetchPage(normalizedUrl)
        // Each table row needs an episode link in its title cell, so header rows and rows without
        // one are skipped.
        return document.select("section.SeasonBx .TPTblCn tr")
            .mapNotNull { row ->
                val anchor = row.selectFirst(".MvTbTtl a[href*='/episodio/']") ?: return@mapNotNull null
                val episodeUrl = normalizeUrl(anchor.attr("href"))
                // The number cell wins; otherwise the URL's "-SxE" suffix is read, so a URL ending
                // in -1x5/ gives episode 5. Rows with neither are dropped, and the result is
                // sorted by episode number.
                val episodeNumber = row.selectFirst(".Num")?.text()?.trim()?.toIntOrNull()
                    ?: Regex("""-(\d+)x(\d+)/?$""", RegexOption.IGNORE_CASE).find(episodeUrl)
                        ?.groupValues
                        ?.getOrNull(2)
                        ?.toIntOrNull()
                    ?: return@mapNotNull null
                // A blank link text becomes a null title.
                Episode(
                    id = episodeUrl,
                    number = episodeNumber,
                    title = anchor.text().trim().ifBlank { null },
                    released = row.selectFirst(".Date")?.text()?.trim(),
                    poster = extractImage(row.selectFirst(".MvTbImg img"))
                )
            }
            .distinctBy { it.id }
            .sortedBy { it.episode }
    }

    /**
     * Fetches a paged listing at url and returns it as a CollectionItem whose filmography is every
     * parsed card.
     */
    override suspend fun getPeople(url: String, page: Int): CollectionItem {
        val normalizedUrl = normalizeUrl(url)
        val pageUrl = getSeriesPageUrl(page, normalizedUrl)
        val document = service.fetchPage(pageUrl)
        val root = document.selectFirst(".TpRwCont main > section") ?: document
        // The fallback name is the URL-decoded last path segment, so "a%20b" becomes "a b".
        val fallbackTitle = URLDecoder.decode(
            normalizedUrl.trimEnd('/').substringAfterLast('/'),
            "UTF-8"
        ).replace('+', ' ').trim()
        // A heading such as "Label: Name" keeps only the part after the first colon; without a
        // colon, substringAfter returns the whole heading.
        val genreName = root.selectFirst(".Top .Title, h1.Title, h1")
            ?.text()
            ?.trim()
            ?.substringAfter(':')
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: fallbackTitle
        return CollectionItem(
            id = normalizedUrl,
            name = genreName,
            filmography = parseItems(root).filterIsInstance<Marker2>()
        )
    }

    /**
     * Works like getPeople, except the heading text is kept whole.
     */
    override suspend fun getGenre(url: String, page: Int): Genre {
        val normalizedUrl = normalizeUrl(url)
        val pageUrl = getSeriesPageUrl(page, normalizedUrl)
        val document = service.fetchPage(pageUrl)
        val root = document.selectFirst(".TpRwCont main > section") ?: document
        // Without a heading, the name comes from the slug: "accion-y-aventura" becomes "Accion y
        // aventura".
        val name = root.selectFirst(".Top .Title, h1.Title, h1")
            ?.text()
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: normalizedUrl.trimEnd('/').substringAfterLast('/').substringBefore('?').replace('-', ' ')
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        return Genre(
            id = normalizedUrl,
            name = name,
            shows = parseItems(root).filterIsInstance<Marker2>()
        )
    }

    /**
     * Servers are grouped by the language dropdown they sit in and numbered from 1 within each
     * group.
     */
    override suspend fun getServers(data: String, video: Video.Type): List<ChannelInfo> {
        val normalizedUrl = normalizeUrl(data)
        val document = service.fetchPage(normalizedUrl)
        val mirrors = mutableListOf<ChannelInfo>()
        // The label comes from the button's span, or from the button's own text when the span is
        // blank.
        document.select(".optns-bx .drpdn").forEach { dropdown ->
            val label = normalizeLanguage(
                dropdown.selectFirst("button.bstd > span")?.ownText().orEmpty()
                    .ifBlank { dropdown.selectFirst("button.bstd")?.ownText().orEmpty() }
            )
            dropdown.select(".Button.sgty[data-url]").forEachIndexed { index, element ->
                buildVideoLink(element, label, index + 1)?.let(mirrors::add)
            }
        }
        // When no dropdown yields a link, every data-url button on the page is read instead. These
        // are numbered across the whole page and labelled by an enclosing dropdown if there is
        // one, so a blank label becomes "Server".
        if (mirrors.isEmpty()) {
            document.select(".Button.sgty[data-url]").forEachIndexed { index, element ->
                val label = normalizeLanguage(
                    element.closest(".drpdn")
                        ?.selectFirst("button.bstd > span")
                        ?.ownText()
                        ?: ""
                )
                buildVideoLink(element, label, index + 1)?.let(mirrors::add)
            }
        }
        // Buttons that resolve to the same link are kept once, and the first one wins.
        return mirrors.distinctBy { it.url }
    }

    /**
     * Returns null when data-url is blank or no decoding gives an http(s) URL, and the caller then
     * skips the button.
     */
    private fun buildVideoLink(element: org.jsoup.nodes.Element, language: String, fallbackIndex: Int): ChannelInfo? {
        val encoded = element.attr("data-url").trim()
        if (encoded.isBlank()) return null
        // data-url holds a Base64 link, possibly without padding; a '-' or '_' marks the URL-safe alphabet,
        // which the default decoder would skip over instead of refusing
        val urlSafe = encoded.any { it == '-' || it == '_' }
        // Without '-' or '_', the standard alphabet is tried first and URL-safe second; with them,
        // only URL-safe is tried. A throw, or a result that is not an http(s) URL, moves on to the
        // next flags.
        val decoded = listOf(Base64.DEFAULT, Base64.URL_SAFE or Base64.NO_WRAP).drop(if (urlSafe) 1 else 0).firstNotNullOfOrNull { flags ->
            runCatching {
                // The length is padded to a multiple of four: length 10 gets two '=', and length
                // 12 gets none.
                val padded = encoded + "=".repeat((4 - encoded.length % 4) % 4)
                String(Base64.decode(padded, flags), Charsets.UTF_8).trim()
            }.getOrNull()?.takeIf { it.startsWith("http://", ignoreCase = true) || it.startsWith("https://", ignoreCase = true) }
        } ?: return null

        // When the decoded link carries another http(s) URL as its whole query after
        // percent-decoding, that inner URL is used; otherwise the decoded link stays. A failed
        // percent-decode keeps the raw query.
        val resolved = decoded.toHttpUrlOrNull()?.encodedQuery
            ?.let { query -> runCatching { URLDecoder.decode(query, "UTF-8") }.getOrDefault(query) }
            ?.takeIf { it.startsWith("http://", ignoreCase = true) || it.startsWith("https://", ignoreCase = true) }
            ?: decoded

        val host = resolved.toHttpUrlOrNull()?.host.orEmpty()
            .removePrefix("www.")
            .substringBefore('.')
            .let {
                when {
                    it.contains("nupload", true) -> "Nupload"
                    it.contains("voe", true) -> "Voe"
                    it.contains("waaw", true) -> "Waaw"
                    it.contains("upstream", true) -> "Upstream"
                    it.contains("streamtape", true) -> "Streamtape"
                    it.isBlank() -> "Server"
                    else -> it.replaceFirstChar { character ->
                        if (character.isLowerCase()) character.titlecase(Locale.ROOT) else character.toString()
                    }
                }
            }

        // The link fills both URL positions. The name reads like "Latino - Abc 2": language, host
        // label and position.
        return ChannelInfo(resolved, "$language - $host $fallbackIndex", resolved)
    }

    /**
     * Does nothing and returns Unit, so no subtitles are loaded here.
     */
    suspend fun loadSubtitles(data: String) = Unit

    /**
     * The chosen server's link and the server itself are handed to the extractor lookup defined at
     * the end of the file.
     */
    override suspend fun getVideo(data: ChannelInfo): Video {
        return Extractor2.findExtractor(data.url, data)
    }

    /**
     * Called by search for a blank query.
     */
    private suspend fun getGenres(): List<Genre> {
        val document = service.fetchPage("https://pelisflix1.link/")
        // Finds the menu entry whose own first link reads "GÉNEROS" and takes its genre links.
        // When no such entry exists, the genre links in nav.Menu are used instead.
        val genreButton = document.select("li.menu-item-has-children")
            .firstOrNull { it.children().firstOrNull { child -> child.tagName() == "a" }?.text()?.contains("GÉNEROS", ignoreCase = true) == true }
        val anchors = genreButton?.select("a[href*='/genero/']") ?: document.select("nav.Menu a[href*='/genero/']")
        // Links with a blank URL or name are dropped, then duplicates by id.
        return anchors.mapNotNull { anchor ->
            val url = normalizeUrl(anchor.attr("href"))
            val name = anchor.text().trim()
            if (url.isBlank() || name.isBlank()) null else Genre(url, name, emptyList())
        }
            .distinctBy { it.id }
    }

    // Pages read with their Referer, through the same converter as [service].
    private val pages: PageService by lazy {
        // Built on the first fetch that has a referer. It uses the same base URL and converter but
        // not the OkHttp client configured in init.
        MediaHelpers.createPooledClient()
            .baseUrl("https://pelisflix1.link/")
            .addConverterFactory(ConverterFactory2())
            .build()
            .create(PageService::class.java)
    }

    /** The page at [url], sent with [referer] when one is given (ContinuationWithState re-enters it). */
    suspend fun fetch(url: String?, referer: String?): org.jsoup.nodes.Document {
        // A blank referer uses the main service. Otherwise the page is requested through pages
        // with the referer and a fixed user agent string.
        val pageUrl = normalizeUrl(url)
        if (referer.isNullOrBlank()) return service.fetchPage(pageUrl)
        return pages.fetchPageWithReferer(pageUrl, referer, "Mozilla/5.0")
    }
}

// The names this provider reads of the app's models.
private val ChannelInfo.url get() = src
/**
 * Lets getTvShow sort seasons by number.
 */
private val SeasonItem.season get() = number
/**
 * Lets getEpisodesBySeason sort episodes by number.
 */
private val Episode.episode get() = number
/**
 * Forwards to the extractor companion's extract with the same link and server.
 */
private suspend fun Extractor2.Companion.findExtractor(url: String, server: ChannelInfo) = extract(url, server)
