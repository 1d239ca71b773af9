package app.core

import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.TvShow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The lacartoons.com pages as its home, category and search jobs read them: fetched with OkHttp,
 * parsed with jsoup. Every item there is a series.
 */
object HtmlParser {
    private const val HOST = "https://www.lacartoons.com"

    /** Fetches a page of the site; an answer other than 2xx throws. */
    class PageClient {
        private val http by lazy {
            OkHttpClient.Builder()
                .apply { DnsManager.applyDns(this) }
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        suspend fun get(url: String): String = withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url).header("User-Agent", "Mozilla/5.0").build()
            http.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                response.body!!.string()
            }
        }

        suspend fun getDocument(url: String): Document = parse(get(url))
    }

    val client = PageClient()

    /** Parses a page of the site, so that links resolve against it. */
    fun parse(html: String): Document = Jsoup.parse(html, HOST)

    /** The series a page lists: each link to a series with its image and its name. */
    fun parseRecentItems(root: Element): List<TvShow> =
        root.select("a[href*=/serie/]").mapNotNull { link ->
            val id = link.attr("href").substringAfter("/serie/").substringBefore('?').trim('/')
            val image = link.selectFirst("img")
            val title = link.selectFirst("p")?.text()?.trim().orEmpty().ifBlank { image?.attr("alt").orEmpty() }
            if (id.isBlank() || title.isBlank()) return@mapNotNull null
            val poster = image?.absUrl("src")?.ifBlank { null }
            TvShow(id = id, title = title, poster = poster, banner = poster)
        }.distinctBy { it.id }

    /** One page of a category, as the category form of the home page asks for it. */
    suspend fun parse(key: String?, page: Int): Genre {
        val id = key.orEmpty()
        val doc = client.getDocument("$HOST/?Categoria_id=$id&page=${page.coerceAtLeast(1)}")
        return Genre(id, doc.title(), parseRecentItems(doc))
    }

    suspend fun parseGenre(key: String, page: Int): Genre = parse(key, page)

    /** A category's first page as a row, or null when it holds nothing. */
    suspend fun loadCategory(key: String, title: String): Category? = loadSourcesJob(key, title)
}
