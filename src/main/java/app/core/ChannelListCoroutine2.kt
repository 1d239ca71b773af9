/*
 * Builds one page of catalog results after preparing the provider. A blank filter gives genres
 * made from the catalog's categories, on page one only. Any other filter gives cards for channels
 * whose name contains it, ignoring case.
 */
package app.core

import java.util.Locale

suspend fun channelListCoroutine2(filter: String, page: Int): Any? {
    XuperCatalogProvider.prepare()
    val catalog = XuperChannelRepository.instance.loadCatalog()
    return if (filter.isBlank()) {
        if (page > 1) emptyList<Any?>() else buildList {
            for (category in catalog.categories) {
                add(Genre(id = category.name, name = category.name))
            }
        }
    } else {
        val query = filter.trim().lowercase(Locale.ROOT)
        // Pages below 1 count as page 1, so page 3 skips 200 matches and keeps the next 100.
        val repeatPage = (if (page < 1) 1 else page) - 1
        catalog.channels.asSequence()
            .filter { it.name.lowercase(Locale.ROOT).contains(query) }
            .drop(repeatPage * 100)
            .take(100)
            .map { it.toCard() }
            .toList()
    }
}
