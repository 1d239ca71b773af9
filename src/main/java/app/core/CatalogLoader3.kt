/*
 * Starts one async load per category, "movies" and "series", on the IO dispatcher in the caller's
 * scope. It then waits for both and flattens their lists into a single result.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class CatalogLoader3(
    private val maxPages: Int,
    private val mainUrl: String,
    private val requestUrl: String
) {
    suspend fun load(scope: CoroutineScope): List<Any?> {
        val categories = listOf("movies", "series")

        val deferredList = categories.map { category ->
            scope.async(Dispatchers.IO) {
                loadCategory(category, mainUrl, requestUrl, maxPages)
            }
        }

        val results = MediaHelpers.awaitAll(deferredList)
        return results.flatten()
    }
}
