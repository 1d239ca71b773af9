package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The season screen's model: the season's episodes, with the watch state stored for them. */
class ChannelRepository2(
    seasonId: String,
    @JvmField val tvShow: TvShow,
    @JvmField val season: Season,
    @JvmField val database: AppDatabase,
) : ViewModel() {
    private val state = MutableStateFlow<UiState<List<Episode>>?>(null)
    val seasonsState: StateFlow<UiState<List<Episode>>?> = state

    init {
        load(seasonId)
    }

    fun load(seasonId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            state.value = UiState.Loading
            state.value = try {
                val episodes = AppSettings.getCurrentSource().getEpisodesBySeason(seasonId, tvShow.id)
                val stored = database.getEpisodeDao().getByIds(episodes.map { it.id }).associateBy { it.id }
                episodes.forEach { episode ->
                    stored[episode.id]?.let { episode.copyStateFrom(it) }
                    episode.tvShow = tvShow
                    episode.season = season
                }
                UiState.Success(episodes)
            } catch (e: Exception) {
                UiState.Error(e)
            }
        }
    }
}
