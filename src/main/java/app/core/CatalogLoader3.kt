package app.core

import app.core.gi
import app.core.jn
import kotlinx.coroutines.async

class CatalogLoader3(
    private val maxPages: Int,
    private val mainUrl: String,
    private val requestUrl: String
) {
    suspend fun load(scope: gi): List<Any?> {
        val categories = listOf("movies", "series")

        val deferredList = categories.map { category ->
            scope.async(jn.IO) {
                loadCategory(category, mainUrl, requestUrl, maxPages)
            }
        }

        val results = MediaHelpers.awaitAll(deferredList)
        return results.flatten()
    }
}
