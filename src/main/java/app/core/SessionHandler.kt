package app.core

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup

/**
 * Cinecalidad's session: its pages fetched on a client that keeps the site's cookies, tried again
 * when the connection fails or the site answers 5xx.
 */
object SessionHandler {
    private const val SITE = "https://www.cinecalidad.am"
    private const val TRIES = 3
    private val client = OkHttpClient.Builder().cookieJar(SiteCookieJar()).build()

    /** The page's text; throws when every try failed. */
    suspend fun request(url: String): String = process(url, 0) ?: throw IOException("Sin respuesta de $url")

    /** The page parsed (the home without a URL), or null when it can't be had. */
    suspend fun fetch(url: String?, attempt: Int = 0): Document? {
        val target = url ?: SITE
        return process(target, attempt)?.let { Jsoup.parse(it, target) }
    }

    /** The page asked for from referer's page, parsed; null when it can't be had. */
    suspend fun handle(url: String?, referer: String?): Document? = withContext(Dispatchers.IO) {
        val target = url ?: SITE
        try {
            get(target, referer)?.let { Jsoup.parse(it, target) }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * The page's text (the home without a URL), [attempt] tries having been made already; null
     * when the site answers with a client error or every try failed.
     */
    suspend fun process(url: String?, attempt: Int): String? = withContext(Dispatchers.IO) {
        var tries = attempt
        var text: String? = null
        while (tries < TRIES) {
            try {
                text = get(url ?: SITE, null)
                break
            } catch (e: IOException) {
                tries++
            }
        }
        text
    }

    private fun get(url: String, referer: String?): String? {
        val request = Request.Builder().url(url)
            .apply { if (referer != null) header("Referer", referer) }
            .build()
        client.newCall(request).execute().use { response ->
            if (response.code >= 500) throw IOException("HTTP ${response.code}")
            return if (response.isSuccessful) response.body?.string() else null
        }
    }
}
