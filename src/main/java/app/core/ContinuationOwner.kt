package app.core

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup

/**
 * PelisPlus's pages: fetched with OkHttp off the caller's thread and parsed with jsoup, and its
 * listing cards read as movies and shows (anime ids keep an "anime/" prefix, as the home's do).
 */
object ContinuationOwner {
    private const val SITE = "https://pelisplus.to"
    private val client = OkHttpClient()

    /** The page at url; throws when the site can't be reached or answers with an error. */
    suspend fun fetchDocument(url: String): Document = invoke(url, null)

    /** The page at url, as PelisPlusPageLoader loads the home. */
    suspend fun load(url: String): Any = fetchDocument(url)

    /** The page at url (the home without one), asked for from referer's page when one is given. */
    suspend fun invoke(url: String?, referer: String?): Document = withContext(Dispatchers.IO) {
        val target = url ?: SITE
        val request = Request.Builder().url(target)
            .apply { if (referer != null) header("Referer", referer) }
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $target")
            Jsoup.parse(response.body?.string().orEmpty(), target)
        }
    }

    /** A listing's cards (articles with a link and a title) as movies and shows; others are skipped. */
    fun parseItems(doc: Document): List<Any> = doc.select("article").mapNotNull { card ->
        val href = card.selectFirst("a[href]")?.attr("href") ?: return@mapNotNull null
        val img = card.selectFirst("img")
        val title = (card.selectFirst("h2, h3")?.text() ?: img?.attr("alt")).orEmpty()
            .substringBefore(" (").trim()
        if (title.isBlank()) return@mapNotNull null
        val poster = extractPosterUrl(img?.attr("data-src")?.ifBlank { null } ?: img?.attr("src").orEmpty())
        val id = href.removeSuffix("/").substringAfterLast('/')
        when {
            href.contains("/pelicula/") -> Movie(id = id, title = title, posterUrl = poster)
            href.contains("/serie/") -> TvShow(id = id, title = title, posterUrl = poster)
            href.contains("/anime/") -> TvShow(id = "anime/$id", title = title, posterUrl = poster)
            else -> null
        }
    }

    /** A poster's path made absolute on the site; null when there is none. */
    fun extractPosterUrl(path: String): String? {
        val p = path.trim()
        return when {
            p.isEmpty() -> null
            p.startsWith("http://") || p.startsWith("https://") -> p
            p.startsWith("//") -> "https:$p"
            else -> "$SITE/${p.trimStart('/')}"
        }
    }
}
