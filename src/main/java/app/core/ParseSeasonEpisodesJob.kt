/*
 * Loads a show's page and builds one season's episode list from the seasonsJson object embedded in
 * one of its scripts. The season number is the last path segment, and any failure, including a
 * missing script or season key, yields an empty list.
 */
package app.core

import org.json.JSONArray
import org.json.JSONObject

suspend fun parseSeasonEpisodesJob(path: String): List<app.core.Episode> {
    // Example: path a/b/3 gives baseSlug a/b and seasonNum 3, and episode ids come out as
    // a/b/3/<episode>; a path without a slash returns empty at once.
    val slashIdx = path.lastIndexOf('/')
    if (slashIdx == -1) return emptyList()

    val baseSlug = path.substring(0, slashIdx)
    val seasonNum = path.substring(slashIdx + 1)

    val baseUrl =
        if (baseSlug.startsWith("anime/")) "https://pelisplus.to/" else "https://pelisplus.to/serie/"
    val url = "$baseUrl$baseSlug"

    try {
        val doc = ContinuationOwner.fetchDocument(url)
        val scriptTag = doc.select("script").find { it.data().contains("seasonsJson") }
        val scriptContent = scriptTag?.data() ?: ""

        // Takes the text between the declaration and the first semicolon; with no matching script
        // the content is empty, so JSONObject throws into the catch.
        val json = scriptContent.substringAfter("const seasonsJson = ").substringBefore(";")
        val episodesArray: JSONArray = JSONObject(json).getJSONArray(seasonNum)

        val episodes = mutableListOf<app.core.Episode>()
        for (i in 0 until episodesArray.length()) {
            val ep = episodesArray.getJSONObject(i)
            episodes.add(
                app.core.Episode(
                    id = "$path/${ep.getInt("episode")}",
                    episode = ep.getInt("episode"),
                    description = ep.getString("title"),
                    poster = "https://image.tmdb.org/t/p/w300" + ep.getString("image")
                )
            )
        }
        return episodes.sortedBy { it.number }
    } catch (e: Exception) {
        val msg = e.message
        return emptyList()
    }
}
