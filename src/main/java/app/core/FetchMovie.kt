package app.core

import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import common.AppSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun fetchMovie(repository: MovieTvViewModel, id: String) {
    repository.state.emit(UiState.Loading)

    try {
        RuntimeSecurityGuard.requestCheck()

        // The current provider (AppSettings: an unknown name falls back to the first one).
        val provider = AppSettings.getCurrentSource()

        val cloudDetails = provider.getMovie(id)

        val existingMovie = repository.database.getItemDao().getByIdAsFlow(id).firstOrNull() as Movie?

        if (existingMovie != null) {
            // Copies playback state from the stored item, if any, so the update keeps it.
            cloudDetails.merge(existingMovie)
        }

        repository.database.getItemDao().update(cloudDetails)

        repository.state.emit(UiState.Success(cloudDetails))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any failure after Loading is reported as UiState.Error instead of thrown.
        repository.state.emit(UiState.Error(e))
    }
}
