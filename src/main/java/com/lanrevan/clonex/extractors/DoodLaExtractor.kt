package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * DoodStream, the role kind 0 of app/core's StreamProvider: the embed page names a /pass_md5/
 * path whose answer is the video's base link, completed with a random tail, the token and the time.
 */
class DoodLaExtractor : Extractor() {
    override val name = "DoodStream"
    override val mainUrl = "https://do7go.com"

    private val random = Random()
    private val baseLink = Regex("^https?://[\\w.-]+(/[\\w.-/~]+)*$")

    override suspend fun extract(link: String): Video = withContext(Dispatchers.IO) {
        val client = OkHttpClient.Builder().followRedirects(true).followSslRedirects(true)
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
        fun get(url: String, referer: String) =
            client.newCall(Request.Builder().url(url).header("Referer", referer).build()).execute().use { it.body?.string() ?: "" }

        val embedUrl = link.replace("/d/", "/e/").replace("doodstream.com", "do7go.com")
        val md5Path = Regex("/pass_md5/[^']*").find(get(embedUrl, embedUrl))?.value
            ?: throw Exception("Can't find md5 in $embedUrl")
        val passUrl = mainUrl + md5Path
        // The token is the last path segment, e.g. "/pass_md5/x/tok" gives "tok".
        val token = md5Path.substringAfterLast("/")
        val base = get(passUrl, embedUrl)
        if (base.isEmpty()) throw Exception("Empty response from $passUrl")
        if (!baseLink.matches(base)) throw Exception("Invalid video base URL: $base")

        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val rnd = buildString { repeat(10) { append(chars[random.nextInt(62)]) } }
        val appended = "~$rnd?token=$token&expiry=${System.currentTimeMillis()}"
        // No doubled "~" where the base already ends with one.
        val finalLink = if (base.endsWith("~")) base + appended.substring(1) else base + appended
        Video(
            finalLink,
            mapOf(
                "Referer" to embedUrl,
                "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.0.0 Safari/537.36",
                "Accept" to "*/*",
                "Accept-Encoding" to "identity",
                "Icy-MetaData" to "1",
            ),
        )
    }
}
