/*
 * Sets a loading state, then opens the provider databases on the IO dispatcher and publishes an
 * empty result if there are none. Otherwise it combines each provider's watching-movies and
 * watching-episodes flows into one flattened list. HistoryCollector receives that list again
 * whenever any source emits, and a failure in any flow becomes HistoryError.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

suspend fun loadContinueWatching(
    home: HomeRowMapper
) {
    home._state.value = HistoryLoadingState

    val providers = withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        (ProviderDatabaseLoader(home, null) as suspend CoroutineScope.() -> List<NamedDatabase>).invoke(this)
    }

    // With no providers, combine would have no flows to merge, so the empty lists are published
    // directly.
    if (providers.isEmpty()) {
        home._state.value = HistoryLoaded(emptyList(), emptyList())
        return
    }

    // Movies and episodes with an engagement time, most recent first
    combine(
        providers.map { provider ->
            combine(
                provider.database.getItemDao().getWatchingMovies(),
                provider.database.getEpisodeDao().getWatchingEpisodes()
            ) { items, episodes -> Paginator(items, episodes, provider) }
        }
    ) { data -> data.map(Paginator::first).flatten() }
        .catch { home._state.value = HistoryError(it) }
        .collect(HistoryCollector(home))
}
