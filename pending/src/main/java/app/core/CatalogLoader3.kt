package app.core

import app.core.gi
import app.core.jn

class CatalogLoader3(
    private val maxPages: Int,
    private val mainUrl: String,
    private val requestUrl: String
) {
    suspend fun load(scope: gi): List<Any?> {
        val categories = listOf("movies", "series")

        val deferredList = categories.map { category ->
            CoroutineLauncher.startAsync(scope, jn.b) {
                loadCategory(category, mainUrl, requestUrl, maxPages)
            }
        }

        val results = MediaHelpers.awaitAll(deferredList)
        return results.flatten()
    }
}
