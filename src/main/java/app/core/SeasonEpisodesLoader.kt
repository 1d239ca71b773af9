/*
 * Builds the episode list of one season from a spec string. It reads the season id and episode
 * count, fetches episode data in numbered chunks in parallel, and turns each entry with a positive
 * episode number into an Episode. Every episode shares the season's cached poster, and the result
 * is deduplicated and sorted by number.
 */
package app.core

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import org.json.JSONObject
import com.lanrevan.clonex.models.Episode
import app.core.XuperCatalogProvider as XuperClient

class SeasonEpisodesLoader(private val seasonSpec: String) {

    suspend fun load(): List<Episode> {
        XuperClient.initialize()

        // Example: "xuper-season:abc:30" gives id "abc" and count 30. A missing or non-numeric
        // count becomes 0, which returns an empty list, and a blank id makes require throw
        // IllegalArgumentException.
        val payload = seasonSpec.removePrefix("xuper-season:").split(':', limit = 2)
        require(payload.isNotEmpty() && payload[0].isNotBlank()) { "Temporada no disponible" }
        val season = SeasonInfo(id = payload[0], number = payload.getOrNull(1)?.toIntOrNull() ?: 0)

        if (season.number <= 0) {
            return emptyList()
        }

        // The poster comes only from cached asset data; with no cache entry, every episode gets a
        // null poster.
        val posterUrl = XuperClient.assetCache[season.id]?.let {
            XuperClient.pickPoster(it, listOf("icon", "poster", "stage"))
        }
        // Episode numbers are requested in chunks of 25
        val ranges = (1..season.number step 25).map { start ->
            (start..minOf(start + 24, season.number)).toList()
        }

        // At most four chunk requests run at the same time
        val semaphore = Semaphore(4)
        // Example: 60 episodes give chunks 1–25, 26–50 and 51–60. coroutineScope waits for every
        // chunk, and if one fails the others are cancelled and the failure is thrown from load.
        val items: List<JSONObject> = coroutineScope {
            ranges.map { range ->
                async {
                    semaphore.withPermit {
                        XuperClient.loadEpisodes(season, range)
                    }
                }
            }.awaitAll().flatten()
        }

        val episodes = buildList {
            for (item in items) {
                val number = item.optInt("episodeNumber", 0)
                if (number > 0) {
                    add(
                        Episode(
                            id = "xuper-episode:${season.id}:$number:${item.optString("programContentId")}",
                            number = number,
                            title = "Episodio $number",
                            poster = posterUrl,
                        ),
                    )
                }
            }
        }

        // Among duplicates, the first entry seen is kept, which follows chunk order.
        return episodes
            .distinctBy { it.number }
            .sortedBy { it.number }
    }
}

// The season asked for: its id and its episode count.
private class SeasonInfo(val id: String, val number: Int)

private fun XuperClient.loadEpisodes(season: SeasonInfo, numbers: List<Int>) = fetchEpisodes(season.id, numbers)
