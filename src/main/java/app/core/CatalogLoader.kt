/*
 * Builds one page of a category by fetching the movie listing and then the series listing for the
 * category's slug, parsing each entry and collecting movies before series. Each listing fails on
 * its own and a bad entry is dropped alone, so a page can hold movies only, series only or
 * nothing.
 */
package app.core

import java.util.Locale
import org.json.JSONObject

object CatalogLoader {

    fun loadCategory(category: String, page: Int): CategoryPage {
        return try {
            val slug = CatalogApi.slugFor(category)
            val items = ArrayList<MediaItem>()
            try {
                val array = CatalogApi.fetchJson("/pages/movies/$slug/$page.json").optJSONArray("data")
                val objects: List<JSONObject> =
                    if (array == null) emptyList()
                    else (0 until array.length()).mapNotNull { array.optJSONObject(it) }
                for (obj in objects) {
                    // runCatching drops only the entry that fails to parse.
                    runCatching { CatalogApi.parseMovie(obj) }.getOrNull()?.let { items.add(it) }
                }
            } catch (e: Exception) {
                // Si falla la seccion de peliculas se continua con las series.
            }
            try {
                val array = CatalogApi.fetchJson("/pages/series/$slug/$page.json").optJSONArray("data")
                val objects: List<JSONObject> =
                    if (array == null) emptyList()
                    else (0 until array.length()).mapNotNull { array.optJSONObject(it) }
                for (obj in objects) {
                    runCatching { CatalogApi.parseSeries(obj) }.getOrNull()?.let { items.add(it) }
                }
            } catch (e: Exception) {
                // Si falla la seccion de series se devuelve lo obtenido.
            }
            // The title is the category with its first character upper-cased, so accion becomes
            // Accion.
            CategoryPage(category, category.replaceFirstChar { it.uppercase(Locale.ROOT) }, items)
        } catch (e: Exception) {
            // Reached when slugFor throws; the page keeps the same id and title but has no items.
            CategoryPage(category, category.replaceFirstChar { it.uppercase(Locale.ROOT) }, emptyList())
        }
    }
}
