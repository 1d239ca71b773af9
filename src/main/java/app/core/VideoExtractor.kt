package app.core

import com.lanrevan.clonex.providers.extractOptimized

/**
 * The base of app/core's hosts that VideoSourceProvider picks by kind (Megacloud, Dokicloud). Written from its
 * callers: the first commit holds no body of it. A host without a parser of its own is extracted as the app does for
 * any such page, in the WebView ([extractOptimized]).
 */
abstract class VideoExtractor(val mode: Int, val forcePublicHost: Boolean) {
    abstract val name: String
    abstract val domain: String

    open suspend fun extract(url: String): Any? = extractOptimized(url)

    /** A sources answer this build can't turn into a video (Megacloud's). */
    fun throwUnsupported(response: Any?): Nothing =
        throw UnsupportedOperationException("$name: unsupported sources answer (${response.toString().take(80)})")
}
