package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Movie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The movie screen's model: fetchMovie loads the movie from the current provider into [state]. */
class MovieTvViewModel(id: String, @JvmField val database: AppDatabase) : ViewModel() {
    val state = MutableStateFlow<UiState<Movie>?>(null)
    val uiState: StateFlow<UiState<Movie>?> = state

    init {
        load(id)
    }

    fun load(id: String) {
        viewModelScope.launch(Dispatchers.IO) { fetchMovie(this@MovieTvViewModel, id) }
    }
}
