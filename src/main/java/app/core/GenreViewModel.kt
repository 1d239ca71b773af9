package app.core

import androidx.lifecycle.ViewModel
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** A genre's titles from the current provider, page by page, marked with what the database holds. */
class GenreViewModel(private var id: String, database: AppDatabase) : ViewModel() {
    private val shows = MutableStateFlow<UiState<List<AppAdapter.Item>>>(UiState.Loading)
    val state: Flow<UiState<List<AppAdapter.Item>>> = withSavedState(shows, database) { it }
    var page = 1

    init {
        load(id)
    }

    fun load(id: String) {
        this.id = id
        page = 1
        loadFirstPage(this, shows) { it.getGenre(id, 1).shows }
    }

    fun loadMore() {
        val next = page + 1
        if (loadNextPage(this, shows) { it.getGenre(id, next).shows }) page = next
    }
}
