/*
 * Runs a hidden WebView on a page and turns a detected HLS playlist request into a VideoSource for
 * a suspended caller. sniff configures the WebView, gives one HlsWebViewDetector and one
 * HlsWebViewClient the same atomics, refs and header map, then loads the page, and those
 * collaborators call back into the companion functions. handleRequest either emits a hit at once
 * or keeps the best candidate and arms one 7-second fallback, and emitHlsStream builds the headers
 * and resumes the continuation. finishOnce is the shared teardown: it sets the finished flag,
 * removes callbacks posted under the shared token and destroys the WebView on the main thread.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

/**
 * Headless WebView sniffer for HLS playlists.
 *
 * - [url]: Page/embed URL (used as default Referer).
 * - [headers]: Optional extra headers set for the initial page load.
 */
class WebViewSniffer(
    private val context: Context,
    private val url: String,
    private val headers: Map<String, String>
) {
    /**
     * Suspends until a stream is emitted, the continuation is cancelled, or setup throws; the
     * WebView is built and loaded on the calling thread.
     */
    @SuppressLint("SetJavaScriptEnabled")
    suspend fun sniff(scope: CoroutineScope): VideoSource = suspendCancellableCoroutine { cont ->
        val webView = WebView(context)
        // Main-looper handler shared by timeouts and teardown; timeouts are posted with token, so
        // finishOnce can remove them all with one call.
        val handler = Handler(Looper.getMainLooper())
        val token = Any()
        // One-shot flag that finishOnce sets; emitHlsStream and scheduleTimeout check it so late
        // events after the end are ignored.
        val finished = AtomicBoolean(false)
        // Empty until the detector is attached, so a cancellation or setup error before that still
        // reaches finishOnce with an empty ref.
        val lastHlsCall = Ref.ObjectRef<HlsWebViewDetector?>()

        // Cancellation uses the same finishOnce path, so a cancel racing with a found stream tears
        // the WebView down only once.
        cont.invokeOnCancellation { finishOnce(finished, handler, token, lastHlsCall, webView, "cancelled") }

        try {
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                mediaPlaybackRequiresUserGesture = false

                // Images stay blocked unless the URL contains one of these two fragments, in which
                // case they load normally.
                if (!url.contains("epicplayplay", ignoreCase = false) &&
                    !url.contains("marshlitigation", ignoreCase = false)
                ) {
                    blockNetworkImage = true
                    loadsImagesAutomatically = false
                } else {
                    blockNetworkImage = false
                    loadsImagesAutomatically = true
                }

                cacheMode = WebSettings.LOAD_NO_CACHE
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                javaScriptCanOpenWindowsAutomatically = true

                // Hardening – disable common attack surface
                allowFileAccess = false
                allowContentAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false

                // Desktop-like UA
                userAgentString =
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Safari/537.36"
            }

            EmptyWebResponse.configure(webView)

            // Per-run state shared by the detector and client: archiveCaptured gets the emitted
            // URL, lastByPath the emitted request's headers, seenFirstHls the held-back candidate,
            // burstLock guards the single fallback timer, and anyPlayback is the one-shot emit
            // guard in emitHlsStream.
            val archiveCaptured = Ref.ObjectRef<String?>()
            val lastByPath = mutableMapOf<String, String>()
            val anyPlayback = AtomicBoolean(false)
            val pageState = AtomicInteger()
            val requestBurstTimeoutTriggered = AtomicBoolean(false)
            val burstLock = AtomicBoolean(false)
            val seenFirstHls = Ref.ObjectRef<MediaData?>()
            val requestState = AtomicInteger()
            val responseState = AtomicInteger()

            // host stays empty when the URL has no host or parsing throws, and the client receives
            // it either way.
            var host = ""
            try {
                val parsedHost = Uri.parse(url).host
                if (parsedHost != null) {
                    host = parsedHost
                }
            } catch (_: Exception) {
            }

            // Detector and client share these objects, so whichever sees a stream first wins
            // through the finished flag and the anyPlayback guard.
            val completion = HlsWebViewDetector(
                webView,
                url,
                ReusableHlsCompletion(
                    seenFirstHls,
                    burstLock,
                    cont,
                    finished,
                    anyPlayback,
                    archiveCaptured,
                    lastByPath,
                    url,
                    scope,
                    handler,
                    token,
                    lastHlsCall,
                    webView
                ),
            )
            // lastHlsCall is filled only after attach returns, so if attach throws, the teardown
            // in the catch block receives an empty ref.
            completion.attach()
            lastHlsCall.element = completion

            val baseClient = HlsWebViewClient(
                lastHlsCall,
                anyPlayback,
                pageState,
                host,
                lastByPath,
                url,
                cont,
                responseState,
                requestState,
                archiveCaptured,
                finished,
                handler,
                token,
                webView,
                requestBurstTimeoutTriggered,
                seenFirstHls,
                burstLock,
                scope,
            )
            webView.webViewClient = baseClient

            // The extra headers go only with this first page load; later requests made by the page
            // are not given them here.
            if (headers.isNotEmpty()) {
                UrlUtils.describe(url)
                webView.loadUrl(url, HashMap(headers))
            } else {
                UrlUtils.describe(url)
                webView.loadUrl(url)
            }
        } catch (err: Throwable) {
            // Tear down first, then resume with the error only if cancellation has not already
            // closed the continuation.
            finishOnce(finished, handler, token, lastHlsCall, webView, "error configuring or starting WebView")
            if (cont.isActive) cont.resumeWithException(err)
        }
    }

    companion object {

        /**
         * Turns one detected request into the result: records its URL, rebuilds lastByPath from
         * its headers, adds missing defaults, tears down and resumes cont.
         */
        @JvmStatic
        fun emitHlsStream(
            cont: CancellableContinuation<VideoSource>,
            finished: AtomicBoolean,
            hasResponseTriggered: AtomicBoolean,
            archiveCaptured: Ref.ObjectRef<String?>,
            lastByPath: MutableMap<String, String>,
            capturedUrl: String,
            ua: String,
            handler: Handler,
            scheduler: Any,
            lastHlsCall: Ref.ObjectRef<HlsWebViewDetector?>,
            webView: WebView,
            rb: MediaData
        ) {
            // If we already finished (playable found), ignore any late background hits
            if (!cont.isActive || finished.get()) return

            // A URL that fails Dialogs.isValidUrl is dropped before the one-shot guard is taken,
            // so a later valid hit can still emit.
            if (!Dialogs.isValidUrl(rb.url)) return

            // Only emit once to avoid racing with other hooks
            if (!hasResponseTriggered.compareAndSet(false, true)) {
                return
            }

            archiveCaptured.element = rb.url

            // Merge headers, keeping only the useful ones
            val usefulKeys = listOf(
                "referer",
                "origin",
                "user-agent",
                "authorization",
                "cookie",
                "accept",
                "accept-language",
                "range"
            )

            // Clearing first keeps headers from any earlier fill out of the result; only keys in
            // usefulKeys survive, matched after lowercasing.
            lastByPath.clear()
            lastByPath += Dialogs.mergeHeaders(rb.requestHeaders, rb.url, rb.headers)
                .filter { (k, _) ->
                    usefulKeys.contains(k.lowercase(Locale.ROOT))
                }

            // The page URL is used when the request has no referrer or it does not start with
            // http; for example, about:blank fails the test and capturedUrl becomes the referer.
            val referer =
                rb.referrer?.takeIf { it.startsWith("http") } ?: capturedUrl
            // Each default is added only when no key matches case-insensitively, so a captured
            // lowercase user-agent is kept and no second entry is added.
            if (lastByPath.keys.none { it.equals("User-Agent", ignoreCase = true) })
                lastByPath["User-Agent"] = ua
            if (lastByPath.keys.none { it.equals("Referer", ignoreCase = true) })
                lastByPath["Referer"] = referer
            if (lastByPath.keys.none { it.equals("Origin", ignoreCase = true) }) {
                runCatching {
                    val uri = Uri.parse(referer)
                    if (!uri.scheme.isNullOrBlank() && !uri.host.isNullOrBlank()) {
                        lastByPath["Origin"] = "${uri.scheme}://${uri.host}"
                    }
                }
            }
            // Add cookies from CookieManager if available and not already set
            if (lastByPath.keys.none { it.equals("Cookie", ignoreCase = true) }) {
                // Cookies come from the shared CookieManager for the stream URL, so cookies the
                // page set while loading are included.
                CookieManager.getInstance().getCookie(rb.url)?.takeIf { it.isNotBlank() }
                    ?.let { lastByPath["Cookie"] = it }
            }

            // Finish: create and emit source
            finishOnce(finished, handler, scheduler, lastHlsCall, webView, "HLS found by reusable detector")

            // Ensure the continuation is still active
            if (!cont.isActive) return
            // toMap copies the headers, so the returned source does not change if lastByPath is
            // modified later.
            cont.resume(
                VideoSource(
                    url = rb.url,
                    headers = lastByPath.toMap(),
                    mimeType = "hls",
                    destinationUrl = rb.destinationUrl,
                    referer = referer
                )
            )
        }

        /**
         * Posts block to run at an absolute uptime, tagged with the scheduler token so finishOnce
         * can remove it; nothing is posted once the run has finished or cont is inactive.
         */
        fun scheduleTimeout(
            finished: AtomicBoolean,
            cont: CancellableContinuation<VideoSource>,
            handler: Handler,
            scheduler: Any,
            timeoutMs: Long,
            block: () -> Unit,
        ) {
            if (finished.get() || !cont.isActive) return
            // postAtTime works on the uptime clock; for example, an uptime of 10000 ms with a 7000
            // ms timeout gives a run time of 17000.
            val time: Long = SystemClock.uptimeMillis() + timeoutMs
            handler.postAtTime(DelayedRunnable(finished, cont, block), scheduler, time)
        }

        /**
         * Only the first caller passes the compareAndSet, so teardown runs once whether triggered
         * by success, timeout, cancellation or a setup error.
         */
        fun finishOnce(
            finished: AtomicBoolean,
            handler: Handler,
            scheduler: Any,
            lastHlsCall: Ref.ObjectRef<HlsWebViewDetector?>,
            webView: WebView,
            completionReason: String
        ) {
            if (!finished.compareAndSet(false, true)) return
            // Removes pending timeouts tagged with the token; the teardown runnable is posted
            // afterwards and without the token, so it is not removed.
            handler.removeCallbacksAndMessages(scheduler)
            val r = Runnable {
                try { webView.stopLoading() } catch (_: Throwable) { /* ignore */ }
                try { webView.destroy() } catch (_: Throwable) { /* ignore */ }
            }
            // Tear the WebView down on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run()
            } else {
                handler.post(r)
            }
        }

        /**
         * Routes one observed playlist request: types NETWORK, FETCH, XHR and PERFORMANCE emit at
         * once, and any other type becomes a candidate held for the fallback timer.
         */
        @JvmStatic
        fun handleRequest(
            seenFirstHls: Ref.ObjectRef<MediaData?>,
            burstLock: AtomicBoolean,
            cont: CancellableContinuation<VideoSource>,
            finished: AtomicBoolean,
            anyPlayback: AtomicBoolean,
            archiveCaptured: Ref.ObjectRef<String?>,
            lastByPath: MutableMap<String, String>,
            capturedUrl: String,
            ua: String,
            scope: CoroutineScope,
            handler: Handler,
            scheduler: Any,
            lastHlsCall: Ref.ObjectRef<HlsWebViewDetector?>,
            webView: WebView,
            rb: MediaData,
        ) {
            if (rb.type !in listOf(
                    ResourceType.NETWORK, ResourceType.FETCH,
                    ResourceType.XHR, ResourceType.PERFORMANCE
                )
            ) {

                // Number of '&' separators in the query; -1 when there is no URL
                fun countTokens(url: String?): Int {
                    if (url == null) return -1
                    // A URL without '?' gives an empty query and 0 tokens; for example,
                    // ?a=1&b=2&c=3 counts 2.
                    val query = url.substringAfter('?', "")
                    return query.count { it == '&' }
                }

                // A new candidate replaces the stored one only with strictly more '&', so on a tie
                // the earlier request stays; for example, 2 against 2 keeps prev.
                val prev = seenFirstHls.element
                val prevTokens = countTokens(prev?.url)
                val newTokens = countTokens(rb.url)

                // Keep the candidate with the most query parameters
                if (prev == null || newTokens > prevTokens) {
                    seenFirstHls.element = rb
                }

                // Start ONE long fallback (7s) only once
                if (burstLock.compareAndSet(false, true)) {
                    // If no candidate exists when it fires and anyPlayback is still false, only
                    // finishOnce runs and cont is not resumed by this timer.
                    scheduleTimeout(finished, cont, handler, scheduler, 7_000L) {
                        // The candidate is read when the timer fires, so a better one stored
                        // during the 7 seconds is the one emitted.
                        val best = seenFirstHls.element
                        if (best != null) {
                            emitHlsStream(
                                cont, finished, anyPlayback, archiveCaptured, lastByPath, capturedUrl,
                                ua, handler, scheduler, lastHlsCall, webView, best
                            )
                        } else if (!anyPlayback.get() && cont.isActive) {
                            // Hard end if nothing completed
                            finishOnce(finished, handler, scheduler, lastHlsCall, webView, "Nothing found globally")
                        }
                    }
                }
            } else {
                // Listed request types skip the timer and go straight to emitHlsStream, whose
                // one-shot guard still rejects any second emit.
                emitHlsStream(
                    cont, finished, anyPlayback, archiveCaptured, lastByPath, capturedUrl,
                    ua, handler, scheduler, lastHlsCall, webView, rb
                )
            }
        }
    }

}
