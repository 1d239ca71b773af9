package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.utils.NetworkClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Moflix, the role kind 0 of app/core's SiteExtractor: ok.ru links go through ok.ru's player
 * metadata; a Moflix page is fetched but never turned into a source, so it always fails.
 * TvProvider uses it for every link no other extractor claims.
 */
class MoflixExtractor : Extractor() {
    override val name = "Moflix"
    override val mainUrl = "https://moflix-stream.xyz"

    private val client: OkHttpClient by lazy {
        NetworkClientFactory.createBuilder()
            .readTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
            .build()
    }

    override suspend fun extract(link: String): Video = withContext(Dispatchers.IO) {
        if (!link.contains("ok.ru")) {
            client.newCall(Request.Builder().url(link).header("Referer", mainUrl).build()).execute().close()
            throw Exception("Moflix: no source in $link")
        }
        val videoId = Regex("(?://|\\.)(ok\\.ru|odnoklassniki\\.ru)/(?:videoembed|video)/(\\d+)").find(link)
            ?: throw Exception("Invalid OK.ru URL format")
        val request = Request.Builder()
            .url("https://www.ok.ru/dk")
            .post(FormBody.Builder().add("cmd", "videoPlayerMetadata").add("mid", videoId.groupValues[2]).build())
            .header("User-Agent", "Mozilla/5.0 (Linux; Android 10.1.2) MXPlayer")
            .header("Referer", "https://www.ok.ru")
            .build()
        val body = client.newCall(request).execute().use { it.body?.string() }
            ?: throw Exception("Empty response from OK.ru metadata endpoint")
        val videos = JSONObject(body).optJSONArray("videos")
            ?: throw Exception("No videos array found in OK.ru response")
        if (videos.length() == 0) throw Exception("No video links found in OK.ru response")
        // The last entry is taken; "/ok.mp4" goes in before its query.
        val parts = videos.getJSONObject(videos.length() - 1).optString("url")
            .ifEmpty { throw Exception("No URL found in OK.ru video metadata") }.split("?")
        val finalUrl = if (parts.size > 1) "${parts[0]}/ok.mp4?${parts[1]}" else "${parts[0]}/ok.mp4"
        Video(finalUrl, mapOf("Referer" to "https://www.ok.ru/"))
    }
}
