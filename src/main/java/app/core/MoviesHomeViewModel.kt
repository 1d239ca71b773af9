package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The movies home of the current provider: its rows, for the phone as [contentState] and for TV as
 * [uiState]. Loads at once and again on [reload].
 */
class MoviesHomeViewModel : ViewModel() {

    val contentState = MutableStateFlow<ContentLoadState>(ContentLoadState.Loading)

    val uiState = MutableStateFlow<MovieScreenState3>(MovieScreenState3.Loading)

    private var loadJob: Job? = null

    init {
        reload()
    }

    fun reload() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            contentState.value = ContentLoadState.Loading
            uiState.value = MovieScreenState3.Loading
            try {
                val rows = AppSettings.getCurrentSource().getHome()
                contentState.value = ContentLoadState.RowsLoaded(rows)
                uiState.value = MovieScreenState3.MoviesLoaded(rows)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                contentState.value = ContentLoadState.LoadFailed(e)
                uiState.value = MovieScreenState3.MoviesLoaded(emptyList())
            }
        }
    }
}
