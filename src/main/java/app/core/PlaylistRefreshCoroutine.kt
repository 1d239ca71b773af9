/*
 * Appends the next page of the current provider's listing to a genre that is already loaded. The
 * job's state is set to in progress, then to success or error.
 */
package app.core

import kotlin.coroutines.cancellation.CancellationException

// Loads the next page from the current provider and appends it to the shown items
suspend fun refreshPlaylist(params: RefreshJob) {
    // Returns unless the current state is a success, because otherwise there is nothing to append
    // to.
    val genre = params.state.awaitValue() as? ItemSaveSuccess ?: return
    params.state.emit(ItemSaveInProgress)

    try {
        AppHelper.VARIANT_12.initSecurityGuards()
        val currentProvider = AppSetting.CURRENT_PROVIDER.providerName()
        val provider = when {
            currentProvider == "PPV.TO" -> DefaultProvider.INSTANCE
            else -> ProviderRegistry.providers.firstOrNull { it.name == currentProvider }
                ?: StreamProvider2
        }
        val newGenre = provider.fetchPage(params.sourceId, params.page + 1)
        // The page only advances after a successful fetch, so after a failure the next call asks
        // for the same page again.
        params.page++

        val oldMedia = genre.genre.shows
        val newMedia = newGenre.shows
        val updatedMedia = oldMedia + newMedia
        val merged = Genre(newGenre.id, newGenre.name, updatedMedia)

        params.state.emit(ItemSaveSuccess(merged, newMedia.isNotEmpty()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        params.state.emit(ItemSaveError(Exception(e)))
    }
}
