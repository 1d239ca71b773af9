package app.core

import androidx.lifecycle.ViewModel
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Movie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The movies grid: the current provider's movies, page by page, marked with what the database holds. */
class MoviesViewModel(database: AppDatabase) : ViewModel() {
    private val movies = MutableStateFlow<UiState<List<Movie>>>(UiState.Loading)
    val state: Flow<UiState<List<Movie>>> = withSavedState(movies, database) { it }
    var page = 1

    /** The TV grid's focus moves, as MoviesStateCollector collects them. */
    val navigationState = kotlinx.coroutines.flow.MutableSharedFlow<TvNavigationState>(extraBufferCapacity = 1)

    init {
        reload()
    }

    fun reload() {
        page = 1
        loadFirstPage(this, movies) { it.getMovies(1) }
    }

    fun loadMore() {
        val next = page + 1
        if (loadNextPage(this, movies) { it.getMovies(next) }) page = next
    }
}
