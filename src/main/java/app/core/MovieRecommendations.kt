/*
 * Builds a movie together with its similar titles by fetching the detail and the recommendations
 * in parallel on the IO dispatcher. A failed detail fetch falls back to the cached asset and then
 * to a placeholder movie, while failed recommendations become an empty list.
 */
package app.core

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONObject
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Show

suspend fun CoroutineScope.movieRecommendations(movieId: String): Movie {
    val startedAt = SystemClock.elapsedRealtime()
    XuperCatalogProvider.initialize()
    // Both fetches use the id without its prefix. An id that lacks the prefix is used as it is.
    val xuperId = movieId.removePrefix("xuper-movie:")
    val detailTask = async(Dispatchers.IO) { movieDetailBlock(xuperId) }
    val recommendationTask = async(Dispatchers.IO) { movieRecommendationsBlock(xuperId) }
    // Detail is awaited first, so the movie is built while the recommendations may still be
    // loading.
    val detail = detailTask.await() ?: (XuperCatalogProvider.assetCache[xuperId] as? JSONObject)
    val movie = if (detail != null) {
        XuperCatalogProvider.buildMovie(detail)
    } else {
        Movie(movieId, "Película").apply { note = "RECOMENDADO PARA PELÍCULAS Y SERIES" }
    }
    val recommendations = recommendationTask.await()
    val merged = movie.copy(recommendations = recommendations).apply { note = "RECOMENDADO PARA PELÍCULAS Y SERIES" }
    SystemClock.elapsedRealtime()
    return merged
}

// The movie's detail; null when it can't be had, so the cached asset stands in.
private fun movieDetailBlock(id: String): JSONObject? =
    runCatching { XuperCatalogProvider.fetchDetail(id, "1") }.getOrNull()

// Titles like the movie; none when they can't be had.
private fun movieRecommendationsBlock(id: String): List<Show> =
    runCatching { XuperCatalogProvider.fetchSimilar(id, "1").mapNotNull(XuperCatalogProvider::parseItem) }.getOrDefault(emptyList())
