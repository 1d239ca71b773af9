package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.TvShow
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The TV show screen's model: the show and its seasons from the current provider. */
class ShowRepository(id: String, @JvmField val database: AppDatabase) : ViewModel() {
    private val state = MutableStateFlow<UiState<TvShow>?>(null)
    val uiState: StateFlow<UiState<TvShow>?> = state

    init {
        load(id)
    }

    fun load(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            state.value = UiState.Loading
            state.value = try {
                val show = AppSettings.getCurrentSource().getTvShow(id)
                database.getShowDao().getById(show.id)?.let { stored ->
                    show.isFavorite = stored.isFavorite
                    database.getShowDao().update(show)
                }
                show.seasons.forEach { it.tvShow = show }
                UiState.Success(show)
            } catch (e: Exception) {
                UiState.Error(e)
            }
        }
    }
}
