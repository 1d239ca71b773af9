/*
 * Loads one home section as a Category while holding the given mutex, so callers that share that
 * mutex load one at a time. Any failure inside runCatching yields null instead of an exception.
 */
package app.core

import android.os.SystemClock
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.lanrevan.clonex.models.Category

/**
 * Loads one catalog section while holding [mutex]; returns null when loading fails.
 */
suspend fun loadSection(mutex: Mutex, request: SectionRequest, index: Int): Category? = mutex.withLock {
    SystemClock.elapsedRealtime()
    val result = runCatching {
        val sectionId = request.sectionId
        val title = request.title
        // A column id takes priority and fetches its first page of 30 items, and the filter fields
        // are then ignored.
        val items = if (sectionId != null) {
            val raw = XuperCatalogProvider.fetchSectionPage(sectionId, 1, 30)
            raw.mapNotNull { r -> XuperCatalogProvider.parseItem(r) }
        } else {
            // A missing filter field throws here, and runCatching turns that into a null result.
            val itemType = checkNotNull(request.itemType)
            val orderBy = checkNotNull(request.orderBy)
            val year = checkNotNull(request.year)
            val fetched = XuperCatalogProvider.fetchFilteredPage(1, 30, itemType, orderBy, year, "2026")
            fetched.items.mapNotNull { r ->
                if (itemType == "series") XuperCatalogProvider.buildSeries(r) else XuperCatalogProvider.parseMovie(r)
            }
        }
        Category(title, items).also { category ->
            request.sectionId?.let { id ->
                category.label = "xuper-section|$id|$title"
                category.slug = "xuper-section-$id"
            }
        }
    }
    if (result.exceptionOrNull() != null) {
        SystemClock.elapsedRealtime()
    }
    result.getOrNull()
}

/** A home section to load: a catalog column, or else a type, order and year to filter by. */
class SectionRequest(
    val sectionId: Int?,
    val title: String,
    val itemType: String? = null,
    val orderBy: String? = null,
    val year: String? = null,
)
