package app.core

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun syncShow(repository: ShowRepository, slug: String) {
    // Refreshing is emitted first; every path then ends in either ShowUpdatedEvent or
    // ShowErrorEvent.
    repository._state.emit(ShowState.Refreshing)
    try {
        AppHelper.VARIANT_12.initSecurityGuards()
        val provider = when (val providerName = AppLayoutSetting.CURRENT_PROVIDER.currentValue()) {
            "PPV.TO" -> DefaultProvider
            else -> ProviderRegistry.providers.find { it.name == providerName } ?: StreamProvider2
        }
        val show = provider.fetchShow(slug)
        // The fetched show replaces the stored row, so the stored favourite flag is carried over
        // first. firstOrNull reads a single emission.
        val existingShow = repository.database.tvShowDao().getShowById(show.id).firstOrNull()
        if (existingShow != null) {
            show.isFavorite = existingShow.isFavorite
        }
        repository.database.tvShowDao().insert(show)
        // Every season points to the same copy of the show.
        val showCopy = show.copy()
        val seasons = show.seasons.map {
            it.tvShow = showCopy
            it
        }
        repository.database.seasonDao().insertAll(seasons)
        repository._state.emit(ShowState.ShowUpdatedEvent(show))
    } catch (e: Exception) {
        repository._state.emit(ShowState.ShowErrorEvent(e))
    }
}
