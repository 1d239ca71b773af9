/*
 * Loads the football section on the IO dispatcher and returns null, not an empty section, when
 * fetching fails or finds no matches.
 */
package app.core

import com.lanrevan.clonex.adapters.AppAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CategoryLoader {

    suspend fun loadFootballSection(): CategorySection? {
        val matches = runCatching {
            withContext(Dispatchers.IO) { FutbolPyScraper.fetchItems() }
        }.getOrDefault(emptyList())
        val items = matches.takeIf { it.isNotEmpty() } ?: return null
        return CategorySection("FUTBOL PY", items.map { it as AppAdapter.Item })
    }
}
