/*
 * Asks the player-url endpoint for this video and embed pair, then resolves a non-empty "url"
 * field into links. Those links are appended to the caller's list.
 */
package app.core

import android.util.Log
import okhttp3.Request
import org.json.JSONObject

/**
 * Fetches the player URL for a given videoId/embedId and, if successful,
 * resolves it via FanaProvider.resolvePlayerUrl(). Errors are only logged.
 */
internal suspend fun fetchPlayerUrl(
    videoId: String, embedId: String, baseRef: String, list: MutableList<Link>
) {
    try {
        val request = Request.Builder()
            .url("https://sololatino.net/api/player-url/$videoId/$embedId")
            .header("Referer", baseRef)
            .header("X-Requested-With", "XMLHttpRequest")
            .build()
        val res = FanaProvider.client.newCall(request).execute()
        // A missing body parses as an empty object, so url is empty and nothing is added.
        val body = res.body?.string() ?: "{}"
        val url = JSONObject(body).optString("url")
        res.close()
        val links = if (url.isNotEmpty()) {
            FanaProvider.instance.resolvePlayerUrl(url, baseRef)
        } else {
            emptyList()
        }
        list += links
    } catch (e: Exception) {
        Log.w("SoloLatinoProvider", "playerId error: ${e.message}")
    }
}
