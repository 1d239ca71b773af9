package app.core

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun fetchMovie(repository: MovieTvViewModel, id: String) {
    repository.state.emit(LoadingState.Loading)

    try {
        app.core.AppHelper.initSecurityGuards()

        // Determine current provider
        val providerName = SettingKey.CURRENT_PROVIDER.currentName()
        val provider = when {
            providerName == "PPV.TO" -> {
                DefaultProvider
            }
            else -> {
                val providers = ContentProvider.providers
                // Names with no matching provider fall back to StreamProvider2 rather than
                // failing.
                providers.firstOrNull { it.name == providerName } ?: StreamProvider2
            }
        }

        val cloudDetails = provider.fetchDetails(id)

        val existingMovie = repository.database.itemDao().getItemFlow(id).firstOrNull()

        if (existingMovie != null) {
            // Copies playback state from the stored item, if any, so the update keeps it.
            cloudDetails.copyPlaybackStateFrom(existingMovie)
        }

        repository.database.itemDao().update(cloudDetails)

        repository.state.emit(SuccessLoadingState(cloudDetails))
    } catch (e: Exception) {
        // Any failure after Loading is reported as ErrorLoadingState instead of thrown.
        repository.state.emit(ErrorLoadingState(e))
    }
}
