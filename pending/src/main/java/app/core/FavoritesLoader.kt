package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class FavoritesLoader(private val source: ChannelSource) {

    suspend fun load() {
        source.uiState.value = LoadingState2.Loading

        val providers = withContext(Dispatchers.IO) {
            source.loadProviders()
        }

        // Set the empty result directly so the screen leaves Loading without combining zero flows.
        if (providers.isEmpty()) {
            source.uiState.value = HomeSuccess(categories = emptyList(), featured = emptyList(), favorites = emptyList())
            return
        }

        val providerFlows = providers.map { providerSource ->
            combine(
                providerSource.database.movieDao().getFavorites(),
                providerSource.database.showDao().getFavorites(),
            ) { movies, shows ->
                source.toHomeSnapshot(providerSource, movies, shows)
            }
        }

        // Emits once every provider has produced a snapshot, then re-merges all latest snapshots
        // on any change; errors end collection quietly.
        combine(*providerFlows.toTypedArray()) { snapshots ->
            source.mergeHomeSnapshots(snapshots.toList())
        }
            .catch { }
            .collect { home ->
                source.uiState.value = home
            }
    }
}
