/*
 * Turns an embed page URL into a playable Video. It first resolves where the URL really leads and
 * hands off to VidHideExtractor or FilemoonExtractor when the target is a clone host. Otherwise it
 * fetches the page, unpacks its eval script and pulls the m3u8 source, caption tracks and request
 * headers from the result. Redirect resolution tries a HEAD request, then a cached clone prefix,
 * then the page's main.js with a list of probe hosts, and only then a WebView. Each network
 * success stores a path prefix in the companion's cachedClonePathPrefix, which all instances and
 * subclasses share. The referer field is read during extract, so callers such as UqloadsXyz set it
 * before extracting.
 */
package com.lanrevan.clonex.extractors

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanrevan.clonex.MyApplication
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.utils.JsUnpacker
import com.lanrevan.clonex.providers.JsoupConverterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.nodes.Document
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * Open so that subclasses such as UqloadsXyz can override name and mainUrl; every redirect check
 * compares against the overriding mainUrl.
 */
open class StreamWishExtractor : Extractor() {

    override val name = "Streamwish"
    override val mainUrl = "https://streamwish.to"
    /**
     * Per-instance and mutable; left empty, the page request sends an empty referer and the stream
     * Referer is built from the resolved domain.
     */
    var referer: String = ""

    /**
     * Read from the application singleton when the instance is constructed, so the application
     * must exist before any extractor is created; it is only passed on to the WebView fallback.
     */
    val context: Context = MyApplication.getInstance().applicationContext

    override suspend fun extract(url: String): Video {
        println("StreamWish: Starting extraction for $url")

        // Passes this instance's mainUrl, so a subclass tests redirects against its own host.
        val resolvedUrl = resolveRedirect(context, url, mainUrl)
        println("StreamWish: Redirected URL: $resolvedUrl")

        // Downstream VidHide/Filemoon class delegation
        if (resolvedUrl.contains("hglamioz.com") || resolvedUrl.contains("dinisglows.com") || 
            resolvedUrl.contains("callistanise.com") || (resolvedUrl.contains("/e/") && !resolvedUrl.contains(mainUrl))) {
            println("StreamWish: Redirected to Filemoon/VidHide domain. Delegating extraction...")
            // Any resolved URL on one of the listed hosts, or any /e/ path whose text lacks
            // mainUrl, is delegated; VidHideExtractor goes first, and if it throws,
            // FilemoonExtractor runs and any exception it throws propagates to the caller.
            return try {
                VidHideExtractor().extract(resolvedUrl)
            } catch (e: Exception) {
                println("StreamWish: VidHide extraction failed, trying Filemoon...")
                FilemoonExtractor().extract(resolvedUrl)
            }
        }

        // The base URL keeps only protocol and host because the full URL is passed again through
        // @Url; the returned Document is turned back into HTML text for the script regex.
        val api = Service.build("${URL(resolvedUrl).protocol}://${URL(resolvedUrl).host}/")
        val doc = api.get(resolvedUrl, referer = referer)

        // The group captures from "eval" up to a following closing script tag; a missing script
        // and a failed unpack both throw the same message.
        val scriptRegex = Regex("<script .*>(eval.*?)</script>", RegexOption.DOT_MATCHES_ALL)
        val scriptMatch = scriptRegex.find(doc.toString())
        val unpackedScript = scriptMatch?.groupValues?.get(1) ?: throw Exception("Can't retrieve script")
        val unpackedDoc = JsUnpacker(unpackedScript).unpack() ?: throw Exception("Can't retrieve script")

        println("StreamWish: Script unpacked successfully")

        // Collects each "hlsN" entry holding an https m3u8 URL, keyed by N and sorted ascending,
        // so with hls4 and hls2 present the hls2 URL is chosen.
        val hlsSources = Regex("\"hls(\\d+)\"\\s*:\\s*\"(https:[^\"]+\\.m3u8[^\"]*)\"").findAll(unpackedDoc)
            .map { Pair(it.groupValues[1].toInt(), it.groupValues[2]) }
            .toList()
            .sortedBy { it.first }

        // The "file" fallback runs only when no hlsN entry matched, and unlike the hls pattern it
        // does not require an https prefix.
        val sourceUrl = hlsSources.firstOrNull()?.second
            ?: Regex("\"file\"\\s*:\\s*\"([^\"]+\\.m3u8[^\"]*)\"").find(unpackedDoc)?.groupValues?.get(1)
            ?: throw Exception("Can't retrieve m3u8 source")

        println("StreamWish: Found source: $sourceUrl")

        // Reads the first tracks array; a missing array gives an empty list. Only entries of kind
        // captions are kept, and an entry without a label gets an empty label because Kotlin
        // reports an unmatched group as an empty string. Video.Subtitle receives the label first,
        // then the file URL.
        val subtitles = Regex("tracks:\\s*\\[(.*?)]")
            .find(unpackedDoc)?.groupValues?.get(1).orEmpty()
            .let { tracks ->
                Regex("file:\\s*\"(.*?)\"(?:,label:\\s*\"(.*?)\")?,kind:\\s*\"(.*?)\"")
                    .findAll(tracks)
                    .filter { it.groupValues[3] == "captions" }
                    .map { match -> Video.Subtitle(match.groupValues[2], match.groupValues[1]) }
                    .toList()
            }

        val domain = extractDomain(resolvedUrl)
        val refererUrl = referer.ifEmpty { "https://$domain/" }
        val originUrl = "https://$domain"

        val headers = mapOf(
            "Referer" to refererUrl,
            "Origin" to originUrl,
            "User-Agent" to DEFAULT_USER_AGENT,
            "Accept" to "*/*",
            "Accept-Language" to "en-US,en;q=0.5",
            "Connection" to "keep-alive",
        )

        val video = Video(
            source = sourceUrl,
            headers = headers,
            subtitles = subtitles
        )

        println("StreamWish: Extraction successful. Source: " + video.source)
        println("StreamWish: Headers: " + video.headers)

        return video
    }

    /**
     * Takes everything between the scheme and the first slash, so a port stays in the result; a
     * URL not starting with http or https throws.
     */
    private fun extractDomain(url: String): String {
        val matchResult = Regex("https?://([^/]+)").find(url)
        return matchResult?.groupValues?.get(1) ?: throw Exception("Can't extract domain from $url")
    }

    /**
     * Tries to resolve the redirect over plain HTTP first (HEAD redirect, cached clone host,
     * then the page's main.js) and falls back to a WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private suspend fun resolveRedirect(context: Context, url: String, mainUrl: String): String =
        withContext(Dispatchers.IO) {
            // All network steps share this one try, so an exception at any step skips the
            // remaining steps and goes straight to the WebView fallback.
            try {
                // Redirects are followed so that the final request URL shows where the chain
                // ended; each request is limited to 5 seconds to connect and 5 to read.
                val client = OkHttpClient.Builder()
                    .let(app.core.ProxyManager::useAppProxy)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build()

                val headRequest = Request.Builder()
                    .url(url)
                    .header("User-Agent", DEFAULT_USER_AGENT)
                    .method("HEAD", null)
                    .build()

                // OkHttp exposes the last followed request on the response, so its URL is the
                // landing address. If it still contains mainUrl, the test being purely textual, no
                // redirect is assumed and the next strategy runs.
                client.newCall(headRequest).execute().use { httpResponse ->
                    val finalUrl = httpResponse.request.url.toString()
                    if (!finalUrl.contains(mainUrl)) {
                        cacheClonePrefix(finalUrl)
                        println("StreamWish: Redirect resolved via network: $url -> $finalUrl")
                        return@withContext finalUrl
                    }
                }

                // Only available after an earlier call cached a prefix; the page is reused only if
                // it passes the playable-page check, so a clone host that has gone stale is
                // skipped.
                val cachedCloneUrl = buildCachedCloneUrl(url)
                if (cachedCloneUrl != null) {
                    val cachedRequest = Request.Builder()
                        .url(cachedCloneUrl)
                        .header("User-Agent", DEFAULT_USER_AGENT)
                        .header("Referer", url)
                        .get()
                        .build()
                    client.newCall(cachedRequest).execute().use { cachedResponse ->
                        if (cachedResponse.isSuccessful) {
                            val cachedBody = cachedResponse.body?.string().orEmpty()
                            if (looksLikePlayableClonePage(cachedBody)) {
                                println("StreamWish: Reusing cached clone redirect: $url -> $cachedCloneUrl")
                                return@withContext cachedCloneUrl
                            }
                        }
                    }
                }

                // Third strategy: load the original page and look for a script whose src mentions
                // main.js, since that script is then searched for a clone host.
                val pageRequest = Request.Builder()
                    .url(url)
                    .header("User-Agent", DEFAULT_USER_AGENT)
                    .get()
                    .build()
                val pageHtml = client.newCall(pageRequest).execute().use {
                    it.body?.string().orEmpty()
                }

                val mainJsPath = Regex(
                    "<script[^>]+src=[\"']([^\"']*main\\.js[^\"']*)[\"']",
                    RegexOption.IGNORE_CASE
                ).find(pageHtml)?.groupValues?.get(1)
                if (!mainJsPath.isNullOrEmpty()) {
                    val base = URL(url)
                    val mainJsUrl = if (mainJsPath.startsWith("http")) {
                        mainJsPath
                    } else {
                        val slash = if (mainJsPath.startsWith("/")) "" else "/"
                        "${base.protocol}://${base.host}$slash$mainJsPath"
                    }

                    val mainJsRequest = Request.Builder()
                        .url(mainJsUrl)
                        .header("User-Agent", DEFAULT_USER_AGENT)
                        .get()
                        .build()
                    val mainJsBody = client.newCall(mainJsRequest).execute().use { it.body?.string().orEmpty() }

                    val resolved = resolveRedirectFromMainJs(client, mainJsBody, url)
                    // The result is accepted only when it leaves mainUrl; otherwise control falls
                    // through to the WebView.
                    if (resolved != null && !resolved.contains(mainUrl)) {
                        cacheClonePrefix(resolved)
                        println("StreamWish: Redirect resolved via main.js: $url -> $resolved")
                        return@withContext resolved
                    }
                }
            } catch (e: Exception) {
                println("StreamWish: Network redirect resolution failed: ${e.message}")
            }

            try {
                // Reached when every network step failed or found nothing; any throwable from the
                // WebView step returns the original URL.
                resolveRedirectWithWebView(context, url, mainUrl)
            } catch (e: Throwable) {
                println("StreamWish: WebView redirect resolution failed: ${e.message}")
                url
            }
        }

    private fun buildCachedCloneUrl(url: String): String? {
        val prefix = cachedClonePathPrefix ?: return null
        val path = URL(url).path
        val fileCode = path.substringAfterLast('/')
        return "$prefix$fileCode"
    }

    private fun cacheClonePrefix(resolvedUrl: String) {
        if (!resolvedUrl.startsWith("http")) return
        if (resolvedUrl.contains(mainUrl)) return

        // Keep everything up to the last "/e" or "/v" segment so file codes can be appended later
        val prefix = resolvedUrl.substringBeforeLast('/', "")
        if (!prefix.endsWith("/e") && !prefix.endsWith("/v")) return

        cachedClonePathPrefix = "$prefix/"
    }

    /**
     * Turns escaped \/ sequences into plain slashes so that URLs embedded as JSON strings match
     * the host pattern.
     */
    private fun resolveRedirectFromMainJs(client: OkHttpClient, mainJs: String, oldUrl: String): String? {
        val js = mainJs.replace("\\/", "/")

        val staticHost = Regex("https?://[A-Za-z0-9.-]+/e/")
            .find(js)
            ?.value
            ?.substringBeforeLast("/")
        if (staticHost != null) {
            val path = URL(oldUrl).path
            return "$staticHost/${path.substringAfterLast('/')}"
        }

        return probeKnownRedirectDomains(client, oldUrl)
    }

    /**
     * Tries the cached clone URL first, then the fixed hosts in insertion order; LinkedHashSet
     * keeps that order and drops a fixed entry that equals the cached URL.
     */
    private fun probeKnownRedirectDomains(client: OkHttpClient, oldUrl: String): String? {
        val path = URL(oldUrl).path
        val fileCode = path.substringAfterLast('/')
        val candidates = LinkedHashSet<String>()

        buildCachedCloneUrl(oldUrl)?.let { candidates.add(it) }

        candidates.add("https://hglamioz.com/e/$fileCode")
        candidates.add("https://dinisglows.com/e/$fileCode")
        candidates.add("https://callistanise.com/e/$fileCode")
        candidates.add("https://callistanise.com/v/$fileCode")
        candidates.add("https://niramirus.com/e/$fileCode")

        // Candidates are requested one after another, each bounded by the client's timeouts; an
        // exception on one is logged and the loop moves on.
        for (candidate in candidates) {
            try {
                val request = Request.Builder()
                    .url(candidate)
                    .header("User-Agent", DEFAULT_USER_AGENT)
                    .header("Referer", oldUrl)
                    .get()
                    .build()

                client.newCall(request).execute().use { candidateResponse ->
                    if (!candidateResponse.isSuccessful) return@use
                    val html = candidateResponse.body?.string().orEmpty()
                    if (looksLikePlayableClonePage(html)) {
                        cacheClonePrefix(candidate)
                        println("StreamWish: Known clone probe matched: $candidate")
                        return candidate
                    }
                }
            } catch (e: Exception) {
                println("StreamWish: Clone probe failed for $candidate: ${e.message}")
            }
        }

        return null
    }

    /**
     * Bodies under 1500 characters are rejected outright; otherwise any single player or
     * packed-script marker, compared in lower case, is enough to accept the page.
     */
    private fun looksLikePlayableClonePage(html: String): Boolean {
        if (html.length < 1500) return false
        val lower = html.lowercase()
        return lower.contains("jwplayer") ||
            lower.contains("eval(function(p,a,c,k,e,d)") ||
            lower.contains("var o={") ||
            lower.contains("id='vplayer'") ||
            lower.contains("id=\"vplayer\"")
    }

    /**
     * Loads the URL in a WebView and returns the first URL outside [mainUrl],
     * or the original URL if none shows up within 5 seconds.
     */
    @SuppressLint("SetJavaScriptEnabled")
    suspend fun resolveRedirectWithWebView(context: Context, url: String, mainUrl: String): String =
        withContext(Dispatchers.Main) {
            // On timeout, withTimeout cancels the suspended coroutine, which runs the
            // invokeOnCancellation cleanup and raises TimeoutCancellationException, caught below
            // to return the original URL.
            try {
                withTimeout(5000L) {
                    suspendCancellableCoroutine<String> { cont ->
                        val webView = WebView(createWebViewContext(context)).apply {
                            settings.javaScriptEnabled = true
                        }

                        webView.webViewClient = object : WebViewClient() {
                            // A finished page whose URL lacks mainUrl counts as the redirect
                            // target; the isActive check keeps a second callback from resuming the
                            // continuation again.
                            override fun onPageFinished(view: WebView?, currentUrl: String?) {
                                if (currentUrl != null && !currentUrl.contains(mainUrl)) {
                                    if (cont.isActive) {
                                        cont.resume(currentUrl)
                                    }
                                    // Teardown is posted to the main looper, so it runs after the
                                    // current WebView callback has returned.
                                    Handler(Looper.getMainLooper()).post {
                                        try {
                                            webView.stopLoading()
                                            webView.destroy()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }

                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                val newUrl = request?.url.toString()
                                if (!newUrl.contains(mainUrl)) {
                                    if (cont.isActive) {
                                        cont.resume(newUrl)
                                    }
                                    Handler(Looper.getMainLooper()).post {
                                        try {
                                            webView.stopLoading()
                                            webView.destroy()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    // Returning true cancels the navigation to the address outside
                                    // mainUrl; returning false lets navigation within mainUrl
                                    // continue.
                                    return true
                                }
                                return false
                            }
                        }

                        webView.loadUrl(url)

                        // Covers timeout and outer cancellation, where neither callback destroyed
                        // the WebView; the destroy is posted to the main looper like the others.
                        cont.invokeOnCancellation {
                            Handler(Looper.getMainLooper()).post {
                                try {
                                    webView.stopLoading()
                                    webView.destroy()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                println("StreamWish: No redirect detected within 5 seconds. Using original URL.")
                url
            } catch (e: Throwable) {
                println("StreamWish: WebView resolution crashed: ${e.message}")
                url
            }
        }

    /**
     * An Activity is used directly, and below API 26 the given context is returned. From API 30
     * the context is bound to the first display, or returned unchanged if there is none, then
     * wrapped in a configuration context; any exception returns the original context.
     */
    private fun createWebViewContext(context: Context): Context {
        if (context is Activity) return context
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return context

        return try {
            val safeContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                val display = displayManager.displays.firstOrNull() ?: return context
                context.createDisplayContext(display)
            } else {
                context
            }
            safeContext.createConfigurationContext(safeContext.resources.configuration)
        } catch (e: Exception) {
            context
        }
    }

    /**
     * Runs the same extraction against its own mainUrl, which the redirect checks and delegation
     * test compare against.
     */
    class UqloadsXyz : StreamWishExtractor() {
        override val name = "Uqloads"
        override val mainUrl = "https://uqloads.xyz"

        suspend fun extract(url: String, referer: String): Video {
            // Stored on the instance before delegating, so the referer is sent on the page request
            // and becomes the stream Referer header.
            this.referer = referer
            return extract(url)
        }
    }

    companion object {
        /**
         * Sent on every request this class makes and stored as the stream's User-Agent header.
         */
        private const val DEFAULT_USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36"

        /**
         * Volatile so that a prefix written on one IO thread is visible to the others; writes are
         * otherwise not coordinated, and the last writer wins.
         */
        @Volatile
        private var cachedClonePathPrefix: String? = null
    }

    /**
     * The one declared call returns the response body parsed by JsoupConverterFactory as a
     * Document.
     */
    interface Service {
        companion object {
            fun build(baseUrl: String): Service {
                val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(JsoupConverterFactory.create())
                    .build()

                return retrofit.create(Service::class.java)
            }
        }

        @GET
        suspend fun get(
            @Url url: String,
            @Header("referer") referer: String = "",
            @Header("User-Agent") userAgent: String = DEFAULT_USER_AGENT
        ): Document
    }
}
