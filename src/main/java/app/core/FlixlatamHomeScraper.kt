/*
 * Fetches the home page and turns each home module into a category of parsed movies and series. A
 * failed fetch or any parsing error returns an empty list, but coroutine cancellation during the
 * fetch is rethrown. Modules with no header heading, a title rejected by sectionTitle, or no items
 * are skipped.
 */
package app.core

import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.TvShow as Series
import org.jsoup.nodes.Document
import kotlin.coroutines.cancellation.CancellationException

final class FlixlatamHomeScraper {
    private companion object {
        const val FEATURED = "Featured"
        const val HOME_SELECTOR = "#contenedor .module .items"
        const val HOST = "https://flixlatam.com"
        const val ITEM_SELECTOR = "article.item"
        const val SECTION_SELECTOR = "header h1, header h2"
    }

    suspend fun scrape(): List<Category> {
        val document: Document
        try {
            document = FlixParser.client.fetchDocument(HOST, HOST)
        } catch (error: CancellationException) {
            // Rethrown so that cancelling the coroutine is not reported as an empty home page.
            throw error
        } catch (error: Exception) {
            error.message
            return emptyList()
        }

        try {
            val categories = ArrayList<Category>()
            document.select(HOME_SELECTOR).forEachIndexed { index, section ->
                val rawTitle = section.selectFirst(SECTION_SELECTOR)?.text() ?: return@forEachIndexed
                // A null from sectionTitle means this module is left out.
                val title = FlixParser.sectionTitle(rawTitle) ?: return@forEachIndexed
                val items = FlixParser.parseItems(section.select(ITEM_SELECTOR))
                if (items.isEmpty()) return@forEachIndexed
                // The index counts every selected module, skipped ones included, so if module 0 is
                // skipped no featured row is made.
                if (index == 0) {
                    // The first section is repeated as the featured row, shown with its backdrops.
                    val featured = items.map { item ->
                        when (item) {
                            is Movie -> item.copy(image = item.backdrop ?: item.poster)
                            is Series -> item.copy(image = item.backdrop ?: item.poster)
                        }
                    }
                    // Added before the module's own category, so the list starts with Featured
                    // followed by the same items under their real title.
                    categories.add(Category(FEATURED, featured))
                }
                categories.add(Category(title, items))
            }
            return categories
        } catch (error: Exception) {
            error.message
            return emptyList()
        }
    }
}
