/*
 * Turns a hosted video page URL into a playable VideoSource, choosing its path by kind: kind 0
 * follows the DoodStream pass_md5 exchange, and the other path scrapes the videoStreams JSON from
 * a Yandex Disk page. The fields extra and holder hold a different type for each kind and are cast
 * back inside the resolvers. So each resolver depends on the constructor having set those fields
 * for its own kind.
 */
package app.core

import java.io.Serializable
import java.util.Random
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import com.lanrevan.clonex.providers.JsoupConverterFactory

class StreamProvider(val kind: Int) : Extractor() {

    /**
     * Kind 1 keeps the two Yandex host prefixes, which items returns. Other kinds keep a Random
     * that builds the DoodStream token suffix.
     */
    val extra: Any = when (kind) {
        1 -> listOf("https://yadi.sk", "https://disk.yandex.ru")
        else -> Random()
    }

    // Yandex: lazily created HTTP client. DoodStream: pattern a video base URL must match.
    val holder: Serializable = when (kind) {
        1 -> lazy { OkHttpClient() } as Serializable
        else -> Regex("^https?://[\\w.-]+(/[\\w.-/~]+)*$")
    }

    override val baseUrl: String
        get() = if (kind == 0) "https://do7go.com" else "https://disk.yandex.com"

    override val displayName: String
        get() = if (kind == 0) "DoodStream" else "Yandex"

    /**
     * Kind 1 reports its two host prefixes. Every other kind uses the default from Extractor.
     */
    override val items: List<String>
        @Suppress("UNCHECKED_CAST")
        get() = if (kind == 1) extra as List<String> else super.items

    /**
     * Builds a Retrofit API and loads the embed page. It takes the pass_md5 path from that page,
     * then fetches the video base URL from it. A random suffix, the token and an expiry are
     * appended to that base. Any missing md5 path, empty base or non-URL base throws.
     */
    private suspend fun resolveDoodUrl(url: String): Any {
        val builder = OkHttpClient.Builder()
        HttpConfig.configure(builder)
        builder.followRedirects(true)
        builder.followSslRedirects(true)
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(15, TimeUnit.SECONDS)
        // Retrofit API on a client with 15-second timeouts.
        val api = Retrofit.Builder()
            .baseUrl("https://do7go.com")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(JsoupConverterFactory.create())
            .client(builder.build())
            .build()
            .create(DoodApi::class.java)

        val embedUrl = url.replace("/d/", "/e/").replace("doodstream.com", "do7go.com")
        val page = api.fetchPage(embedUrl, embedUrl)

        // The pattern stops at a single quote, so it takes the quoted path from the page script.
        val md5Path = Regex("/pass_md5/[^']*").find(page.toString())?.value
            ?: throw Exception("Can't find md5 in $embedUrl")
        val passUrl = "https://do7go.com" + md5Path
        // The last path segment is the token, so "/pass_md5/x/tok" gives "tok".
        val token = md5Path.substringAfterLast("/")

        // The plain-text body is the video base URL.
        val base = api.fetchText(passUrl, embedUrl)
        if (base.isEmpty()) {
            throw Exception("Empty response from $passUrl")
        }

        // Reject any base that doesn't look like an http(s) URL.
        if (!(holder as Regex).matches(base)) {
            throw Exception("Invalid video base URL: $base")
        }


        val random = extra as Random
        val rnd = StringBuilder().apply {
            // Random 10-char token.
            repeat(10) { append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"[random.nextInt(62)]) }
        }.toString()


        // The expiry is the current time in epoch milliseconds.
        val appended = "~${rnd}?token=${token}&expiry=${System.currentTimeMillis()}"
        // Avoid a doubled "~" where the base already ends with one.
        val finalLink = if (base.endsWith("~") && appended.startsWith("~")) {
            base + appended.substring(1)
        } else {
            base + appended
        }

        // The headers send the embed page as Referer. "Accept-Encoding: identity" asks for
        // uncompressed bytes.
        return VideoSource(
            finalLink,
            mapOf(
                "Referer" to embedUrl,
                "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Safari/537.36",
                "Accept" to "*/*",
                "Accept-Encoding" to "identity",
                "Icy-MetaData" to "1"
            )
        )
    }

    /**
     * Resolves a page URL to a playable [VideoSource]: DoodStream for kind 0, Yandex Disk otherwise.
     */
    override suspend fun resolveStream(url: String): Any {
        // Kind 0 goes to the DoodStream flow. Every other kind takes the Yandex path below.
        if (kind == 0) return resolveDoodUrl(url)

        @Suppress("UNCHECKED_CAST")
        val client = (holder as Lazy<OkHttpClient>).value
        val request = Request.Builder()
            .url(url)
            .header(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36"
            )
            .build()

        // The use block closes the response. A non-success status throws, and a null body becomes
        // the "empty response" exception.
        val html = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw Exception("Yandex: HTTP ${response.code} fetching $url")
            }
            response.body?.string()
        } ?: throw Exception("Yandex: empty response for $url")

        // Pull the "videoStreams" value out of the page and parse it as JSON.
        val videoStreams: JSONObject = run {
            val block = html
            val keyMarker = "\"videoStreams\":"
            val keyAt = block.indexOf(keyMarker)
            if (keyAt < 0) return@run null
            val openAt = block.indexOf('{', keyAt + keyMarker.length)
            if (openAt < 0) return@run null

            // Walk the JSON structure tracking braces so we stop at the
            // END of the videoStreams value, not at a random "}" in the rest.
            var depth = 0
            var closeAt = -1
            // For example, with {"a":{}} the depth goes 1, 2, 1, 0, and closeAt lands just past
            // the final brace.
            for (idx in openAt until block.length) {
                when (block[idx]) {
                    '{' -> depth++
                    '}' -> if (--depth == 0) {
                        closeAt = idx + 1
                        break
                    }
                }
            }
            if (closeAt == -1) return@run null

            // If the cut text is not valid JSON, the result is null, which raises the "no
            // videoStreams" exception.
            runCatching {
                JSONObject(block.substring(openAt, closeAt))
            }.getOrNull()
        } ?: throw Exception("Yandex: no videoStreams found (not a public video, or not video-playable) for $url")

        val videos = videoStreams.optJSONArray("videos")
            ?: throw Exception("Yandex: videoStreams has no 'videos' array for $url")

        var hlsUrl: String? = null
        var bestMp4Url: String? = null
        var bestMp4Height = -1
        // Entries without a url are skipped. An "adaptive" entry sets the HLS URL, and the last
        // one wins. Other entries compete by size.height, where a missing height counts as -1 and
        // ties keep the earlier entry.
        for (i in 0 until videos.length()) {
            val v = videos.optJSONObject(i) ?: continue
            val u = v.optString("url").ifBlank { null } ?: continue
            val dim = v.optString("dimension")
            if (dim == "adaptive") {
                hlsUrl = u
                continue
            }
            val h = v.optJSONObject("size")?.optInt("height", -1) ?: -1
            if (h > bestMp4Height) {
                bestMp4Height = h
                bestMp4Url = u
            }
        }

        // An HLS URL is preferred over the tallest MP4. Only an HLS choice gets the "hls" type
        // argument.
        val chosen = hlsUrl ?: bestMp4Url ?: throw Exception("Yandex: videoStreams had no usable HLS url for $url")
        val headers = mapOf("User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
        if (hlsUrl == null) return VideoSource(chosen, headers)
        return VideoSource(
            chosen,
            headers,
            "hls"
        )
    }

}
