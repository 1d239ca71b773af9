package app.core

import android.graphics.Bitmap
import android.os.Handler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

/**
 * WebViewSniffer's page client: every request the page makes goes to the HLS detector, which keeps
 * the playlist URLs; once the page has loaded, its HTML is searched too. If nothing is found within
 * [PAGE_TIMEOUT_MS] of the first page load, the sniff fails.
 */
class HlsWebViewClient(
    private val lastHlsCall: Ref.ObjectRef<HlsWebViewDetector?>,
    private val anyPlayback: AtomicBoolean,
    private val pageState: AtomicInteger,
    private val host: String,
    private val lastByPath: MutableMap<String, String>,
    private val url: String,
    private val cont: CancellableContinuation<VideoSource>,
    private val responseState: AtomicInteger,
    private val requestState: AtomicInteger,
    private val archiveCaptured: Ref.ObjectRef<String?>,
    private val finished: AtomicBoolean,
    private val handler: Handler,
    private val token: Any,
    private val webView: WebView,
    private val requestBurstTimeoutTriggered: AtomicBoolean,
    private val seenFirstHls: Ref.ObjectRef<MediaData?>,
    private val burstLock: AtomicBoolean,
    private val scope: CoroutineScope,
) : WebViewClient() {

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        if (finished.get()) return null
        requestState.incrementAndGet()
        lastHlsCall.element?.reportNetworkUrl(request.url.toString(), request.requestHeaders ?: emptyMap<String, String>())
        // The WebView loads every request itself
        return null
    }

    override fun onPageStarted(view: WebView, pageUrl: String, favicon: Bitmap?) {
        pageState.incrementAndGet()
        lastHlsCall.element?.currentUrl = pageUrl
    }

    override fun onPageFinished(view: WebView, pageUrl: String) {
        if (finished.get()) return
        responseState.incrementAndGet()
        val detector = lastHlsCall.element ?: return
        detector.currentUrl = pageUrl
        view.evaluateJavascript("document.documentElement ? document.documentElement.outerHTML : ''") { result ->
            val html = runCatching { JSONArray("[$result]").getString(0) }.getOrNull()
            if (!html.isNullOrEmpty() && !finished.get()) detector.reportPageUrls(pageUrl, "text/html", html, emptyMap<String, String>())
        }
        if (requestBurstTimeoutTriggered.compareAndSet(false, true)) {
            WebViewSniffer.scheduleTimeout(finished, cont, handler, token, PAGE_TIMEOUT_MS) {
                if (seenFirstHls.element == null && archiveCaptured.element == null) {
                    WebViewSniffer.finishOnce(finished, handler, token, lastHlsCall, webView, "no HLS stream on $host")
                    if (cont.isActive) cont.resumeWithException(IllegalStateException("No HLS stream found at $url"))
                }
            }
        }
    }

    companion object {
        const val PAGE_TIMEOUT_MS = 20_000L
    }
}
