package com.lanrevan.clonex.extractors

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.lanrevan.clonex.utils.NetworkClientFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Locale

/**
 * The base of the extractors that drive a WebView of their own (WaawExtractor): the context the WebView is made in,
 * and the helpers that watch its pages for the stream. The first commit holds no body of it; it is written from
 * WaawExtractor's calls.
 */
abstract class BaseExtractor : Extractor() {
    override val name: String get() = javaClass.simpleName.removeSuffix("Extractor")
    override val mainUrl = ""

    /** The application context the extractor's WebView is made in (given where the extractor is built). */
    lateinit var context: Context

    private val pageClient: OkHttpClient by lazy { NetworkClientFactory.createBuilder().followRedirects(true).build() }

    /** The page to open for a link: the link itself, made absolute against the host's base. */
    protected fun normalizeWatchUrl(link: String, baseUrl: String): String = when {
        link.startsWith("//") -> "https:$link"
        link.startsWith("/") -> baseUrl + link
        else -> link.trim()
    }

    /** Ad and tracker hosts, answered empty instead of loaded. */
    protected fun isBlockedUrl(url: String): Boolean {
        val host = android.net.Uri.parse(url).host?.lowercase(Locale.ROOT) ?: return false
        return BLOCKED_HOSTS.any { host == it || host.endsWith(".$it") }
    }

    protected fun looksLikePlayableStream(url: String): Boolean {
        val lower = url.lowercase(Locale.ROOT)
        return lower.contains(".m3u8") || lower.contains(".mp4") || lower.contains(".mpd")
    }

    /** Only an http(s) HLS playlist is taken as the stream (the video is played as "hls"). */
    protected fun isValidWaawStream(url: String): Boolean =
        url.startsWith("http") && url.lowercase(Locale.ROOT).contains(".m3u8") && !isBlockedUrl(url)

    /**
     * A page document (the watch page or its player frame) is fetched here and given back with the hooks first in
     * it, so that they see the player's own requests; null for anything else, which the WebView loads itself.
     */
    protected fun maybePatchHtmlResponse(request: WebResourceRequest): WebResourceResponse? {
        val accept = request.requestHeaders.entries.firstOrNull { it.key.equals("accept", true) }?.value.orEmpty()
        if (request.method != "GET" || !(request.isForMainFrame || accept.contains("text/html"))) return null
        return try {
            val builder = Request.Builder().url(request.url.toString())
            request.requestHeaders.forEach { (k, v) -> builder.header(k, v) }
            pageClient.newCall(builder.build()).execute().use { response ->
                val type = response.body?.contentType()
                if (!response.isSuccessful || type?.subtype != "html") return null
                val html = response.body!!.string()
                val at = html.indexOf("<head>", ignoreCase = true).let { if (it < 0) 0 else it + 6 }
                val patched = html.substring(0, at) + "<script>$HOOKS</script>" + html.substring(at)
                WebResourceResponse("text/html", "utf-8", patched.byteInputStream())
            }
        } catch (e: Exception) {
            null
        }
    }

    /** Reports the player's playlist requests to the page's WaawBridge. */
    protected fun injectWaawHooks(view: WebView) = view.evaluateJavascript(HOOKS, null)

    /** Presses the page's play buttons a moment after it loads, for players that wait for a click. */
    protected fun scheduleInteraction(view: WebView) {
        view.postDelayed({ view.evaluateJavascript(PLAY, null) }, 1000)
    }

    private companion object {
        val BLOCKED_HOSTS = setOf("doubleclick.net", "googlesyndication.com", "facebook.com", "twitter.com", "yandex.ru", "tiktok.com")

        const val HOOKS = """(function() {
  if (window.__waawHooks || !window.WaawBridge) return; window.__waawHooks = true;
  function report(u) { try { if (u && String(u).indexOf('.m3u8') >= 0) WaawBridge.onM3u8Found(new URL(u, location.href).href); } catch (e) {} }
  var open = XMLHttpRequest.prototype.open;
  XMLHttpRequest.prototype.open = function(m, u) { report(u); return open.apply(this, arguments); };
  if (window.fetch) { var f = window.fetch; window.fetch = function(r) { report(r && r.url ? r.url : r); return f.apply(this, arguments); }; }
  document.querySelectorAll('video, video source').forEach(function(v) { report(v.src); });
})();"""

        const val PLAY = """(function() {
  document.querySelectorAll('button[class*="play"], .vjs-big-play-button, .plyr__control--overlaid, [aria-label*="Play"]').forEach(function(b) { b.click(); });
  document.querySelectorAll('video').forEach(function(v) { v.play().catch(function() {}); });
})();"""
    }
}

/** WaawExtractor as TvProvider builds it, on the app's context. */
fun WaawExtractor(context: Context): WaawExtractor = WaawExtractor().also { it.context = context }
