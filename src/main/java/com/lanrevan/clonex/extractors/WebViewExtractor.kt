/*
 * Loads a page in an off-screen WebView on the main thread and waits for a playable stream URL
 * (HLS, DASH or MP4), returning it as a Video with the headers needed to play it. Three paths race
 * to find that URL: network interception in shouldInterceptRequest, a JavaScript probe run when a
 * page finishes, and a scan of API-like responses fetched again through fetchForWebView. The first
 * path to win flips a shared AtomicBoolean, resumes the continuation and posts the WebView's
 * teardown, and every later path is skipped. init must be called before extract. A main-page
 * error, a 45-second timer after each page finish, cancellation and an outer 90-second limit each
 * end the wait with an exception, which extract turns into a Spanish user message.
 */
package com.lanrevan.clonex.extractors

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.BypassClientProvider
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Request

/**
 * Extractor que usa WebView con interceptación optimizada
 * Detiene la navegación inmediatamente cuando encuentra M3U8
 */
class WebViewExtractor : Extractor() {

    override val name = "WebView"
    override val mainUrl = ""

    companion object {
        /**
         * One context shared by every instance. It stays null until init runs, and extract throws
         * before creating any WebView while it is null.
         */
        var appContext: Context? = null

        /**
         * Must be called before the first extract. Each call overwrites the field, so the last
         * context passed is the one used.
         */
        fun init(context: Context) {
            appContext = context
        }
    }

    /**
     * Crea un contexto seguro para WebView
     */
    private fun createWebViewContext(context: Context): Context {
        // Chooses the context in this order: an Activity is used as is. On API 26+ a configuration
        // context is built from the first display's context (API 30+) or from the given context.
        // Below API 26 the given context is used. Any exception inside the API 26+ branch is
        // caught and also falls back to the given context.
        return when {
            // 1. Si ya es Activity, usarlo directamente
            context is Activity -> {
                println("WebViewExtractor: Using Activity context")
                context
            }
            // 2. Si es Application/otro contexto, intentar crear display context ESPECÍFICO
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                try {
                    // Para Android 11+ (API 30), usar display específico
                    val displayContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // DisplayManager.displays can be empty. firstOrNull then throws on purpose
                        // to reach the catch, so the base context is used instead.
                        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                        val display = displayManager.displays.firstOrNull() 
                            ?: throw Exception("No display available")
                        context.createDisplayContext(display)
                    } else {
                        context
                    }

                    // Crear contexto de configuración con configuración explícita
                    val configContext = displayContext.createConfigurationContext(
                        displayContext.resources.configuration
                    )
                    
                    println("WebViewExtractor: Created configuration context for WebView")
                    configContext
                } catch (e: Exception) {
                    println("WebViewExtractor: Failed to create configuration context: ${e.message}, using base context")
                    context
                }
            }
            // 3. Fallback
            else -> {
                println("WebViewExtractor: Using base context (API < 26)")
                context
            }
        }
    }

    /**
     * With no headers, the overload below loads the link with a plain loadUrl call.
     */
    override suspend fun extract(link: String): Video {
        return extract(link, emptyMap())
    }

    /**
     * Runs on Dispatchers.Main because a WebView must be created and driven on the UI thread.
     * onPageFinished, the error callbacks and the JavaScript result callback run there. WebView
     * calls shouldInterceptRequest on a background thread, so both threads share the locals
     * declared inside the coroutine.
     */
    suspend fun extract(link: String, headers: Map<String, String>): Video = withContext(Dispatchers.Main) {
        println("WebViewExtractor: ========================================")
        println("WebViewExtractor: Starting extraction for URL: $link")
        if (headers.isNotEmpty()) {
            println("WebViewExtractor: With headers: $headers")
        }
        println("WebViewExtractor: ========================================")
        
        // The message thrown here contains none of the keywords checked in the final catch
        // ("timeout", "not found", "network"), so the caller receives "No se pudo extraer el
        // video".
        val context = appContext ?: run {
            println("WebViewExtractor: Context is null, cannot proceed")
            throw Exception("WebViewExtractor not initialized. Call WebViewExtractor.init(context) first.")
        }

        // Crear contexto seguro que no dependa del display configuration
        val safeContext = try {
            createWebViewContext(context)
        } catch (e: Exception) {
            println("WebViewExtractor: Error creating WebView context: ${e.message}")
            context
        }

        try {
            // The outer limit covers the whole wait. The 45-second timer only starts once
            // onPageFinished has run, so a page that never finishes ends here with a
            // TimeoutCancellationException, which the catch below maps to the timeout message.
            withTimeout(90_000L) { // 90 segundos (1.5 minutos)
                // The continuation is resumed at most once. Every path first checks
                // continuation.isActive and then must win resumed.compareAndSet(false, true)
                // before it calls resume or resumeWithException.
                suspendCancellableCoroutine<Video> { continuation ->
                    val webView = WebView(safeContext)

                    with(webView.settings) {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        databaseEnabled = true

                        // File access
                        allowFileAccess = false
                        allowContentAccess = true
                        allowFileAccessFromFileURLs = false
                        allowUniversalAccessFromFileURLs = false

                        // Performance optimizations - PERO permitir imágenes para dominios con Cloudflare
                        @Suppress("DEPRECATION")
                        // Detectar si es un dominio que requiere imágenes (Cloudflare challenge)
                        val needsImages = link.contains("epicplayplay") ||
                                         link.contains("marshlitigation")

                        // When the link contains either hardcoded substring, images load.
                        // Otherwise network images are blocked here, and image-like URLs are also
                        // answered with an empty body in shouldInterceptRequest.
                        blockNetworkImage = !needsImages
                        loadsImagesAutomatically = needsImages

                        if (needsImages) {
                            println("WebViewExtractor: Cloudflare domain detected - Image blocking DISABLED")
                        }

                        // LOAD_NO_CACHE ignores cached copies, so each extraction fetches fresh
                        // responses from the network.
                        cacheMode = WebSettings.LOAD_NO_CACHE
                        
                        // Disable unnecessary features
                        setSupportZoom(false)
                        builtInZoomControls = false
                        displayZoomControls = false

                        // Mixed content - permitir contenido mixto
                        mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

                        // JavaScript
                        javaScriptCanOpenWindowsAutomatically = true
                        
                        // HTML5 features
                        mediaPlaybackRequiresUserGesture = false

                        // Window size for mobile
                        useWideViewPort = true
                        loadWithOverviewMode = true

                        // User Agent
                        userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/137.0.0.0 Safari/537.36"
                    }

                    println("WebViewExtractor: WebView configured with mixed content allowed")

                    // State shared by all callbacks below. videoUrl and videoFound record the
                    // winning URL, capturedHeaders collects the headers for playback, and the
                    // three counters only feed log output.
                    var videoUrl: String? = null
                    // A concurrent map, because headers are written both from the UI-thread
                    // JavaScript callback and from shouldInterceptRequest on a background thread.
                    val capturedHeaders = java.util.concurrent.ConcurrentHashMap<String, String>() // CAPTURAR HEADERS
                    // Decides which of the racing paths may finish the continuation. The first
                    // compareAndSet from false to true wins, and every later attempt fails and
                    // skips its resume.
                    val resumed = java.util.concurrent.atomic.AtomicBoolean(false)
                    // Once true, shouldInterceptRequest answers every later request with an empty
                    // body, the auto-click is skipped, and the JavaScript result is ignored.
                    var videoFound = false
                    var pageLoadFinished = false
                    var requestCount = 0
                    var interestingRequestsFound = 0
                    var m3u8RequestsFound = 0

                    // CRÍTICO: Extraer dominio base de la URL original
                    val baseDomain = try {
                        // Holds the link's host, or an empty string when the link has no host or
                        // fails to parse. It is only checked for the two hardcoded substrings and
                        // printed in a log line.
                        val uri = android.net.Uri.parse(link)
                        uri.host ?: ""
                    } catch (e: Exception) {
                        ""
                    }

                    println("WebViewExtractor: Base domain: $baseDomain")

                    webView.webViewClient = object : WebViewClient() {

                        // Auto-click para activar players que requieren interacción
                        override fun onPageFinished(view: WebView?, url: String?) {
                            // onPageFinished can fire again for later navigations. Each run posts
                            // another auto-click, another JavaScript probe and another 45-second
                            // timer, and the resumed flag keeps more than one of them from ending
                            // the wait.
                            super.onPageFinished(view, url)
                            
                            println("WebViewExtractor: ========================================")
                            println("WebViewExtractor: Page finished loading: $url")
                            println("WebViewExtractor: Statistics:")
                            println("WebViewExtractor:   - Total requests: $requestCount")
                            println("WebViewExtractor:   - Interesting URLs: $interestingRequestsFound")
                            println("WebViewExtractor:   - M3U8/MP4/MPD found: $m3u8RequestsFound")
                            println("WebViewExtractor:   - Video captured: ${if (videoFound) "YES \u2713" else "NO, waiting..."}")
                            println("WebViewExtractor: ========================================")
                            
                            pageLoadFinished = true

                            // Intentar hacer click en elementos de play después de 1 segundo
                            view?.postDelayed({
                                if (!videoFound) {
                                    println("WebViewExtractor: Attempting auto-click on play buttons...")
                                    view.evaluateJavascript(
                                        """
                                        (function() {
                                            try {
                                                // Buscar y hacer click en botones de play comunes
                                                var playButtons = document.querySelectorAll('button[class*="play"], div[class*="play"], .vjs-big-play-button, .plyr__control--overlaid, [aria-label*="Play"], .btn-md, .btn-warning, [onclick*="play"]');
                                                console.log('Found ' + playButtons.length + ' play buttons');
                                                for (var i = 0; i < playButtons.length; i++) {
                                                    playButtons[i].click();
                                                    console.log('Clicked button ' + i);
                                                }

                                                // Intentar iniciar video directamente
                                                var videos = document.querySelectorAll('video');
                                                console.log('Found ' + videos.length + ' video elements');
                                                for (var i = 0; i < videos.length; i++) {
                                                    videos[i].play().catch(function(e) {});
                                                }

                                                return 'Clicked ' + playButtons.length + ' buttons, found ' + videos.length + ' videos';
                                            } catch(e) {
                                                return 'Error: ' + e.message;
                                            }
                                        })();
                                    """.trimIndent()
                                    ) { clickResult ->
                                        println("WebViewExtractor: Auto-click result: $clickResult")
                                    }
                                }
                            }, 1000)

                            // JavaScript injection para extraer la URL del video
                            view?.evaluateJavascript(
                                """
                                (function() {
                                    try {
                                        // Buscar elementos de video/audio
                                        var videos = document.querySelectorAll('video, audio');
                                        for (var i = 0; i < videos.length; i++) {
                                            if (videos[i].src) return videos[i].src;
                                            var sources = videos[i].querySelectorAll('source');
                                            for (var j = 0; j < sources.length; j++) {
                                                if (sources[j].src) return sources[j].src;
                                            }
                                        }

                                        // Buscar en variables globales comunes
                                        if (window.playerConfig && window.playerConfig.file) return window.playerConfig.file;
                                        if (window.videoUrl) return window.videoUrl;
                                        if (window.streamUrl) return window.streamUrl;
                                        if (window.hlsUrl) return window.hlsUrl;
                                        if (window.m3u8Url) return window.m3u8Url;
                                        if (window.source) return window.source;

                                        // Buscar en el HTML por URLs de m3u8/mp4 CON query params
                                        if (document.documentElement) {
                                            var html = document.documentElement.innerHTML;
                                            
                                            // Regex mejorado para capturar query params
                                            var m3u8Match = html.match(/https?:\/\/[^\s"'<>]+\.m3u8[^\s"'<>]*/);
                                            if (m3u8Match) {
                                                console.log('Found m3u8 in HTML:', m3u8Match[0]);
                                                return m3u8Match[0];
                                            }

                                            var mp4Match = html.match(/https?:\/\/[^\s"'<>]+\.mp4[^\s"'<>]*/);
                                            if (mp4Match) return mp4Match[0];
                                        }

                                        return null;
                                    } catch(e) {
                                        console.error('Error extracting video:', e);
                                        return null;
                                    }
                                })();
                            """.trimIndent()
                            ) { result ->
                                if (result != null && result != "null" && !videoFound) {
                                    val cleanUrl = try { org.json.JSONArray("[$result]").getString(0) } catch (e: Exception) { result.trim('"', '\'') }
                                    // Only a URL mentioning m3u8, .mp4 or .mpd is accepted.
                                    // Anything else, such as a page URL held in window.source, is
                                    // ignored, and the wait goes on for interception or the timer.
                                    if (cleanUrl.isNotBlank() && (
                                            cleanUrl.contains("m3u8") ||
                                                    cleanUrl.contains(".mp4") ||
                                                    cleanUrl.contains(".mpd")
                                                )
                                    ) {
                                        println("WebViewExtractor: JavaScript found video URL: $cleanUrl")
                                        videoUrl = cleanUrl
                                        videoFound = true
                                        
                                        // AGREGAR HEADERS CAPTURADOS
                                        val userAgent = webView.settings.userAgentString
                                        // On this path the Video gets only these two headers,
                                        // nothing taken from a network request.
                                        capturedHeaders["User-Agent"] = userAgent
                                        capturedHeaders["Referer"] = link

                                        // Destroy webview immediately
                                        view.post {
                                            // Runs after this callback returns. Loading
                                            // about:blank replaces the page before destroy, so its
                                            // scripts stop making requests.
                                            try {
                                                println("WebViewExtractor: \uD83D\uDED1 Stopping WebView (JS extraction)!")
                                                webView.stopLoading()
                                                webView.loadUrl("about:blank")
                                                webView.destroy()
                                            } catch (e: Exception) {
                                                println("WebViewExtractor: Error destroying WebView: ${e.message}")
                                            }
                                        }

                                        // Teardown is posted even when another path has already
                                        // won. The resume below happens only if this path is
                                        // first.
                                        if (continuation.isActive && resumed.compareAndSet(false, true)) {
                                            // m3u8 is tested first, so a URL containing both m3u8
                                            // and .mpd is typed hls. Any other accepted URL is
                                            // typed mp4.
                                            val streamType = when {
                                                cleanUrl.contains("m3u8") -> "hls"
                                                cleanUrl.contains(".mpd") -> "dash"
                                                else -> "mp4"
                                            }

                                            // toMap hands the Video a snapshot, so later writes to
                                            // the shared map do not change it.
                                            continuation.resume(
                                                Video(
                                                    source = cleanUrl,
                                                    headers = capturedHeaders.toMap(),
                                                    type = streamType,
                                                    referer = link
                                                )
                                            )
                                        }
                                    }
                                }
                            }

                            // Si después de 45 segundos no hay video, fallar con información detallada
                            view?.postDelayed({
                                // Fires 45 s after a page finish and fails only if no URL has been
                                // recorded and no path has resumed yet. Example: if the page
                                // finishes at 50 s, this timer is due at 95 s, but the 90 s outer
                                // limit has already cancelled the coroutine, so isActive is false
                                // and nothing happens here.
                                if (videoUrl == null && continuation.isActive && resumed.compareAndSet(false, true)) {
                                    println("WebViewExtractor: ========================================")
                                    println("WebViewExtractor: \u274C TIMEOUT - No video found after 45 seconds")
                                    println("WebViewExtractor: ========================================")
                                    println("WebViewExtractor: Final Statistics:")
                                    println("WebViewExtractor:   - Total requests processed: $requestCount")
                                    println("WebViewExtractor:   - Interesting URLs found: $interestingRequestsFound")
                                    println("WebViewExtractor:   - M3U8/MP4/MPD requests: $m3u8RequestsFound")
                                    println("WebViewExtractor:   - Video captured: NO \u274C")
                                    println("WebViewExtractor: ========================================")
                                    println("WebViewExtractor: Possible reasons:")
                                    println("  1. Video loads in iframe from different domain (CORS blocked)")
                                    println("  2. Video URL doesn't contain 'm3u8', '.mp4' or '.mpd' keywords")
                                    println("  3. JavaScript takes longer than 45s to initialize player")
                                    println("  4. Site uses custom video protocol (WebRTC, WebSocket, HLS.js)")
                                    println("  5. API response doesn't contain video URL in expected format")
                                    println("  6. Page requires mandatory user interaction (click, captcha)")
                                    println("  7. Site has anti-bot protection (Cloudflare, reCAPTCHA)")
                                    println("  8. Video is loaded dynamically after user scrolls/clicks")
                                    println("WebViewExtractor: ========================================")
                                    
                                    // Si hay requests M3U8 pero no se capturó, es un bug
                                    if (m3u8RequestsFound > 0) {
                                        println("WebViewExtractor: \u26A0\uFE0F  NOTE: Found $m3u8RequestsFound M3U8 requests but didn't capture them!")
                                        println("WebViewExtractor: This might be a bug - check the domain validation logic")
                                    }
                                    
                                    // Si hay interesting requests sin M3U8, el video podría estar usando otro formato
                                    if (interestingRequestsFound > 0 && m3u8RequestsFound == 0) {
                                        println("WebViewExtractor: \u26A0\uFE0F  NOTE: Found $interestingRequestsFound interesting URLs but no M3U8")
                                        println("WebViewExtractor: The video might use a different format or protocol")
                                    }
                                    
                                    // Si el total de requests es bajo, es posible que la página no cargó bien
                                    if (requestCount < 10) {
                                        println("WebViewExtractor: \u26A0\uFE0F  WARNING: Very few requests ($requestCount) - page might not have loaded properly")
                                    }
                                    
                                    println("WebViewExtractor: ========================================")
                                    view.post {
                                        webView.stopLoading()
                                        webView.destroy()
                                    }
                                    // This message contains "timeout", which the final catch
                                    // checks first, so the caller receives "Tiempo de espera
                                    // agotado".
                                    continuation.resumeWithException(
                                        Exception("No video URL (M3U8/MP4/MPD) found after page load timeout")
                                    )
                                }
                            }, 45000)
                        }

                        // Called for errors on any resource. Only an error whose URL string equals
                        // the link exactly ends the extraction. Any difference in the string, such
                        // as a redirect target or an added trailing slash, means the error is only
                        // logged.
                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            super.onReceivedError(view, request, error)
                            // The description is read only on API 23+, and the text falls back to
                            // "unknown" when it is missing.
                            val errorDesc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) error?.description?.toString() ?: "unknown" else "unknown"
                            val errorUrl = request?.url?.toString() ?: "unknown"
                            
                            println("WebViewExtractor: \u26A0\uFE0F  Resource error: $errorDesc for URL: $errorUrl")
                            
                            // Destroy is posted, and the error is passed to the final catch in
                            // extract, which maps it to a user message by keyword.
                            if (errorUrl == link && continuation.isActive && resumed.compareAndSet(false, true)) {
                                view?.post { webView.destroy() }
                                continuation.resumeWithException(
                                    Exception("WebView error loading main page: $errorDesc")
                                )
                            }
                        }

                        // Every certificate error cancels that request, so resources with invalid
                        // certificates are never loaded, including the main page.
                        override fun onReceivedSslError(view: WebView?, handler: android.webkit.SslErrorHandler?, error: android.net.http.SslError?) {
                            println("WebViewExtractor: \u26A0\uFE0F  SSL Error, request cancelled: ${error?.toString()}")
                            handler?.cancel()
                        }

                        // Checks each resource request in this order: already found returns empty;
                        // counters and logs; image and font blocking; ad and tracking hosts;
                        // API-like URLs fetched again and scanned; a debug counter; capture of
                        // stream URLs; proxying for listed hosts; default loading. A response with
                        // null data serves an empty body. Returning super's null lets WebView load
                        // the resource itself.
                        override fun shouldInterceptRequest(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): WebResourceResponse? {
                            // A request without a URL gets default loading.
                            val requestUrl = request?.url?.toString() ?: return null

                            // Early return if video already found - don't process any more requests
                            if (videoFound) {
                                // An empty text/plain response with no data stands in for any
                                // resource that should not load.
                                return WebResourceResponse("text/plain", "utf-8", null)
                            }

                            // Only requests that reach this point are counted, so the count stops
                            // once a video is found.
                            requestCount++// CRÍTICO: Log todas las requests que contengan "m3u8" literalmente
                            if (requestUrl.contains("m3u8", ignoreCase = true)) {
                                println("WebViewExtractor: \uD83D\uDEA8\uD83D\uDEA8\uD83D\uDEA8 M3U8 IN URL! videoFound=$videoFound, url=$requestUrl")
                            }
                            
                            // Log primeros 5 requests y luego cada 10
                            if (requestCount % 10 == 0) {
                                println("WebViewExtractor: Processed $requestCount requests so far...")
                            }
                            if (requestCount <= 5) {
                                println("WebViewExtractor: Request #$requestCount: $requestUrl")
                            }

                            // BLOQUEO AGRESIVO de imágenes - EXCEPTO para dominios con Cloudflare challenge
                            val isCloudflareDomain = baseDomain.contains("epicplayplay") ||
                                                     baseDomain.contains("marshlitigation")

                            if (!isCloudflareDomain && (requestUrl.contains(".jpg", ignoreCase = true) ||
                                        requestUrl.contains(".jpeg", ignoreCase = true) ||
                                        requestUrl.contains(".png", ignoreCase = true) ||
                                        requestUrl.contains(".gif", ignoreCase = true) ||
                                        requestUrl.contains(".webp", ignoreCase = true) ||
                                        requestUrl.contains(".bmp", ignoreCase = true) ||
                                        requestUrl.contains(".ico", ignoreCase = true) ||
                                        requestUrl.contains(".svg", ignoreCase = true) ||
                                        requestUrl.contains(".woff", ignoreCase = true) ||
                                        requestUrl.contains(".woff2", ignoreCase = true) ||
                                        requestUrl.contains(".ttf", ignoreCase = true) ||
                                        requestUrl.contains(".eot", ignoreCase = true) ||
                                        requestUrl.contains("/fonts/", ignoreCase = true) ||
                                        requestUrl.contains("/images/", ignoreCase = true) ||
                                        requestUrl.contains("/img/", ignoreCase = true))) {
                                return WebResourceResponse("text/plain", "utf-8", null)
                            }

                            // Lista de dominios bloqueados (tracking, ads, analytics)
                            val blockedDomains = setOf(
                                "tiktokcdn.com",
                                "tiktok.com",
                                "doubleclick.net",
                                "googlesyndication.com",
                                "googleadservices.com",
                                "facebook.com",
                                "fbcdn.net",
                                "twitter.com",
                                "twimg.com",
                                "yandex.ru",
                                "mc.yandex.ru"
                            )

                            // Bloquear dominios problemáticos
                            val host = request?.url?.host?.lowercase() ?: ""
                            // endsWith matches a listed domain and all its subdomains. It also
                            // matches any host whose name merely ends with the same letters.
                            if (blockedDomains.any { host.endsWith(it) }) {
                                println("WebViewExtractor: Blocked ad/tracking URL: $requestUrl")
                                return WebResourceResponse("text/plain", "utf-8", null)
                            }

                            // INTERCEPTAR API CALLS para extraer la URL del video
                            if (!videoFound && (
                                    requestUrl.contains("/api/") ||
                                            requestUrl.contains("/info") ||
                                            requestUrl.contains("/source") ||
                                            requestUrl.contains("/embed") ||
                                            requestUrl.contains("/player") ||
                                            requestUrl.contains("/get")
                                    )
                            ) {
                                println("WebViewExtractor: Intercepting API call: $requestUrl")
                                
                                // URLs containing /api/, /info, /source, /embed, /player or /get
                                // are fetched again through fetchForWebView, because a body is
                                // needed to search for stream URLs. If fetchForWebView returns
                                // null (a non-GET method, a failed call or a non-2xx status), the
                                // request continues through the later checks.
                                try {
                                    val originalResponse = fetchForWebView(request)
                                    
                                    if (originalResponse?.data != null) {
                                        val inputStream = originalResponse.data
                                        // The stream can be read only once, so the body is read
                                        // fully into a string. The same text is then either
                                        // scanned and withheld, or served back to the page.
                                        val responseText = inputStream.bufferedReader().use { it.readText() }
                                        
                                        // MÁS VERBOSO: Mostrar la respuesta completa
                                        println("WebViewExtractor: API response (FULL): $responseText")
                                        
                                        // Buscar URLs de video en la respuesta JSON con múltiples patrones
                                        val m3u8Pattern = """(https?://[^\s"'<>]+\.m3u8[^\s"'<>]*)""".toRegex()
                                        val mp4Pattern = """(https?://[^\s"'<>]+\.mp4[^\s"'<>]*)""".toRegex()
                                        val mpdPattern = """(https?://[^\s"'<>]+\.mpd[^\s"'<>]*)""".toRegex()
                                        val urlKeyPattern = """"(?:url|file|source|src|stream|hls|dash)":\s*"([^"]+)"""".toRegex()
                                        
                                        val m3u8Match = m3u8Pattern.find(responseText)
                                        val mp4Match = mp4Pattern.find(responseText)
                                        val mpdMatch = mpdPattern.find(responseText)
                                        val keyMatch = urlKeyPattern.find(responseText)
                                        
                                        val extractedUrl = m3u8Match?.groupValues?.get(1) 
                                            ?: mp4Match?.groupValues?.get(1)
                                            ?: mpdMatch?.groupValues?.get(1)
                                            ?: keyMatch?.groupValues?.get(1)?.takeIf { 
                                                it.contains("m3u8") || it.contains(".mp4") || it.contains(".mpd") 
                                            }
                                        
                                        // videoFound is checked again because another request may
                                        // have won while this body was being fetched.
                                        if (extractedUrl != null && !videoFound) {
                                            println("WebViewExtractor: Found video URL in API response: $extractedUrl")
                                            videoFound = true
                                            
                                            // Capturar headers del request original
                                            request?.requestHeaders?.forEach { (key, value) ->
                                                val lowerKey = key.lowercase()
                                                // Five header names are matched case-insensitively
                                                // and stored under the request's own key spelling.
                                                if (lowerKey in listOf("referer", "origin", "user-agent", "authorization", "cookie")) {
                                                    capturedHeaders[key] = value
                                                }
                                            }
                                            
                                            // Fallback headers
                                            if (!capturedHeaders.containsKey("User-Agent")) {
                                                capturedHeaders["User-Agent"] = webView.settings.userAgentString
                                            }
                                            if (!capturedHeaders.containsKey("Referer")) {
                                                capturedHeaders["Referer"] = link
                                            }
                                            
                                            // STOP AND DESTROY WEBVIEW IMMEDIATELY
                                            view?.post {
                                                try {
                                                    println("WebViewExtractor: \uD83D\uDED1 Stopping WebView immediately!")
                                                    webView.stopLoading()
                                                    webView.loadUrl("about:blank")
                                                    webView.destroy()
                                                } catch (e: Exception) {
                                                    println("WebViewExtractor: Error destroying WebView: ${e.message}")
                                                }
                                            }
                                            
                                            if (continuation.isActive && resumed.compareAndSet(false, true)) {
                                                val streamType = if (extractedUrl.contains("m3u8")) "hls" else "mp4"
                                                println("WebViewExtractor: \u2713\u2713\u2713 SUCCESS! Found video in API response")
                                                println("WebViewExtractor: URL: $extractedUrl")
                                                println("WebViewExtractor: Type: $streamType")
                                                println("WebViewExtractor: Headers: ${capturedHeaders.keys}")
                                                
                                                continuation.resume(
                                                    Video(
                                                        source = extractedUrl,
                                                        headers = capturedHeaders.toMap(),
                                                        type = streamType,
                                                        referer = link
                                                    )
                                                )
                                            }
                                        }
                                        
                                        // Con el video ya encontrado, no devolver contenido
                                        if (videoFound) {
                                            return WebResourceResponse("text/plain", "utf-8", null)
                                        }

                                        // Devolver respuesta con el stream original
                                        return WebResourceResponse(
                                            originalResponse.mimeType,
                                            originalResponse.encoding,
                                            responseText.byteInputStream()
                                        )
                                    }
                                } catch (e: Exception) {
                                    // Any failure while fetching or scanning is logged, and the
                                    // request falls through to the checks below.
                                    println("WebViewExtractor: Error intercepting API: ${e.message}")
                                }
                            }

                            // Detect interesting URLs for debugging
                            if (requestUrl.contains("video", ignoreCase = true) ||
                                requestUrl.contains("stream", ignoreCase = true) ||
                                requestUrl.contains("live", ignoreCase = true) ||
                                requestUrl.contains("player", ignoreCase = true) ||
                                requestUrl.contains("cdn", ignoreCase = true) ||
                                requestUrl.contains("master", ignoreCase = true) ||
                                requestUrl.contains("playlist", ignoreCase = true) ||
                                requestUrl.contains("embed", ignoreCase = true) ||
                                requestUrl.contains("hls", ignoreCase = true) ||
                                requestUrl.contains("dash", ignoreCase = true) ||
                                requestUrl.contains(".ts", ignoreCase = true)) {
                                // Counts URLs for logs only. Substrings such as "live", "cdn" or
                                // ".ts" match many unrelated URLs.
                                interestingRequestsFound++
                                println("WebViewExtractor: \uD83D\uDD0D Interesting URL #$interestingRequestsFound: $requestUrl")
                            }

                            // Detectar URLs de video y CAPTURAR HEADERS
                            if (!videoFound && (
                                    requestUrl.contains("m3u8", ignoreCase = true) ||
                                            requestUrl.contains(".mp4", ignoreCase = true) ||
                                            requestUrl.contains(".mpd", ignoreCase = true)
                                    )
                            ) {
                                // Counts every video-like URL (m3u8, .mp4 or .mpd,
                                // case-insensitive) before the blocked-domain check, so URLs that
                                // are skipped are counted too.
                                m3u8RequestsFound++
                                println("WebViewExtractor: \uD83C\uDFAF Video Request #$m3u8RequestsFound: $requestUrl")

                                // Detectar si el host termina en algún dominio bloqueado
                                val isBlockedDomain = blockedDomains.any { blocked ->
                                    val urlHost = try {
                                        android.net.Uri.parse(requestUrl).host?.lowercase() ?: ""
                                    } catch (e: Exception) {
                                        ""
                                    }
                                    urlHost.endsWith(blocked)
                                }

                                // A stream URL from a listed domain gets default loading. Nothing
                                // is captured, and the search continues.
                                if (isBlockedDomain) {
                                    println("WebViewExtractor: Skipping video URL from blocked domain: $requestUrl")
                                    return super.shouldInterceptRequest(view, request)
                                }

                                // A label used only in the log line below. The type given to the
                                // Video is worked out again before resuming.
                                val streamType = when {
                                    requestUrl.contains("m3u8") -> "m3u8"
                                    requestUrl.contains(".mpd") -> "mpd"
                                    requestUrl.contains(".mp4") -> "mp4"
                                    else -> "unknown"
                                }

                                // Verificar que el dominio sea válido y no esté bloqueado
                                val urlHost = try {
                                    android.net.Uri.parse(requestUrl).host ?: ""
                                } catch (e: Exception) {
                                    ""
                                }

                                // Rechazar si el dominio del video termina en algún dominio bloqueado
                                val shouldBlock = blockedDomains.any { blocked ->
                                    urlHost.lowercase().endsWith(blocked)
                                }

                                if (shouldBlock) {
                                    println("WebViewExtractor: Skipping video URL from blocked domain: $requestUrl (domain: $urlHost)")
                                    return super.shouldInterceptRequest(view, request)
                                }

                                println("WebViewExtractor: Accepting video URL from domain: $urlHost (base: $baseDomain)")
                                println("WebViewExtractor: \u2713\u2713\u2713 Found valid $streamType URL: $requestUrl")

                                // Setting the flag makes every later call return an empty body at
                                // the top of this method, so the page loads nothing more.
                                videoUrl = requestUrl
                                videoFound = true

                                // CAPTURAR HEADERS importantes del request original
                                request?.requestHeaders?.let { headers ->
                                    println("WebViewExtractor: Capturing headers from request...")
                                    // Sixteen header names are kept on this path, including
                                    // cookie, authorization and range, so the returned Video
                                    // carries the request's headers as the page sent them.
                                    headers.forEach { (key, value) ->
                                        val keyLower = key.lowercase()
                                        // Agregar headers importantes para reproducción
                                        if (keyLower in listOf(
                                                "referer",
                                                "origin",
                                                "user-agent",
                                                "authorization",
                                                "cookie",
                                                "accept",
                                                "accept-language",
                                                "accept-encoding",
                                                "sec-fetch-dest",
                                                "sec-fetch-mode",
                                                "sec-fetch-site",
                                                "sec-ch-ua",
                                                "sec-ch-ua-mobile",
                                                "sec-ch-ua-platform",
                                                "range",
                                                "connection"
                                            )
                                        ) {
                                            capturedHeaders[key] = value
                                            // Logs at most 50 characters of each value, so long
                                            // cookie or token values appear truncated.
                                            println("WebViewExtractor: \u2713 Captured header: $key = ${value.take(50)}${if (value.length > 50) "..." else ""}")
                                        }
                                    }
                                }

                                // Asegurarnos de tener al menos User-Agent y Referer
                                if (!capturedHeaders.containsKey("User-Agent") && !capturedHeaders.containsKey("user-agent")) {
                                    val userAgent = webView.settings.userAgentString
                                    capturedHeaders["User-Agent"] = userAgent
                                    println("WebViewExtractor: Added default User-Agent")
                                }
                                if (!capturedHeaders.containsKey("Referer") && !capturedHeaders.containsKey("referer")) {
                                    capturedHeaders["Referer"] = link
                                    println("WebViewExtractor: Added default Referer: $link")
                                }
                                if (!capturedHeaders.containsKey("Origin") && !capturedHeaders.containsKey("origin")) {
                                    try {
                                        val uri = android.net.Uri.parse(requestUrl)
                                        val origin = "${uri.scheme}://${uri.host}"
                                        capturedHeaders["Origin"] = origin
                                        println("WebViewExtractor: Added default Origin: $origin")
                                    } catch (e: Exception) {
                                        // Ignore
                                    }
                                }

                                // Destroy webview immediately to prevent further loading
                                view?.post {
                                    // Posted because this callback runs on a background thread,
                                    // and WebView methods must be called on its UI thread.
                                    try {
                                        println("WebViewExtractor: \uD83D\uDED1 Stopping WebView immediately (Network Intercept)!")
                                        webView.stopLoading()
                                        webView.loadUrl("about:blank")
                                        webView.destroy()
                                    } catch (e: Exception) {
                                        println("WebViewExtractor: Error destroying WebView: ${e.message}")
                                    }
                                }

                                // m3u8 maps to hls and .mpd to dash; anything else that passed the
                                // check above is typed mp4.
                                if (continuation.isActive && resumed.compareAndSet(false, true)) {
                                    val streamType = when {
                                        requestUrl.contains("m3u8") -> "hls"
                                        requestUrl.contains(".mpd") -> "dash"
                                        else -> "mp4"
                                    }

                                    println("WebViewExtractor: ========================================")
                                    println("WebViewExtractor: \u2713\u2713\u2713 SUCCESS! Video found in network request")
                                    println("WebViewExtractor: URL: $videoUrl")
                                    println("WebViewExtractor: Type: $streamType")
                                    println("WebViewExtractor: Headers captured: ${capturedHeaders.size}")
                                    capturedHeaders.forEach { (key, value) ->
                                        println("WebViewExtractor:   - $key: ${value.take(50)}${if (value.length > 50) "..." else ""}")
                                    }
                                    println("WebViewExtractor: ========================================")

                                    // videoUrl was assigned from requestUrl just above this block.
                                    continuation.resume(
                                        Video(
                                            source = videoUrl!!,
                                            headers = capturedHeaders.toMap(), // PASAR HEADERS CAPTURADOS
                                            type = streamType,
                                            referer = link // Incluir referer original para campo REFERER
                                        )
                                    )
                                }

                                // RETURN ESPECIAL: Bloquear esta request para que no se siga cargando
                                return WebResourceResponse("text/plain", "utf-8", null)
                            }

                            // INTERCEPTAR REQUESTS PROBLEMÁTICAS y usar BypassClientProvider
                            if (requestUrl.contains("streamtpcloud.com") ||
                                requestUrl.contains("la14hd") ||
                                requestUrl.contains("fubohd") ||
                                requestUrl.contains("crackstreamslivehd")
                            ) {

                                // For four hardcoded host substrings, the request is sent through
                                // BypassClientProvider.client instead of WebView's loader. It
                                // forwards the page's headers and adds the WebView's user agent
                                // when the request has none. A non-2xx reply or any exception
                                // falls back to the checks below and default loading.
                                println("WebViewExtractor: \u26A1 Proxying request via BypassClientProvider: $requestUrl")

                                try {
                                    val client = BypassClientProvider.client

                                    val requestBuilder = Request.Builder().url(requestUrl)

                                    // Copiar headers originales
                                    request?.requestHeaders?.forEach { (key, value) ->
                                        requestBuilder.addHeader(key, value)
                                    }

                                    // Si no hay User-Agent, usar el del WebView
                                    if (request?.requestHeaders?.containsKey("User-Agent") != true) {
                                        requestBuilder.addHeader(
                                            "User-Agent",
                                            webView.settings.userAgentString
                                        )
                                    }

                                    // Ejecutar request síncrono dentro del hilo de intercept
                                    val response = client.newCall(requestBuilder.build()).execute()

                                    if (response.isSuccessful) {
                                        // The mime type is the Content-Type before ";". For
                                        // example, "text/html; charset=ISO-8859-1" gives
                                        // text/html. Without the header, it defaults to text/html.
                                        val responseMimeType =
                                            response.header("Content-Type", "text/html")?.substringBefore(";") ?: "text/html"
                                        
                                        // The same example gives ISO-8859-1. If Content-Type has
                                        // no charset parameter or is missing, utf-8 is used.
                                        val encoding = response.header("Content-Type")?.substringAfter("charset=", "utf-8") ?: "utf-8"
                                        
                                        // The whole body is read into memory. A missing body gives
                                        // an empty array.
                                        val bodyBytes = response.body?.bytes() ?: ByteArray(0)
                                        
                                        println("WebViewExtractor: \u26A1 Proxy success (${bodyBytes.size} bytes)")
                                        
                                        return WebResourceResponse(
                                            responseMimeType,
                                            encoding,
                                            java.io.ByteArrayInputStream(bodyBytes)
                                        )
                                    }
                                    // A non-2xx response is closed before falling through to
                                    // WebView's own loading.
                                    response.close()
                                } catch (e: Exception) {
                                    println("WebViewExtractor: \u26A1 Proxy failed: ${e.message}")
                                }
                            }

                            // Si el video ya fue encontrado, dejar de procesar más requests
                            if (videoFound) {
                                // Another request may have set videoFound while this one passed
                                // the checks above. Every request after a find gets an empty body.
                                return WebResourceResponse("text/plain", "utf-8", null)
                            }

                            // The base class returns null, so WebView fetches the resource itself.
                            return super.shouldInterceptRequest(view, request)
                        }

                        // The older error callback. Both error overloads can report the same
                        // main-page failure, and the resumed flag lets only the first of them end
                        // the wait.
                        override fun onReceivedError(
                            view: WebView?,
                            errorCode: Int,
                            description: String?,
                            failingUrl: String?
                        ) {
                            super.onReceivedError(view, errorCode, description, failingUrl)
                            println("WebViewExtractor: \u26A0\uFE0F  Legacy error: $description for URL: $failingUrl")
                            if (failingUrl == link && continuation.isActive && resumed.compareAndSet(false, true)) {
                                view?.post { webView.destroy() }
                                continuation.resumeWithException(
                                    Exception("WebView error: $description")
                                )
                            }
                        }
                    }

                    // Runs when the coroutine is cancelled, whether by the caller or by the
                    // 90-second limit, and posts destroy to the WebView's thread. It does not run
                    // on a normal resume.
                    continuation.invokeOnCancellation {
                        println("WebViewExtractor: Extraction cancelled")
                        webView.post { webView.destroy() }
                    }

                    // Load URL with or without headers
                    if (headers.isNotEmpty()) {
                        println("WebViewExtractor: Loading URL with headers in WebView: $link")
                        // The given headers go only with this initial page request. Requests for
                        // the page's own resources carry whatever headers WebView sets for them.
                        webView.loadUrl(link, HashMap(headers))
                    } else {
                        println("WebViewExtractor: Loading URL in WebView: $link")
                        webView.loadUrl(link)
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Caught before CancellationException because it is a subclass of it. The outer
            // timeout becomes a plain Exception with the Spanish timeout message.
            throw Exception("Tiempo de espera agotado")
        } catch (e: CancellationException) {
            // Any other cancellation is rethrown unchanged, so a caller's cancellation keeps
            // working.
            throw e
        } catch (e: Exception) {
            // Every other failure, including those passed by resumeWithException, is logged and
            // replaced by one of four Spanish messages. The message is chosen by the first keyword
            // found, checked in the order "timeout", "not found", "network".
            println("WebViewExtractor: ========================================")
            println("WebViewExtractor: Extraction FAILED: ${e.message}")
            println("WebViewExtractor: Exception type: ${e.javaClass.simpleName}")
            println("WebViewExtractor: ========================================")
            throw Exception(
                when {
                    e.message?.contains("timeout", ignoreCase = true) == true ->
                        "Tiempo de espera agotado"
                    e.message?.contains("not found", ignoreCase = true) == true ->
                        "No se encontr\u00f3 el video"
                    e.message?.contains("network", ignoreCase = true) == true ->
                        "Error de red"
                    else -> "No se pudo extraer el video"
                }
            )
        }
    }
}

/**
 * A page's request fetched here, so that its body can be read (the WebView's base client hands none back); null for a
 * request with a body, which cannot be sent again, or one that fails: the WebView then loads it itself.
 */
internal fun fetchForWebView(request: WebResourceRequest?): WebResourceResponse? {
    // WebResourceRequest does not expose a request body, so only GET requests are sent again. null
    // tells the caller to let WebView load the URL itself.
    if (request == null || request.method != "GET") return null
    return try {
        val builder = Request.Builder().url(request.url.toString())
        // header() replaces any earlier value for the same name, so each of the page's headers is
        // sent once.
        request.requestHeaders.forEach { (key, value) -> builder.header(key, value) }
        // use closes the response on every exit, including the early return for a non-2xx status.
        BypassClientProvider.client.newCall(builder.build()).execute().use { response ->
            val type = response.body?.contentType()
            if (!response.isSuccessful) return null
            // Parameters are dropped from the mime type. For example, "application/json;
            // charset=utf-8" gives application/json with charset UTF-8. Without a content type, it
            // falls back to text/plain and utf-8. The body is read fully before use closes the
            // response.
            WebResourceResponse(type?.let { "${it.type}/${it.subtype}" } ?: "text/plain", type?.charset()?.name() ?: "utf-8",
                response.body!!.bytes().inputStream())
        }
    } catch (e: Exception) {
        // Any exception while building, sending or reading gives null, the same as a non-GET
        // request.
        null
    }
}
