/*
 * Loads favorite movies and shows from every provider the source returns and keeps the source's
 * uiState current. It first sets Loading. With no providers it sets an empty HomeSuccess, and
 * otherwise it sets a merged home snapshot each time any provider's favorites change.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class FavoritesLoader(private val source: ChannelSource) {

    suspend fun load() {
        source.uiState.value = UiState.Loading

        val providers = withContext(Dispatchers.IO) {
            source.loadProviders()
        }

        if (providers.isEmpty()) {
            source.uiState.value = HomeSuccess(emptyList<Any>(), emptyList<Any>(), emptyList<Any>())
            return
        }

        val providerFlows = providers.map { providerSource ->
            combine(
                providerSource.database.getItemDao().getFavorites(),
                providerSource.database.getShowDao().getFavorites(),
            ) { movies, shows ->
                source.toHomeSnapshot(providerSource, movies, shows)
            }
        }

        // The combined flow emits only after every provider flow has emitted once, then re-merges
        // the latest snapshot of each on any change; .catch ends collection quietly on an error,
        // leaving the last state in place.
        combine(*providerFlows.toTypedArray()) { snapshots ->
            source.mergeHomeSnapshots(snapshots.toList())
        }
            .catch { }
            .collect { home ->
                source.uiState.value = home
            }
    }
}
