package app.core

import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.utils.NetworkClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONArray

/**
 * Dailymotion's HLS stream of a video page, a bare video id or a direct .m3u8 URL, read from the
 * player's metadata (DailymotionHlsExtractor is its body).
 */
class DailymotionResolver {
    @JvmField
    val client: OkHttpClient = NetworkClientFactory.createBuilder().build()

    @Suppress("UNCHECKED_CAST")
    suspend fun extract(videoUrl: String): Video =
        withContext(Dispatchers.IO, DailymotionHlsExtractor(videoUrl, this, null) as suspend CoroutineScope.() -> Any?) as Video

    companion object {
        /** dailymotion.com/video/<id> and /embed/video/<id>. */
        @JvmField
        val idPattern = Regex("dailymotion\\.com/(?:embed/)?video/([A-Za-z0-9]+)", RegexOption.IGNORE_CASE)

        /** dai.ly/<id> short links and the player's ?video=<id>. */
        @JvmField
        val fallbackIdPattern = Regex("(?:dai\\.ly/|[?&]video=)([A-Za-z0-9]+)", RegexOption.IGNORE_CASE)

        @JvmField
        val bareIdPattern = Regex("[A-Za-z0-9]{5,}")

        /** The first entry of a quality list that is an HLS playlist. */
        @JvmStatic
        fun pickStream(entries: JSONArray?): String? {
            if (entries == null) return null
            for (i in 0 until entries.length()) {
                val entry = entries.optJSONObject(i) ?: continue
                val url = entry.optString("url").takeIf { it.startsWith("http") } ?: continue
                if (entry.optString("type").contains("mpegurl", true) || url.contains(".m3u8", true)) return url
            }
            return null
        }

        /** The stream, sent with its page as Referer. */
        @JvmStatic
        fun buildResult(url: String, pageUrl: String?, title: String?): Video = Video(
            source = url,
            headers = pageUrl?.let { mapOf("Referer" to it) },
            type = "hls",
            referer = pageUrl,
            sourceUrl = pageUrl,
            name = title,
        )
    }
}
