package app.core

import androidx.lifecycle.ViewModel
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.ProviderRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The search screen: what the current provider finds for the query (its genres while the query is
 * blank), or, with the global switch on, one row per provider that finds something.
 */
class MovieRepository(database: AppDatabase) : ViewModel() {
    private val results = MutableStateFlow<UiState<List<AppAdapter.Item>>>(UiState.Loading)
    val state: Flow<UiState<List<AppAdapter.Item>>> = withSavedState(results, database) { it }
    var query = ""
        private set
    var global = false
        private set
    var page = 1

    /** The category search across providers (MovieCategoryLoader): its category and its rows' state. */
    var category = ""
    val stateFlow = kotlinx.coroutines.flow.MutableStateFlow<ItemUpdateRequest?>(null)
    /** The category that CategoryLoader2 loaded last, whose further pages CatalogLoadCoroutine loads. */
    var url = ""

    init {
        search("")
    }

    fun search(query: String, global: Boolean = this.global) {
        this.query = query
        this.global = global
        page = 1
        loadFirstPage(this, results) { find(it, query, global, 1) }
    }

    fun loadMore() {
        val next = page + 1
        if (loadNextPage(this, results) { find(it, query, global, next) }) page = next
    }

    private suspend fun find(current: Provider, query: String, global: Boolean, page: Int): List<AppAdapter.Item> {
        if (!global || query.isBlank()) return current.search(query, page)
        // A provider that fails or finds nothing gets no row.
        return ProviderRegistry.providers.mapNotNull { provider ->
            val found = try {
                provider.search(query, page)
            } catch (e: Exception) {
                emptyList()
            } catch (e: NotImplementedError) {
                emptyList()
            } catch (e: LinkageError) {
                // XuperCatalogProvider's native library (bridge/N7) is not in the first commit.
                emptyList()
            }
            if (found.isEmpty()) null else Category(provider.name, found)
        }
    }
}
