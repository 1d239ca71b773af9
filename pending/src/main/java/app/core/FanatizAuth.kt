/*
 * Validates a video id and a session cookie, then requests the video's asset JSON with
 * browser-like headers through proxyActivation on the IO dispatcher. It extracts a playback URL
 * from the response. The raw URL and the form produced by CoroutineLauncher.regionalUrl are
 * returned together, and any invalid input or response ends in IOException.
 */
package app.core

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object FanatizAuth {
    private const val COOKIE_PREFIX = "sess:fanatiz="
    val empty = StringDecryptor.decrypt("")
    /**
     * Matches exactly 24 hexadecimal characters in either case.
     */
    private val objectIdPattern = Regex("^[a-fA-F0-9]{24}$")

    suspend fun fetchRegionalUrl(
        videoId: String,
        cookie: String
    ): ValuePair<String, String> {
        // The cookie must carry the prefix, be 24 to 8192 characters long and contain no CR or LF,
        // so it cannot split into extra header lines.
        val valid =
            videoId.matches(objectIdPattern) &&
                cookie.startsWith(COOKIE_PREFIX) &&
                cookie.length in 24..8192 &&
                cookie.none { it == '\r' || it == '\n' }
        if (!valid) {
            throw IOException("El servicio devolvió una autorización inválida")
        }
        val targetUrl = "https://watch.fanatiz.com/api/1.0/assets/videos/$videoId?json=true"
        val request =
            EpisodeRepository()
                .apply {
                    setUrl(targetUrl)
                    get()
                    setHeader("Cookie", cookie)
                    setHeader("Accept", "application/json")
                    setHeader("Accept-Language", "")
                    setHeader("Origin", "https://watch.fanatiz.com")
                    setHeader("Referer", "https://watch.fanatiz.com/")
                    setHeader(
                        "User-Agent",
                        "Mozilla/5.0 (Linux; Android 12; TV) AppleWebKit/537.36 Chrome/124.0.0.0 Safari/537.36"
                    )
                    setHeader("Cache-Control", "no-cache")
                }.build()
        val regionalResponse = withContext(Dispatchers.IO) {
            proxyActivation(request, "autorización regional")
        }
        // A non-JSON body is turned into an IOException instead of a JSON parsing error.
        val regionalJson = runCatching { JSONObject(regionalResponse) }.getOrElse {
            throw IOException("El servicio devolvió una repetición inválida")
        }
        // Prefers the trimmed data.url. If that is blank or absent, it falls back to the top-level
        // url, which is not trimmed.
        val regionalVideoUrl =
            regionalJson.optJSONObject("data")?.optString("url").orEmpty().trim().ifBlank {
                regionalJson.optString("url")
            }
        // A null from regionalUrl means the URL was rejected.
        val safeUrl = CoroutineLauncher.regionalUrl(regionalVideoUrl)
            ?: throw IOException("El servicio devolvió una URL regional inválida")
        return ValuePair(regionalVideoUrl, safeUrl)
    }
}
