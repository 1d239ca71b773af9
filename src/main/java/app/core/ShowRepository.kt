package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.TvShow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The TV show screen's model: syncShow loads the show and its seasons into [_state]. */
class ShowRepository(id: String, @JvmField val database: AppDatabase) : ViewModel() {
    val _state = MutableStateFlow<UiState<TvShow>?>(null)
    val uiState: StateFlow<UiState<TvShow>?> = _state

    init {
        load(id)
    }

    fun load(id: String) {
        viewModelScope.launch(Dispatchers.IO) { syncShow(this@ShowRepository, id) }
    }
}
