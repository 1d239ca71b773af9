package app.core

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Loads the first page of a movie category and wraps the parsed movies under the
 * given title; yields null when the page is empty or cannot be loaded.
 */
internal class MoviePageLoader<T>(
    private val category: String,
    private val title: String,
) {
    internal suspend operator fun invoke(scope: CoroutineScope): T? {
        // Any failure, including the catalog load, yields null.
        return runCatching {
            val json = StreamProvider2.loadCatalog("/pages/movies/$category/1.json")
            val array = json.optJSONArray("data")
            val objects = if (array == null) {
                emptyList<JSONObject>()
            } else {
                (0 until array.length()).mapNotNull { array.optJSONObject(it) }
            }
            val items = objects
                .mapNotNull { runCatching { StreamProvider2.parseMovie(it) }.getOrNull() }
            // An empty page gives null rather than an empty category.
            if (items.isEmpty()) return@runCatching null
            // The cast to T is unchecked, so T must be a type CategoryItem satisfies.
            CategoryItem(
                title = title,
                items = items.toMutableList(),
            ) as T
        }.getOrNull()
    }
}
