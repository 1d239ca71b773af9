/*
 * Builds a TvShow by loading series details and guests concurrently on the IO dispatcher, then
 * searching by title for related teleplay entries that become seasons. Details fall back to
 * assetCache. When no details exist at all, it returns a placeholder show and cancels the guest
 * load.
 */
package app.core

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.seriesLookupCoroutine(seriesId: String): TvShow {
    val start = SystemClock.elapsedRealtime()
    XuperCatalogProvider.initialize()
    // For example, "xuper-series:123" becomes "123", while the returned show keeps the original
    // id.
    val normalizedId = seriesId.removePrefix("xuper-series:")
    val detailsDeferred =
        async(Dispatchers.IO) {
            loadSeriesDetails(normalizedId)
        }
    val guestsDeferred =
        async(Dispatchers.IO) {
            loadSeriesGuests(normalizedId)
        }
    val detailJson = detailsDeferred.await() ?: XuperCatalogProvider.assetCache[normalizedId]
    if (detailJson == null) {
        guestsDeferred.cancel()
        return TvShow(id = seriesId, title = "Serie").apply {
            slug = "RECOMENDADO PARA PELÍCULAS Y SERIES"
        }
    }
    
    val (seriesTitle, _) = detailJson.xuperIdentity()
    
    // A failed search is treated as having no results.
    val allResults = runCatching {
        XuperCatalogProvider.searchTitles(1, seriesTitle)
    }.getOrDefault(emptyList())
    
    val rawMatches = allResults.asSequence()
        .filter { it.optString("programType") == "teleplay" }
        .filter { it.xuperIdentity().first.contains(seriesTitle, ignoreCase = true) }
        .toMutableList()
    
    // Add current one if missed by search
    if (rawMatches.none { it.optString("contentId") == normalizedId }) {
        rawMatches.add(detailJson)
    }

    // distinctBy keeps the first entry for each contentId.
    val uniqueMatches = rawMatches.distinctBy { it.optString("contentId") }

    val seasons = uniqueMatches
        .map { XuperCatalogProvider.buildSeason(it) }
        .sortedWith(NameComparator(13))

    // The entry with the lowest number supplies the base metadata
    val bestMatch = uniqueMatches.minByOrNull { it.xuperIdentity().second } ?: detailJson
    
    val mainShow = XuperCatalogProvider.buildSeries(detailJson)
    val bestShow = XuperCatalogProvider.buildSeries(bestMatch)

    // Metadata comes from bestMatch and the original title from the requested entry. Guests are
    // awaited last so their load overlaps the search.
    return bestShow.copy(
        id = seriesId,
        title = seriesTitle,
        originalTitle = mainShow.originalTitle,
        seasons = seasons,
        cast = guestsDeferred.await(),
    ).apply {
        slug = "RECOMENDADO PARA PELÍCULAS Y SERIES"
    }
}
