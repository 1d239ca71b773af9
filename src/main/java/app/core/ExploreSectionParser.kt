/*
 * Turns one section JSON object into a category of items from the first catalog page, at most ten
 * per request, while holding a semaphore permit to limit concurrent fetches. A thrown error, a
 * non-positive id, no usable name or no parsable items each give null.
 */
package app.core

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import org.json.JSONObject
import com.lanrevan.clonex.models.Category

private suspend fun parseSection(semaphore: Semaphore, `object`: JSONObject): Category? {
    return semaphore.withPermit {
        runCatching<Category?> {
            val id = `object`.optInt("id")
            // optInt yields 0 for a missing or non-numeric id, so such objects are dropped here.
            if (id <= 0) return@runCatching null
            // A blank name falls back to alias; if both are blank, the section is dropped.
            val name = XuperCatalogProvider.nullIfBlank(`object`.optString("name"))
                ?: XuperCatalogProvider.nullIfBlank(`object`.optString("alias"))
                ?: return@runCatching null
            val items = XuperCatalogProvider.fetchCatalogPage(id, pageNum = 1, pageSize = 10)
                .mapNotNull { XuperCatalogProvider.parseItem(it) }
            if (items.isEmpty()) return@runCatching null
            Category(name, items).apply {
                label = "xuper-explore|$id|$name"
                key = "xuper-explore-$id"
            }
        }.getOrNull()
    }
}

// A section's key is its slug.
private var Category.key: String?
    get() = slug
    set(value) { slug = value }
