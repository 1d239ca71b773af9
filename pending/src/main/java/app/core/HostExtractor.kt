/*
 * Turns an embed page link from one of several video hosts into a playable stream address plus the
 * request headers needed to fetch it. `extract` picks one of four private paths by `variant`. Each
 * path builds its own HTTP client and service, fetches the page as a document, and finds the first
 * `eval(function(p,a,c,k,e,d)...)` packed script with a regex. It unpacks that script with
 * `PackerUnpacker` and searches the unpacked text for the stream URL. When a step finds nothing it
 * throws a plain `Exception`, so callers get either a complete `VideoSource` or a failure, never a
 * partial result.
 */
package app.core

import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * One extractor serves four host families chosen by `variant`: 0, 1 and 2 have their own paths,
 * and 3 or any other number takes the last path in `extract`, `getMainDomain` and
 * `getDisplayName`. In `getHosts`, variant 0 shares the `else` list with every number above 3.
 * Apart from `variant` and `hosts`, no state is kept between calls, because each extraction
 * creates fresh clients.
 */
class HostExtractor(
    val variant: Int
) : Extractor2() {

    /**
     * Built once at construction from `variant`, so changing which hosts an instance claims means
     * constructing a new extractor.
     */
    private val hosts: List<String> = when (variant) {
        1 -> listOf(
            "https://stmruby.com",
            "https://rubystm.com",
            "https://rubyvid.com",
            "https://moflix-stream.fans"
        )
        2 -> listOf(
            "https://uqload.is",
            "https://uqload.cx",
            "https://uqload.to",
            "https://uqload.co"
        )
        3 -> listOf(
            "https://peytonepre.com",
            "https://vidhideplus.com/",
            "https://vidhidepro.com"
        )
        else -> listOf("https://hlswish.com")
    }

    override fun getHosts(): List<String> = hosts

    override fun getMainDomain(): String = when (variant) {
        0 -> "https://hlwish.com"
        1 -> "https://streamruby.com"
        2 -> "https://uqload.io"
        else -> "https://dhtpre.com"
    }

    override fun getDisplayName(): String = when (variant) {
        0 -> "HlWish"
        1 -> "Streamruby"
        2 -> "Uqload"
        else -> "VidHide"
    }

    /**
     * Any `variant` outside 0 to 2 falls to `extractVidHide`, so a new family needs its own branch
     * here as well as in the three lookups above.
     */
    override suspend fun extract(url: String): VideoSource {
        return when (variant) {
            0 -> extractHlWish(url)
            1 -> extractStreamruby(url)
            2 -> extractUqload(url)
            else -> extractVidHide(url)
        }
    }

    private suspend fun extractHlWish(url: String): VideoSource {
        val parsed = URL(url)
        val baseUrl = parsed.protocol + "://" + parsed.host

        // The 15-second timeout and redirect following are set on the base client before it is
        // wrapped, so they apply to the page request below.
        val client = MediaHelpers.createBaseClient().apply {
            timeout(15, TimeUnit.SECONDS)
            followRedirects = true
        }
        val httpClient = HttpClient2(client)
        val apiClient = MediaHelpers.createPooledClient()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(ConverterFactory2(1))
            .build()

        val service = apiClient.create(HlWishService::class.java)
        val doc = service.requestPage(url, baseUrl)

        val html = doc.html()
        // Matches the whole packed call lazily, from `eval(function(p,a,c,k,e,d)` up to the first
        // `split('|')))` that follows, and ignores any later packed script.
        val evalRegex = Pattern.compile("eval\\(function\\(p,a,c,k,e,d\\).*?split\\('\\|'\\)\\)\\)")
        val match = MediaHelpers.findMatch(evalRegex.matcher(html), 0, html)
            ?: throw Exception("Fuente de video protegida o no encontrada")

        val packedJs = match.value
        val unpacked = PackerUnpacker(packedJs).unpack()
            ?: throw Exception("Error al procesar seguridad de HlWish")

        val streamRegex = Pattern.compile("https?://[a-zA-Z0-9.-]+\\.[a-z]{2,}(?::\\d+)?/[^\"'\\s<>]+(?:\\.m3u8|\\.txt)(?:\\?[^\"'\\s<>]+)?")
        val streamMatch = MediaHelpers.findMatch(streamRegex.matcher(unpacked), 0, unpacked)
            ?: throw Exception("No se pudo localizar el enlace de streaming")

        val videoUrl = streamMatch.value
        val subtitles = mutableListOf<Subtitle>()
        // Each `{file:"http….vtt",label:"English"}` object adds one subtitle, with group 2 as the
        // language name and group 1 as the URL. When no such object is found, the list stays empty
        // rather than failing.
        Regex("""\{file:["'](http[^"']+\.vtt)["'],label:["']([^"']+)["']\}""").findAll(unpacked).forEach { m ->
            subtitles += Subtitle(languageName = m.groupValues[2], url = m.groupValues[1])
        }

        // Turns JavaScript-escaped slashes `\/` into plain `/` so the URL can be requested as is.
        val master = videoUrl.replace("\\/", "/")
        val refererDomain = "$baseUrl/"
        val headers = MapUtils.of(
            "Referer" to refererDomain,
            "Origin" to baseUrl,
            "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36",
            "Accept" to "*/*"
        )

        return VideoSource(
            source = master,
            headers = headers,
            subtitles = subtitles
        )
    }

    /**
     * This follows the same fetch, unpack and search flow. The same browser User-Agent string is
     * sent with the page request and returned in the headers, so the stream request looks like the
     * page request.
     */
    private suspend fun extractStreamruby(url: String): VideoSource {
        val parsed = URL(url)
        val baseUrl = parsed.protocol + "://" + parsed.host

        val client = MediaHelpers.createBaseClient().apply {
            timeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            followRedirects = true
        }
        val httpClient = HttpClient2(client)
        val apiClient = MediaHelpers.createPooledClient()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(ConverterFactory2(1))
            .build()

        val service = apiClient.create(StreamrubyService::class.java)
        val doc = service.fetch(
            url,
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36"
        )

        // `(.|[\r\n])*?` lets the lazy match cross line breaks up to the first `</script>`, and
        // group 1 holds the script without that closing tag.
        val packedJsPattern = Pattern.compile("(eval\\(function\\(p,a,c,k,e,d\\)(.|[\\r\\n])*?)</script>")
        val html = doc.html()
        val match = MediaHelpers.findMatch(packedJsPattern.matcher(html), 0, html)
            ?: throw Exception("Streamruby: Packed JS no encontrado en $url")

        val packed = match.groupValues[1]
        val unpacked = PackerUnpacker(packed).unpack()
            ?: throw Exception("Streamruby: JsUnpacker devolvió null")

        // The first `file: "..."` or `file: '...'` assignment wins, and its quoted value is
        // returned without any further check on its form.
        val fileUrlPattern = Pattern.compile("file\\s*:\\s*[\"']([^\"']+)[\"']")
        val fileMatch = MediaHelpers.findMatch(fileUrlPattern.matcher(unpacked), 0, unpacked)
            ?: throw Exception("Streamruby: No se encontró la URL de video en el JS desempaquetado")

        val videoUrl = fileMatch.groupValues[1]

        val headers = MapUtils.of(
            "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36",
            "Referer" to "$baseUrl/"
        )
        return VideoSource(source = videoUrl, headers = headers)
    }

    /**
     * Always returns a source typed `hls`, and the Referer and Origin come from the host that
     * finally served the page, not from the link given.
     */
    private suspend fun extractUqload(url: String): VideoSource {
        // Some links from xupalace.org use an intermediate uqlink.php page.
        val resolvedUqloadUrl = if (url.contains("xupalace.org") && url.contains("uqlink.php")) {
            resolveIframe(url)
        } else {
            url
        }

        // Only scheme and host, plus a trailing slash, form the client base; the full resolved URL
        // is still passed to `fetch`.
        val apiBaseUrl = "${baseUrlOf(resolvedUqloadUrl)}/"
        val client = MediaHelpers.createTimeoutClient()
        val httpClient = HttpClient2(client)
        val apiClient = MediaHelpers.createPooledClient()
            .baseUrl(apiBaseUrl)
            .client(httpClient)
            .addConverterFactory(ConverterFactory2(1))
            .build()

        val service = apiClient.create(PageService::class.java)
        val doc = service.fetch(
            resolvedUqloadUrl,
            "",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36"
        )

        // If the document reports a non-blank location, it is used so the headers below name the
        // page's own host rather than the host of the requested link.
        val baseRedirectUrl = doc.location().takeIf { it.isNotBlank() } ?: resolvedUqloadUrl
        val baseUrl = baseUrlOf(baseRedirectUrl)

        val packedJsPattern = Pattern.compile("eval\\(function\\(p,a,c,k,e,d\\)(.|\\n)*?</script>")
        val html = doc.html()
        val match = MediaHelpers.findMatch(packedJsPattern.matcher(html), 0, html)
            ?: throw Exception("Uqload: packed JS not found")

        // `match.value` still ends with `</script>`, because this pattern has no capture group
        // around the script, so the tag is cut off here before unpacking.
        val packed = match.value.substringBefore("</script>")
        val unpacked = PackerUnpacker(packed).unpack()
            ?: throw Exception("Uqload: unpacked JS is null")

        // Only the `file` of the first object in a `sources: [ ... ]` array with a double-quoted
        // value is accepted; single quotes do not match.
        val srcRegex = Pattern.compile("sources:\\s*\\[\\s*\\{\\s*file:\\s*\"([^\"]+)\"")
        val srcMatch = MediaHelpers.findMatch(srcRegex.matcher(unpacked), 0, unpacked)
            ?: throw Exception("Uqload: no HLS source found")

        val source = srcMatch.groupValues[1]

        val headers = MapUtils.of(
            "Referer" to "$baseUrl/",
            "Origin" to baseUrl,
            "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36",
            "Accept" to "*/*"
        )

        return VideoSource(source = source, headers = headers, type = "hls")
    }

    /**
     * Two methods are tried in order: a `links` JSON object, then a plain URL scan. Either one
     * sets `videoUrl`, and only when both fail does the method throw. Page fetches go through the
     * proxy client pair rather than the pooled one.
     */
    private suspend fun extractVidHide(url: String): VideoSource {
        // Falls back to the raw URL when it cannot be parsed
        val parsedInitial = runCatching { URL(url) }.getOrNull()
        val host = parsedInitial?.let { it.protocol + "://" + it.host } ?: url

        val client = MediaHelpers.createProxyClient()
        val httpClient = HttpClient2(client)
        val apiClient = MediaHelpers.createProxyPooledClient()
            .baseUrl("$host/")
            .client(httpClient)
            .addConverterFactory(ConverterFactory2(1))
            .build()

        val service = apiClient.create(EmbedService::class.java)
        val doc = service.requestUrl(
            url,
            host,
            host,
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36"
        )

        // `finalBase` follows the same rule as the variant-2 path, so the Referer below reflects
        // the page's own host.
        val baseUrl = doc.location().takeIf { it.isNotBlank() } ?: url
        val parsed = URL(baseUrl)
        val finalBase = parsed.protocol + "://" + parsed.host

        val packerRegex = Pattern.compile("(eval\\(function\\(p,a,c,k,e,d\\)(.|\\n)*?)</script>")
        val html = doc.html()
        val match = MediaHelpers.findMatch(packerRegex.matcher(html), 0, html)
            ?: throw Exception("Packed JS not found")

        val packed = match.groupValues[1]
        val unpacked = PackerUnpacker(packed).unpack()
            ?: throw Exception("Unpacked is null")

        // Method 1: var links = {...}
        val linksRegex = Pattern.compile("var\\s+links\\s*=\\s*(\\{[^}]+\\})")
        // `[^}]+` ends the capture at the first `}`, so the JSON object is read whole only when it
        // holds no nested object.
        val linksMatch = MediaHelpers.findMatch(linksRegex.matcher(unpacked), 0, unpacked)

        var videoUrl: String? = null

        if (linksMatch != null) {
            try {
                val json = JSONObject(linksMatch.groupValues[1])
                
                // Priority: hls2 > hls3
                for (key in listOf("hls2", "hls3")) {
                    // A missing key becomes `""` here, which fails the checks below instead of
                    // throwing.
                    val value = json.optString(key, "")
                    if (value.startsWith("http") && (value.contains(".m3u8") || value.contains("/master."))) {
                        videoUrl = value
                        break
                    }
                }
                
                // Fallback to hls4 or path
                if (videoUrl == null) {
                    for (key in listOf("hls4", "path")) {
                        val value = json.optString(key, "")
                        if (value.isNotEmpty()) {
                            // An absolute `hls4` or `path` value is taken without the playlist
                            // check applied to `hls2` and `hls3`.
                            if (value.startsWith("http")) {
                                videoUrl = value
                            } else {
                                // Attempting relative path resolution based on hls2/hls3 if available
                                val base = listOf("hls2", "hls3")
                                    .asSequence()
                                    .map { json.optString(it, "") }
                                    .filter { it.isNotBlank() }
                                    .map { it.substringBeforeLast("/") }
                                    .firstOrNull() ?: finalBase
                                videoUrl = if (value.startsWith("/")) {
                                    "$base$value"
                                } else {
                                    "$base/$value"
                                }
                            }
                            // The first non-empty key ends the search, so `path` is read only when
                            // `hls4` is empty.
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON leaves method 1 without a result, so method 2 below still runs
                // instead of the extraction failing.
                videoUrl = null
            }
        }

        // Method 2: Direct URL regex if Method 1 failed
        if (videoUrl == null) {
            val urlPattern = Pattern.compile("https?://[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}(?::\\d+)?/[^\"'\\s<>]+")
            val matcher = urlPattern.matcher(unpacked)
            while (matcher.find()) {
                val u = matcher.group() ?: continue
                // The first absolute URL containing `.m3u8`, `/master.` or the `,l,n,h,` marker is
                // accepted, in the order they appear in the unpacked text.
                if (u.contains(".m3u8") || u.contains("/master.") || u.contains(",l,n,h,")) {
                    videoUrl = u
                    break
                }
            }
        }

        if (videoUrl == null) throw Exception("VidHide: No video URL found in unpacked JS")

        // Unlike the variant-2 path, these headers come from `finalBase`, which is set whether or
        // not the document reported a location.
        val headers = MapUtils.of(
            "Referer" to "$finalBase/",
            "Origin" to finalBase,
            "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36",
            "Accept" to "*/*"
        )

        return VideoSource(source = videoUrl, headers = headers, type = "hls")
    }

    /**
     * The client base is fixed to the redirector host, but the request uses the full `url`. It
     * returns the first iframe's source as an absolute URL, or throws when no iframe or no usable
     * source is present.
     */
    suspend fun resolveIframe(url: String): String {
        val client = MediaHelpers.createTimeoutClient()
        val httpClient = HttpClient2(client)
        val apiClient = MediaHelpers.createPooledClient()
            .baseUrl("https://xupalace.org/")
            .client(httpClient)
            .addConverterFactory(ConverterFactory2(1))
            .build()

        val service = apiClient.create(PageService::class.java)
        val doc = service.fetch(
            url,
            "",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36"
        )

        // Only the first iframe in the document is used; any later ones are ignored.
        val iframe = doc.selectFirst("iframe") ?: throw Exception("Uqload: no iframe found in xupalace redirector")
        val src = iframe.attr("src")
        // absUrl is tried only when the raw attribute is blank; a relative raw value is resolved
        // against the redirector URL.
        val resolved = if (src.isNotBlank()) URL(URL(url), src).toString() else iframe.absUrl("src")
        if (resolved.isBlank()) {
            throw Exception("Uqload: empty iframe src in xupalace redirector")
        }
        return resolved
    }

    companion object {
        fun baseUrlOf(url: String): String {
            val u = URL(url)
            return "${u.protocol}://${u.host}"
        }
    }
}
