/*
 * Prepares a session on the IO dispatcher, builds a media query URL from the asset parameters, and
 * returns the video URL from the JSON reply.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Throws(Exception::class)
suspend fun claroVideoUrlTask(groupId: Int, assetId: Map<String, String?>): String {
        withContext(Dispatchers.IO) { prepareClaroSession() }
        val urlBuilder = StringBuilder(ClaroApi.getMediaUrl())
        urlBuilder.append("?")
        for ((k, v) in assetId) {
            // Each value is URL-encoded and followed by '&'; the trailing one is trimmed before
            // fetching.
            urlBuilder.append("$k=${java.net.URLEncoder.encode(v, "UTF-8")}&")
        }
        // A group_id already in the map wins over the groupId argument.
        if (!assetId.containsKey("group_id")) {
            urlBuilder.append("group_id=$groupId")
        }
        
        val response = ClaroApi.fetchMedia(urlBuilder.toString().trimEnd('&'))
        val jsonResponse = JSONObject(response)
        
        // A missing status reads as 0 and so throws.
        if (jsonResponse.optInt("status") == 200) {
            return jsonResponse
                .getJSONObject("response")
                .getJSONObject("media")
                .getString("video_url")
        } else {
            throw Exception("Claro API status: ${jsonResponse.optInt("status")}")
        }
}
