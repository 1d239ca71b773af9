package app.core

import android.webkit.WebResourceRequest
import android.webkit.WebView
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The page side of M3u8SnifferWebViewClient: fetches player pages itself so that the early patch can
 * go into their HTML, and starts the player once the bridge hooks are in.
 */
class WaawSource(private val client: OkHttpClient = AppContext.httpClient.value) {

    /** The player page [request] asks for, fetched with its own headers; null unless it is an HTML page. */
    fun interceptRequest(request: WebResourceRequest): HtmlResponse? {
        val builder = Request.Builder().url(request.url.toString())
        request.requestHeaders?.forEach { (key, value) -> builder.header(key, value) }
        client.newCall(builder.build()).execute().use { response ->
            val type = response.body?.contentType()
            if (!response.isSuccessful || type?.subtype != "html") return null
            val headers = LinkedHashMap<String, String>()
            response.headers.forEach { (key, value) -> headers[key] = value }
            return HtmlResponse(response.body!!.string(), "text/html", response.code, response.message.ifEmpty { "OK" }, headers)
        }
    }

    companion object {
        /** Reports playlist requests to WaawBridge before the page's own scripts run. */
        private const val EARLY_PATCH = """<script>(function() {
  if (window.__waawEarlyPatch) return; window.__waawEarlyPatch = true;
  function report(u) { try { if (u && String(u).indexOf('.m3u8') >= 0) WaawBridge.onM3u8Found(new URL(u, location.href).href); } catch (e) {} }
  var open = XMLHttpRequest.prototype.open;
  XMLHttpRequest.prototype.open = function(m, u) { report(u); return open.apply(this, arguments); };
  if (window.fetch) { var f = window.fetch; window.fetch = function(r) { report(r && r.url ? r.url : r); return f.apply(this, arguments); }; }
})();</script>"""

        /** Presses the player's play controls, for players that wait for a click. */
        private const val PLAY = """(function() {
  document.querySelectorAll('button[class*="play"], .vjs-big-play-button, [aria-label*="Play"]').forEach(function(b) { b.click(); });
  document.querySelectorAll('video').forEach(function(v) { v.play().catch(function() {}); });
})();"""

        /** [html] with the early patch right after its head tag (at the start when it has none). */
        @JvmStatic
        fun injectEarlyPatch(html: String): String {
            val at = html.indexOf("<head>", ignoreCase = true).let { if (it < 0) 0 else it + 6 }
            return html.substring(0, at) + EARLY_PATCH + html.substring(at)
        }

        /** Starts the player a moment after the hooks are in. */
        @JvmStatic
        fun injectScripts(source: WaawSource, view: WebView) {
            view.postDelayed({ view.evaluateJavascript(PLAY, null) }, 1000)
        }
    }
}

/** Hands a stream request the page made to the waiting sniff. */
object WebViewHlsExtractor {
    /** Completes [result] with [url] (an HLS stream when it names a playlist) and the headers the page sent. */
    @JvmStatic
    fun interceptHls(source: WaawSource, result: kotlinx.coroutines.CompletableDeferred<com.lanrevan.clonex.models.Video>,
                     url: String, pageUrl: String, headers: Map<String, String>) {
        if (result.isCompleted) return
        val type = if (url.contains(".m3u8", ignoreCase = true)) "hls" else null
        result.complete(com.lanrevan.clonex.models.Video(url, HashMap(headers), type, pageUrl))
    }
}
