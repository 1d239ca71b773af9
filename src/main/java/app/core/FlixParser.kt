package app.core

import com.lanrevan.clonex.models.Show
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.providers.FlixLatamProvider
import com.lanrevan.clonex.providers.FlixLatamProvider.FlixLatamService
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

/**
 * The flixlatam.com pages as the home scraper, the search and the warm-up read them: fetched with
 * FlixLatamProvider's service and parsed by its item parser.
 */
object FlixParser {
    private val service by lazy { FlixLatamService.build(FlixLatamProvider.baseUrl) }

    /** Fetches one page of the site as a jsoup Document, sending the referer. */
    class PageFetcher {
        suspend fun fetch(url: String, referer: String): Document = service.getPage(url, referer)

        suspend fun fetchDocument(url: String, referer: String): Document = fetch(url, referer)
    }

    val client = PageFetcher()
    val fetcher get() = client
    val instance get() = this

    // Headers that end in "Ver más"/"Ver todo" name the same row.
    private val titleSuffix = Regex("\\s*(Ver m[aá]s|Ver todo)\\s*$", RegexOption.IGNORE_CASE)

    /** The row title of a home section header, or null when nothing is left of it. */
    fun sectionTitle(raw: String): String? = raw.replace(titleSuffix, "").trim().ifBlank { null }

    /** The movies and series of the given `article.item` elements; others are left out. */
    fun parseItems(elements: List<Element>): List<Show> = FlixLatamProvider.parseShows(elements)

    /** Warms the connection to a server's page; a failure is left to the player. */
    suspend fun parse(channel: ChannelInfo) {
        if (channel.src.isBlank()) return
        try {
            fetch(channel.src, FlixLatamProvider.baseUrl)
        } catch (e: Exception) {
            e.message
        }
    }

    /** A listing page of the site (`peliculas`, `series`, `generos/<id>`), page by page. */
    suspend fun load(path: String?, page: Int): List<Show> {
        val base = "${FlixLatamProvider.baseUrl}/${path.orEmpty()}"
        val url = if (page > 1) "$base?page=$page" else base
        return parseItems(fetch(url, FlixLatamProvider.baseUrl).select(".items article.item"))
    }

    /** A page of the site by its URL, with the home page as the default referer. */
    suspend fun parse(url: String?, referer: String?): Document =
        fetch(url ?: FlixLatamProvider.baseUrl, referer ?: FlixLatamProvider.baseUrl)

    private suspend fun fetch(url: String, referer: String) = client.fetch(url, referer)
}

/** The featured row shows a movie with another image as its banner. */
internal fun Movie.copy(image: String?): Movie = copy(banner = image)

internal fun TvShow.copy(image: String?): TvShow = copy(banner = image)
