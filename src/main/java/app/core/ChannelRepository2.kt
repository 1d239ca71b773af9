package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The season screen's model: mediaSyncCoroutine loads the season's episodes into [stateFlow]. */
class ChannelRepository2(
    seasonId: String,
    @JvmField val tvShow: TvShow,
    @JvmField val season: Season,
    @JvmField val database: AppDatabase,
) : ViewModel() {
    val stateFlow = MutableStateFlow<UiState<List<Episode>>?>(null)
    val seasonsState: StateFlow<UiState<List<Episode>>?> = stateFlow

    init {
        load(seasonId)
    }

    /** Loads [seasonId], the season this screen shows. */
    fun load(seasonId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            mediaSyncCoroutine(this@ChannelRepository2, season.copy(id = seasonId), tvShow)
        }
    }
}
