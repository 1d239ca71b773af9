/*
 * Resolves a season's episodes from one of two id schemes. A series id starting with "tv-" yields
 * one synthetic episode built from the channel details. Otherwise a season id with the
 * "lumix-series-" prefix is split into series id and season number, fetched from the API and
 * mapped to episodes. Each episode's parsed servers are stored in TvProvider.lumixServersCache
 * under the new episode id so a later playback lookup can reuse them. Any other input gives an
 * empty list.
 */
package com.lanrevan.clonex.providers

import android.util.Log

import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Video

internal suspend fun lookupGetEpisodesBySeason(seasonId: String, seriesId: String?): List<Episode> {
    // The channel branch is checked first and ignores seasonId; a missing channel throws instead
    // of returning empty as the other branch does.
    if (seriesId != null && seriesId.startsWith("tv-")) {
        val movie = TvProvider.getChannelDetails(seriesId)
        return if (movie != null) {
            listOf(
                Episode(
                    id = "$seriesId-1-1",
                    number = 1,
                    title = movie.title ?: "Unknown Title",
                    poster = movie.poster ?: ""
                )
            )
        } else {
            throw Exception("Channel not found for ID: $seriesId")
        }
    }

    // Season id format: lumix-series-<seriesId>|season-<seasonNumber>
    if (seasonId.startsWith("lumix-series-")) {
        try {
            val payload = seasonId.removePrefix("lumix-series-")
            // Example: "lumix-series-42|season-3" gives payload "42|season-3", the separator at
            // index 2, series "42" and season "3"; without the separator the id yields no
            // episodes.
            val separatorIndex = payload.indexOf("|season-")
            if (separatorIndex == -1) {
                return emptyList()
            }

            val currentSeriesId = payload.substring(0, separatorIndex)
            val currentSeasonNumber = payload.substring(separatorIndex + "|season-".length)
            val responseJson = TvProvider.lumixtvGet("/api/series/${currentSeriesId}/season/${currentSeasonNumber}")
            val episodes = responseJson.getJSONArray("episodios")
            val episodeResults = mutableListOf<Episode>()

            for (episodeIndex in 0 until episodes.length()) {
                val episodeJson = episodes.getJSONObject(episodeIndex)
                val numericEpisodeId = episodeJson.getInt("id")
                val episodeNumber = episodeJson.getInt("number")
                // A missing or empty title falls back to "Episodio <number>".
                val episodeTitle = episodeJson.optString("titulo").takeIf { !it.isNullOrEmpty() }
                    ?: "Episodio $episodeNumber"
                val episodePoster = episodeJson.optString("imagen").takeIf { it.isNotEmpty() }
                // The id packs the numeric episode id, series id and season number with "|"
                // separators, and doubles as the cache key below.
                val episodeId = "lumix-episode-$numericEpisodeId|$currentSeriesId|$currentSeasonNumber"

                episodeJson.optJSONArray("servidores")?.let { servers ->
                    val parsedServers = mutableListOf<Video.Server>()
                    for (serverIndex in 0 until servers.length()) {
                        parsedServers.add(TvProvider.lumixtvParseServer(servers.getJSONObject(serverIndex)))
                    }
                    // Written only when the episode has a "servidores" array; an earlier entry for
                    // the same id is replaced.
                    TvProvider.lumixServersCache[episodeId] = parsedServers
                }

                episodeResults.add(
                    Episode(
                        id = episodeId,
                        number = episodeNumber,
                        title = episodeTitle,
                        poster = episodePoster
                    )
                )
            }
            return episodeResults
        } catch (e: Exception) {
            // A failure anywhere drops the whole season, including episodes already parsed, but
            // cache entries written before the failure stay.
            Log.e("TvProvider", "getEpisodesBySeason lumix error: ${e.message}")
            return emptyList()
        }
    }

    return emptyList()
}
