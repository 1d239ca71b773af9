/*
 * Fetches a show by slug from the current source, stores it with its seasons in the local
 * database, and publishes progress on the repository's state flow.
 */
package app.core

import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import common.AppSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun syncShow(repository: ShowRepository, slug: String) {
    // Loading is emitted first; every path then ends in either Success or Error.
    repository._state.emit(UiState.Loading)
    try {
        RuntimeSecurityGuard.requestCheck()
        val provider = AppSettings.getCurrentSource()
        val show = provider.getTvShow(slug)
        // The stored copy, when there is one, supplies the favorite flag, so a refresh from the
        // source keeps the stored value.
        val existingShow = repository.database.getShowDao().getByIdAsFlow(show.id).firstOrNull() as TvShow?
        if (existingShow != null) {
            show.isFavorite = existingShow.isFavorite
        }
        repository.database.getShowDao().insert(show)
        // Every season points to the same copy of the show.
        val showCopy = show.copy()
        val seasons = show.seasons.map {
            it.tvShow = showCopy
            it
        }
        repository.database.getMediaLoader().insertAll(seasons)
        repository._state.emit(UiState.Success(show))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        repository._state.emit(UiState.Error(e))
    }
}
