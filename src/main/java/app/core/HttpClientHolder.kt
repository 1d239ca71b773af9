package app.core

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

/**
 * The HTTP side of the SoloLatino and Cinecalidad loaders: one OkHttp client whose cookie jar keeps
 * each site's session (SoloLatino's XSRF-TOKEN), a jsoup page fetcher on it, SoloLatino's card rows,
 * its player URLs as servers, and the premium (pelisserieshoy) source lists, one lock per stream.
 */
object HttpClientHolder {
    private const val SOLOLATINO = "https://sololatino.net"

    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder()
        .cookieJar(SiteCookieJar())
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /** Fetches a page on the holder's client and parses it with jsoup. */
    class PageFetcher {
        suspend fun fetch(url: String): Document = withContext(Dispatchers.IO) {
            val body = execute(Request.Builder().url(url).build()) ?: throw IOException("No page at $url")
            Jsoup.parse(body, url)
        }
    }

    val pageFetcher = PageFetcher()

    /** Runs request on the client: the body's text, or null when the site answers with an error. */
    fun execute(request: Request): String? =
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }

    /** The page at url (SoloLatino's home without one) as text, off the caller's thread. */
    suspend fun load(url: String?): String? = withContext(Dispatchers.IO) {
        execute(Request.Builder().url(url ?: SOLOLATINO).build())
    }

    /** The home's featured slider as movies and shows. */
    fun parseFeatured(doc: Document): List<Any> =
        doc.select(".slider article, #slider article").mapNotNull { parseCard(it) }

    /** A home section's cards as movies and shows. */
    fun parseSection(section: Element): List<Any> = section.select("article").mapNotNull { parseCard(it) }

    // A card without a link or a title, or linking to neither a movie nor a show, is skipped.
    private fun parseCard(card: Element): Any? {
        val link = card.selectFirst("a[href]") ?: return null
        val href = link.absUrl("href").ifBlank { link.attr("href") }
        val img = card.selectFirst("img")
        val title = (card.selectFirst("h3, h2, .title")?.text() ?: link.attr("title")).trim()
        if (title.isBlank()) return null
        val poster = img?.let { it.absUrl("data-src").ifBlank { it.absUrl("src") } }?.ifBlank { null }
        return when {
            href.contains("/pelicula") -> Movie(id = href, title = title, posterUrl = poster)
            href.contains("/serie") || href.contains("/anime") -> TvShow(id = href, title = title, posterUrl = poster)
            else -> null
        }
    }

    /**
     * The embed a player URL names, as one server: its id is the URL the extractors resolve, its
     * name the embed's host, and it carries the page it was asked from as Referer.
     */
    fun resolvePlayerUrl(url: String, referer: String): List<ServerModel> {
        val host = url.toHttpUrlOrNull()?.host ?: return emptyList()
        return listOf(ServerModel(id = url, name = host, src = url, headers = mapOf("Referer" to referer)))
    }

    /** One lock per premium stream (its URL without the volatile parameters). */
    val premiumLocks = ConcurrentHashMap<String, Mutex>()
    private val premiumPhases = ConcurrentHashMap<String, PremiumPhase>()

    /** A premium page's source: its label and the server it plays from. */
    class PremiumSource(val label: String, val server: String?)

    /** What a premium page gave: its sources and the headers its streams want. */
    class PremiumPhase(val sources: List<PremiumSource>, val headers: Map<String, String>)

    /**
     * A premium page's sources (the elements with data-server; their text is the label), kept per
     * URL until refresh asks the page again.
     */
    suspend fun fetchPremium(url: String, referer: String, refresh: Boolean): PremiumPhase {
        if (!refresh) premiumPhases[url]?.let { return it }
        val phase = withContext(Dispatchers.IO) {
            val body = execute(Request.Builder().url(url).header("Referer", referer).build())
                ?: throw IOException("Premium sin respuesta")
            val sources = Jsoup.parse(body, url).select("[data-server]").map {
                PremiumSource(it.text().trim(), it.attr("data-server").trim().ifBlank { null })
            }
            val origin = url.toHttpUrlOrNull()?.let { "${it.scheme}://${it.host}" } ?: url
            PremiumPhase(sources, mapOf("Referer" to url, "Origin" to origin))
        }
        premiumPhases[url] = phase
        return phase
    }

    /** The headers a player sends for a premium stream: the page's, less blank ones. */
    fun requestHeaders(headers: Map<String, String>): Map<String, String> = headers.filterValues { it.isNotBlank() }
}

/** Appends one part of a stable key, its length first, so that no two parts can run together. */
fun StringBuilder.appendKeyPart(part: String) {
    append(part.length).append(':').append(part).append('|')
}

/** A premium source's title: its label, with its server when the sources span several servers. */
fun premiumTitle(label: String, server: String?, withServer: Boolean): String =
    if (withServer && !server.isNullOrBlank()) "$label · $server" else label

/** Keeps the cookies the sites set for the run, so a site's session follows its requests. */
internal class SiteCookieJar : CookieJar {
    private val cookies = mutableListOf<Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (cookie in cookies) {
            this.cookies.removeAll { it.name == cookie.name && it.domain == cookie.domain && it.path == cookie.path }
            this.cookies += cookie
        }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        cookies.removeAll { it.expiresAt < now }
        return cookies.filter { it.matches(url) }
    }
}
