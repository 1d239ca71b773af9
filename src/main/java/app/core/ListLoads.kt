@file:JvmName("ListLoads")

package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.ProviderRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/** The provider saved as CURRENT_PROVIDER; the first built-in one while none is saved or the name is unknown. */
fun currentProvider(): Provider {
    val name = AppLayoutSetting.CURRENT_PROVIDER.getValue()
    return ProviderRegistry.providers.firstOrNull { it.name == name } ?: ProviderRegistry.providers.first()
}

/**
 * Loads the first page of a list screen in [viewModel]'s scope on the IO dispatcher: [state] shows
 * Loading, then the provider's answer, or the error it threw.
 */
fun <T> loadFirstPage(viewModel: ViewModel, state: MutableStateFlow<UiState<T>>, load: suspend (Provider) -> T): Job =
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        state.value = UiState.Loading
        state.value = try {
            UiState.Success(load(currentProvider()))
        } catch (e: Exception) {
            UiState.Error(e)
        }
    }

/**
 * Appends the next page to a list already shown. Returns false when there is nothing to add to
 * (no list yet) so the caller keeps its page number; a failed page is dropped and the list stays.
 */
fun <T> loadNextPage(
    viewModel: ViewModel,
    state: MutableStateFlow<UiState<List<T>>>,
    load: suspend (Provider) -> List<T>,
): Boolean {
    val shown = state.value as? UiState.Success ?: return false
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        val more = try {
            load(currentProvider())
        } catch (e: Exception) {
            emptyList()
        }
        if (more.isNotEmpty()) state.value = UiState.Success(shown.data + more)
    }
    return true
}

/**
 * The list as shown: each movie and show of a loaded list gets what the database holds for it
 * (watched, favourite), again whenever those rows change.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
fun <T> withSavedState(state: Flow<UiState<T>>, database: AppDatabase, items: (T) -> List<*>): Flow<UiState<T>> =
    state.flatMapLatest { shown ->
        if (shown !is UiState.Success) return@flatMapLatest flowOf(shown)
        val movies = items(shown.data).filterIsInstance<Movie>()
        val shows = items(shown.data).filterIsInstance<TvShow>()
        combine(
            database.itemDao.getByIds(movies.map { it.id }) as Flow<List<Movie>>,
            database.showDao.getByIds(shows.map { it.id }) as Flow<List<TvShow>>,
        ) { savedMovies, savedShows ->
            movies.forEach { movie -> savedMovies.firstOrNull { it.id == movie.id }?.let(movie::merge) }
            shows.forEach { show -> savedShows.firstOrNull { it.id == show.id }?.let { show.isFavorite = it.isFavorite } }
            UiState.Success(shown.data)
        }
    }
