/*
 * Turns a hosted video page URL into a playable HLS source plus the headers needed to fetch it.
 * extract first follows redirects with a HEAD request, then fetches the page through Service as a
 * Jsoup Document and pulls out the packed eval script, which JsUnpacker expands. A stream URL is
 * then taken from a `links` object literal in that script, or from a URL regex over it if that
 * fails. resolvePlaybackManifest may swap a one-variant master playlist for its variant. The
 * origin found after redirects is reused as Referer and Origin for every later request and in the
 * returned Video.
 */
package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.JsoupConverterFactory
import com.lanrevan.clonex.utils.JsUnpacker
import com.lanrevan.clonex.utils.NetworkClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.nodes.Document
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import java.net.URI
import java.net.URL

class VidHideExtractor : Extractor() {
    override val name = "VidHide"
    override val mainUrl = "https://dhtpre.com"
    override val aliasUrls = listOf("https://peytonepre.com", "https://vidhideplus.com/")

    companion object {
        // Sent as User-Agent on every request here and returned in the Video headers, so the
        // player presents the same client as the extractor.
        private const val DEFAULT_USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36"
    }

    /**
     * Returns the first captured URL whose host survives both exclusion checks, searching the JS
     * before the HTML, or an empty string if none does. referer is parsed outside the try, so a
     * value that is not a valid URL throws MalformedURLException.
     */
    private fun extractStreamingDomain(js: String, html: String, referer: String): String {
        println("VidHide: Extracting streaming domain...")

        val excludedDomains = setOf(
            "vidhide.com", "vidhidepro.com", "vidhideplus.com",
            "dhtpre.com", "peytonepre.com",
            "google.com", "facebook.com", "twitter.com", "youtube.com"
        )

        val videoUrlPatterns = listOf(
            Regex("""["'](https?://[^"']*(?:dinisglows|streamhub|cdn|stream)[^"']*\.(?:com|net|to))["']"""),
            Regex("""["'](https?://[a-zA-Z0-9.-]+\.(?:com|net|org))["']/stream"""),
            Regex("""["'](?:server|cdn|stream)["']?\s*:\s*["'](https?://[^/"']+)["']"""),
            Regex("""["'](https?://[a-zA-Z0-9.-]+\.(?:com|net|org))["']"""),
        )

        for (pattern in videoUrlPatterns) {
            for (match in pattern.findAll(js)) {
                val potentialDomain = match.groupValues[1]
                // If the capture does not parse as a URL, the whole lowercased string stands in as
                // the hostname for the containment checks.
                val hostname = try {
                    URL(potentialDomain).host.lowercase()
                } catch (_: Exception) {
                    potentialDomain.lowercase()
                }
                // This is a substring test, so subdomains of the referer host are skipped too,
                // e.g. "a.dhtpre.com" for a referer on dhtpre.com.
                if (hostname.contains(URL(referer).host.lowercase())) {
                    continue
                }
                // Also substring based: "notgoogle.com" is rejected because it contains
                // "google.com".
                if (excludedDomains.any { hostname.contains(it) }) {
                    continue
                }
                println("VidHide: Found REAL streaming domain in JS: $potentialDomain (hostname: $hostname)")
                return potentialDomain
            }
        }

        // The HTML is searched only when no match in the JS passes the checks, using the same
        // patterns and filters.
        for (pattern in videoUrlPatterns) {
            for (match in pattern.findAll(html)) {
                val potentialDomain = match.groupValues[1]
                val hostname = try {
                    URL(potentialDomain).host.lowercase()
                } catch (_: Exception) {
                    potentialDomain.lowercase()
                }
                if (hostname.contains(URL(referer).host.lowercase())) {
                    continue
                }
                if (excludedDomains.any { hostname.contains(it) }) {
                    continue
                }
                println("VidHide: Found REAL streaming domain in HTML: $potentialDomain (hostname: $hostname)")
                return potentialDomain
            }
        }

        println("VidHide: No domain found in JS/HTML.")
        return ""
    }

    fun resolveManifestUrl(baseUrl: String, url: String): String {
        return if (url.startsWith("http")) {
            url
        } else {
            URI(baseUrl).resolve(url).toString()
        }
    }

    /**
     * Never throws for network or parse problems. A URL without ".m3u8", a failed request, a
     * non-2xx status or a missing body all return manifestUrl unchanged.
     */
    private suspend fun resolvePlaybackManifest(manifestUrl: String, refererBase: String): String = withContext(Dispatchers.IO) {
        if (!manifestUrl.contains(".m3u8")) return@withContext manifestUrl
        val body = try {
            val client = okhttp3.OkHttpClient.Builder()
                .let(app.core.ProxyManager::useAppProxy)
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                .readTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                .build()
            val request = okhttp3.Request.Builder()
                .url(manifestUrl)
                .header("User-Agent", DEFAULT_USER_AGENT)
                .header("Referer", "$refererBase/")
                .header("Origin", refererBase)
                .header("Accept", "*/*")
                .get()
                .build()
            // use closes the response after the body has been read into a String; a non-2xx status
            // yields null, which the elvis below turns into the unchanged URL.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        } catch (e: Exception) {
            println("VidHide: Failed to resolve playback manifest: ${e.message}")
            return@withContext manifestUrl
        } ?: return@withContext manifestUrl

        try {
            // Collect the variant URIs that follow each #EXT-X-STREAM-INF tag of a master playlist
            val variantUrls = mutableListOf<String>()
            // Set by a STREAM-INF tag and cleared by the next non-blank line that is not a tag or
            // comment, which is that variant's URI. Blank lines and other tags in between are
            // skipped.
            var pendingStreamInf = false
            for (raw in body.lines()) {
                val line = raw.trim()
                when {
                    line.startsWith("#EXT-X-STREAM-INF") -> {
                        pendingStreamInf = true
                    }
                    pendingStreamInf && line.isNotEmpty() && !line.startsWith("#") -> {
                        variantUrls.add(resolveManifestUrl(manifestUrl, line))
                        pendingStreamInf = false
                    }
                }
            }

            // Only a single variant is substituted. With two or more, the master URL is returned
            // as is.
            if (variantUrls.size == 1) {
                val single = variantUrls.first()
                println("VidHide: Resolved single HLS variant from master: $single")
                return@withContext single
            }
            // A media playlist has no STREAM-INF entries; this branch only logs, and the original
            // URL is still returned.
            if (variantUrls.isEmpty() && body.contains("#EXTINF")) {
                println("VidHide: Manifest is already a media playlist")
            }
            manifestUrl
        } catch (e: Exception) {
            println("VidHide: Failed to resolve playback manifest: ${e.message}")
            manifestUrl
        }
    }

    /**
     * On failure, returns the input URL. HTTP error statuses do not throw, so the post-redirect
     * URL is returned even for a 404.
     */
    private suspend fun resolveRedirect(url: String): String = withContext(Dispatchers.IO) {
        try {
            val client = okhttp3.OkHttpClient.Builder()
                .let(app.core.ProxyManager::useAppProxy)
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                .readTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                .build()

            val request = okhttp3.Request.Builder()
                .url(url)
                .header("User-Agent", DEFAULT_USER_AGENT)
                .method("HEAD", null)
                .build()

            val response = client.newCall(request).execute()
            // After followed redirects, response.request is the last request in the chain, so its
            // URL is the final location.
            val resolvedUrl = response.request.url.toString()
            response.close()
            println("VidHide: Resolved redirect via network: $url -> $resolvedUrl")
            resolvedUrl
        } catch (e: Exception) {
            println("VidHide: Network resolution failed, using original URL: ${e.message}")
            url
        }
    }

    override suspend fun extract(url: String): Video {
        val initialUrl = resolveRedirect(url)
        val initialDomain = URL(initialUrl).let { "${it.protocol}://${it.host}" }

        // A fresh Retrofit service is built per call with this origin as base; the @Url argument
        // overrides the base for the actual request.
        val service = Service.build(initialDomain)

        val doc = service.getSource(
            url = initialUrl,
            referer = initialDomain,
            origin = initialDomain,
            userAgent = DEFAULT_USER_AGENT
        )

        // The regex below runs on Jsoup's re-serialized markup, not on the raw response bytes.
        val html = doc.toString()

        // `.` excludes line terminators by default, hence `[\s\S]`. The lazy match stops at the first
        // closing script tag after the packer call.
        val packedRegex = Regex("""(eval\(function\(p,a,c,k,e,d\)[\s\S]*?)</script>""")
        // The capture starts at the eval call and excludes the closing tag; a page without such a
        // script fails the extraction.
        val packedJS = packedRegex.find(html)?.groupValues?.get(1) ?: throw Exception("Packed JS not found")

        val unpacked = JsUnpacker(packedJS).unpack() ?: throw Exception("Unpacked is null")
        println("VidHide: Unpacked JS length: ${unpacked.length}")

        // `[^}]+` stops at the first closing brace, so an object literal with nested braces is cut
        // short and usually fails to parse below.
        val linksRegex = Regex("""var\s+links\s*=\s*(\{[^}]+\})""")
        val linksMatch = linksRegex.find(unpacked)
        
        var m3u8Url: String? = null
        
        if (linksMatch != null) {
            try {
                // Any parse error is caught and logged, leaving m3u8Url null so the regex fallback
                // still runs.
                val linksJson = org.json.JSONObject(linksMatch.groupValues[1])
                val keys = linksJson.keys().asSequence().toList()
                println("VidHide: Found links JSON with keys: $keys")
                
                // A fallback value is accepted only if it is absolute and contains ".m3u8" or
                // "/master."; the first that qualifies wins.
                val fallbackKeys = listOf("hls2", "hls3")
                val pathKeys = listOf("hls4", "path")

                for (key in fallbackKeys) {
                    val value = linksJson.optString(key, "")
                    if (value.startsWith("http") && (value.contains(".m3u8") || value.contains("/master."))) {
                        m3u8Url = value
                        println("VidHide: Using full URL from '$key': $m3u8Url")
                        break
                    }
                }
                
                if (m3u8Url == null) {
                    // The first non-empty path value wins whether or not it looks like a manifest,
                    // and the loop stops there.
                    for (key in pathKeys) {
                        val value = linksJson.optString(key, "")
                        if (value.isNotEmpty()) {
                            if (value.startsWith("http")) {
                                m3u8Url = value
                            } else {
                                // Relative path: take the host of the first absolute fallback link, else the page domain
                                var streamBase = initialDomain
                                for (baseKey in fallbackKeys) {
                                    val baseUrl = linksJson.optString(baseKey, "")
                                    if (baseUrl.startsWith("http")) {
                                        val base = URL(baseUrl)
                                        streamBase = "${base.protocol}://${base.host}"
                                        break
                                    }
                                }
                                
                                // Joins base and path with exactly one slash whether or not the
                                // path already starts with one.
                                m3u8Url = if (value.startsWith("/")) {
                                    "$streamBase$value"
                                } else {
                                    "$streamBase/$value"
                                }
                            }
                            println("VidHide: Constructed URL from '$key': $m3u8Url")
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                println("VidHide: Error parsing links JSON: ${e.message}")
            }
        }
        
        if (m3u8Url == null) {
            // Takes the first absolute URL with a path, an optional port allowed, that contains
            // ".m3u8", "/master." or ",l,n,h,". A match ends at a quote, whitespace or angle
            // bracket.
            val regexUrl = Regex("""https?://[a-zA-Z0-9.-]+\.[a-zA-Z]{2,}(?::\d+)?/[^"'\s<>]+""")
                .findAll(unpacked)
                .map { it.value }
                .firstOrNull { it.contains(".m3u8") || it.contains("/master.") || it.contains(",l,n,h,") }
            
            if (regexUrl != null) {
                m3u8Url = regexUrl
                println("VidHide: Found URL via regex fallback: $m3u8Url")
            }
        }

        val rawUrl = m3u8Url ?: throw Exception("VidHide: No video URL found in unpacked JS")

        // The page origin, not the stream host, is the Referer and Origin for the manifest fetch.
        val resolvedUrl = resolvePlaybackManifest(rawUrl, initialDomain)
        println("VidHide: Final URL -> $resolvedUrl")

        // type is always "hls", even when the chosen URL came from a path key and contains no
        // ".m3u8".
        return Video(
            source = resolvedUrl,
            headers = mapOf(
                "Referer" to "$initialDomain/",
                "Origin" to initialDomain,
                "User-Agent" to DEFAULT_USER_AGENT,
                "Accept" to "*/*"
            ),
            type = "hls"
        )
    }

    interface Service {
        @GET
        suspend fun getSource(
            @Url url: String,
            @Header("Referer") referer: String,
            @Header("Origin") origin: String,
            @Header("User-Agent") userAgent: String = DEFAULT_USER_AGENT
        ): Document

        companion object {
            /**
             * Each call builds a new client from NetworkClientFactory; baseUrl must be a valid
             * HTTP(S) URL or Retrofit rejects it.
             */
            fun build(baseUrl: String): Service {
                val client = NetworkClientFactory.createBuilder().build()
                return Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(JsoupConverterFactory.create())
                    .build()
                    .create(Service::class.java)
            }
        }
    }
}
