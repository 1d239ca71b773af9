package app.core

import com.lanrevan.clonex.utils.NetworkClientFactory
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup

/**
 * Plain GETs for the loaders written from their frames (PageLoader, ContentLoader, RemoteApi,
 * RemoteConfig2, the anime and football pages): OkHttp off the caller's thread, jsoup for pages.
 */
internal object PlainPages {
    private val client: OkHttpClient by lazy { NetworkClientFactory.createBuilder().build() }

    /** The body at url; throws when the server can't be reached or answers with an error. */
    suspend fun text(url: String): String = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            response.body?.string().orEmpty()
        }
    }

    /** The page at url, parsed with url as its base (so absUrl works). */
    suspend fun document(url: String): Document = Jsoup.parse(text(url), url)

    /** The address a loader was given; a loader that was given none fails instead of guessing one. */
    fun address(url: String?, what: String): String =
        url?.takeIf { it.isNotBlank() } ?: throw IOException("No address set for $what")
}
