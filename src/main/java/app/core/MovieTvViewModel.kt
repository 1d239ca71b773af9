package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Movie
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The movie screen's model: loads the movie from the current provider, with the stored user state. */
class MovieTvViewModel(id: String, @JvmField val database: AppDatabase) : ViewModel() {
    private val state = MutableStateFlow<UiState<Movie>?>(null)
    val uiState: StateFlow<UiState<Movie>?> = state

    init {
        load(id)
    }

    fun load(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            state.value = UiState.Loading
            state.value = try {
                val movie = AppSettings.getCurrentSource().getMovie(id)
                // The stored copy keeps favourite, watched and history; the provider's fields win.
                database.getItemDao().getById(movie.id)?.let { stored ->
                    movie.merge(stored)
                    database.getItemDao().update(movie)
                }
                UiState.Success(movie)
            } catch (e: Exception) {
                UiState.Error(e)
            }
        }
    }
}
