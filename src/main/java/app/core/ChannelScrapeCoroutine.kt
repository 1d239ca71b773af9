/*
 * Scrapes the cartoon site's home page into categories: a recently added category when any recent
 * items parse, then one category per form in the category button list, with the forms loaded
 * concurrently.
 */
package app.core

import com.lanrevan.clonex.models.Category
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.scrapeChannels(): List<Category> {
    val categoriesTv = emptyList<Category>()
    return try {
        val mainDoc = HtmlParser.client.getDocument("https://www.lacartoons.com")
        val recentChannels = HtmlParser.parseRecentItems(mainDoc)
        val mainCategory = if (recentChannels.isNotEmpty()) {
            listOf(Category("Agregadas Recientemente", recentChannels))
        } else {
            categoriesTv
        }
        val categories = mainDoc.select("ul.botontes-categorias li form")
        // Forms lacking either the category id input or the submit button's value are skipped, and
        // each kept form yields an id and label pair.
        val links = categories.mapNotNull { el ->
            val val1 = el.selectFirst("input[name=Categoria_id]")?.attr("value") ?: return@mapNotNull null
            val val2 = el.selectFirst("input[type=submit]")?.attr("value") ?: return@mapNotNull null
            val1 to val2
        }
        // Each category loads in its own async child of the receiver scope, and loads that return
        // null are dropped once all finish.
        val catList = links.map { (val1, val2) ->
            async { HtmlParser.loadCategory(val1, val2) }
        }.awaitAll().filterNotNull()
        mainCategory + catList
    } catch (e: Exception) {
        // Cancellation is rethrown so the scope can cancel, while any other failure returns an
        // empty list, discarding categories already parsed.
        if (e is CancellationException) throw e
        categoriesTv
    }
}
