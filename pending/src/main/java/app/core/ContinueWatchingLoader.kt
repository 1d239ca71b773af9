package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

suspend fun loadContinueWatching(
    home: HomeRowMapper
) {
    home._state.value = HistoryLoadingState

    // Provider databases are collected on the IO dispatcher.
    val providers = withContext(Dispatchers.IO) {
        ProviderDatabaseLoader(home).dbs.values.toList()
    }

    // combine over no flows emits nothing, so the empty result is published here instead.
    if (providers.isEmpty()) {
        home._state.value = HistoryLoaded(emptyList(), emptyList())
        return
    }

    // Movies and episodes with an engagement time, most recent first
    combine(
        providers.map { provider ->
            combine(
                provider.database.itemDao().getItems(),
                provider.database.episodeRepository().getItems()
            ) { items, episodes -> Paginator(items, episodes, provider) }
        }
    ) { data -> data.map(Paginator::first).flatten() }
        .catch { }
        .collect(HistoryCollector(home))
}
