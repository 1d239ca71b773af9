/*
 * Calls movieRecommendations for the given series id inside a coroutineScope and returns its
 * result.
 */
package app.core

import kotlinx.coroutines.coroutineScope

suspend fun prefetchSeries(seriesId: String) =
    coroutineScope {
        movieRecommendations(seriesId)
    }
