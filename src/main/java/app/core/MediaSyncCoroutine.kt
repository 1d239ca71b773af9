/*
 * Fetches one season's episodes from the current content source, merges stored state into them,
 * saves them and reports progress through repo.stateFlow. Observers see Loading first, then
 * Success with the saved list or Error with the caught exception.
 */
package app.core

import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import common.AppSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

suspend fun mediaSyncCoroutine(repo: ChannelRepository2, source: Season, provider: TvShow) {
    val flow = repo.stateFlow
    flow.emit(UiState.Loading)
    try {
        // Waits for the provider setup before the lookup below; from here on any exception other
        // than cancellation is emitted as UiState.Error and not thrown.
        RuntimeSecurityGuard.requestCheck()
        val contentProvider = AppSettings.getCurrentSource()

        val fetchedSeasons = contentProvider.getEpisodesBySeason(source.id, provider.id)

        // first() takes one snapshot of the stored rows whose ids match the fetched ones; each
        // match hands its state to the fetched copy through copyStateFrom before insertAll writes
        // them.
        val dbSeasons = repo.database.getEpisodeDao()
            .getByIdsAsFlow(fetchedSeasons.map { it.id }).first() as List<Episode>

        dbSeasons.forEach { dbSeason ->
            fetchedSeasons.find { it.id == dbSeason.id }?.copyStateFrom(dbSeason)
        }

        fetchedSeasons.forEach { season ->
            season.tvShow = provider
            season.season = source
        }

        repo.database.getEpisodeDao().insertAll(fetchedSeasons)
        flow.emit(UiState.Success(fetchedSeasons))

    } catch (e: CancellationException) {
        // Rethrown so a cancelled coroutine stops instead of emitting Error.
        throw e
    } catch (e: Exception) {
        flow.emit(UiState.Error(e))
    }
}
