/*
 * Turns a xuper label into playable Movie entries. A movie label is resolved through a play
 * request, an episode label through the provider's episode entries, and any other label gives an
 * empty list.
 */
package app.core

import org.json.JSONObject

object StreamListLoader {

    suspend fun loadEpisodes(label: String): List<Movie> {
        XuperCatalogProvider.ensureReady()
        return if (label.startsWith("xuper-movie:")) {
            val contentId = label.removePrefix("xuper-movie:")
            val movieJson = XuperCatalogProvider.contentById[contentId]
            // A content id missing from contentById leaves the name empty instead of failing.
            val name = movieJson?.optString("name") ?: ""
            val playObj = JSONObject()
            playObj.put("columnId", -1)
            playObj.put("contentId", contentId)
            playObj.put("startTime", 0)
            playObj.put("type", "1")
            val playResp = XuperCatalogProvider.request(7, playObj)
            XuperCatalogProvider.ensureSuccess(playResp, "Reproducci\u00f3n de pel\u00edcula")
            val data = playResp.optJSONObject("data")
            val epList = XuperCatalogProvider.objects(data?.optJSONArray("episodeList"))
            epList.flatMap { XuperCatalogProvider.toMovies(it, name) }
        } else {
            if (!label.startsWith("xuper-episode:")) {
                return emptyList()
            }
            // The limit of 3 keeps extra colons in an unused third part, so
            // xuper-episode:abc:3:x:y gives id abc and episode 3, titled Episodio 3.
            val parts = label.removePrefix("xuper-episode:").split(':', limit = 3)
            val optId = parts.getOrNull(0) ?: ""
            val epNumStr = parts.getOrNull(1)
            val epNum = epNumStr?.toIntOrNull()
            // A blank id or a non-numeric episode gives an empty list rather than an error.
            if (optId.isBlank() || epNum == null) {
                return emptyList()
            }
            val epList = XuperCatalogProvider.episodeEntries(optId, epNum)
            epList.flatMap { XuperCatalogProvider.toMovies(it, "Episodio $epNum") }
        }
    }
}
