package app.core

import com.lanrevan.clonex.models.Video

/** Where an HLS candidate was seen: the detector script's sources, or NETWORK for a request the page made. */
enum class ResourceType { PLAYER, FETCH, XHR, PERFORMANCE, HTML, DOM, NETWORK }

/** One HLS playlist candidate seen in a WebView, with the headers to fetch it with. */
class RequestInfo(
    @JvmField val url: String,
    @JvmField val type: ResourceType,
    @JvmField val contentType: String?,
    @JvmField val referrer: String?,
    @JvmField val requestHeaders: Map<String, String>?,
    @JvmField val poster: String?,
    @JvmField val headers: Map<String, String>,
    @JvmField val destinationUrl: String?,
) {
    /** The form the Java callers use: the last argument is Kotlin's default mask, and the values given are kept. */
    constructor(
        url: String, type: ResourceType, contentType: String?, referrer: String?, requestHeaders: Map<String, String>?,
        poster: String?, headers: Map<String, String>, destinationUrl: String?, defaults: Int,
    ) : this(url, type, contentType, referrer, requestHeaders, poster, headers, destinationUrl)
}

/** The stream WebViewSniffer hands back, under the names it gives the fields. */
fun VideoSource(url: String, headers: Map<String, String>?, mimeType: String?, destinationUrl: String?, referer: String?): Video =
    Video(source = url, headers = headers, type = mimeType, referer = referer, sourceUrl = destinationUrl)

/** Short logging form of a URL: scheme, host and path, no query. */
object UrlUtils {
    @JvmStatic
    fun describe(url: String): String = url.substringBefore('?')
}
