package app.core

import kotlinx.coroutines.flow.first

suspend fun mediaSyncCoroutine(repo: ShowRepository, source: SeasonItem, provider: TvShow) {
    val flow = repo.stateFlow
    flow.emit(SyncLoading)
    try {
        // Waits for the provider setup before the lookup below; from here on any exception is
        // emitted as SyncFailed and not thrown.
        ProviderSetup.awaitReady()
        val name = AppLayoutSetting.CURRENT_PROVIDER.value
        var contentProvider: ContentProvider
        if (name == "PPV.TO") {
            contentProvider = DefaultProvider
        } else {
            contentProvider =
                ProviderRegistry.providers.find {
                    it.name == name
                } ?: StreamProvider2

        }

        val fetchedSeasons = contentProvider.fetchItems(source.id, null)

        val dbSeasons = repo.database.getEpisodeDao()
            .getEpisodesByIds(fetchedSeasons.map { it.id }).first()

        // Fetched items take state from stored rows with the same id before insertion; ids without
        // a stored row keep their fetched values.
        dbSeasons.forEach { dbSeason ->
            fetchedSeasons.find { it.id == dbSeason.id }?.copyStateFrom(dbSeason)
        }

        fetchedSeasons.forEach { season ->
            season.season = provider
            season.quality = source
        }

        repo.database.getEpisodeDao().insertEpisodes(fetchedSeasons)
        flow.emit(SyncLoaded(provider, source, fetchedSeasons))

    } catch (e: Exception) {
        flow.emit(SyncFailed(e))
    }
}
