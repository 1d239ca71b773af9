@file:JvmName("ListLoads")

package app.core

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Genre
import androidx.lifecycle.viewModelScope
import common.AppSettings
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.providers.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the first page of a list screen in [viewModel]'s scope on the IO dispatcher: [state] shows
 * Loading, then the provider's answer, or the error it threw.
 */
fun <T> loadFirstPage(viewModel: ViewModel, state: MutableStateFlow<UiState<T>>, load: suspend (Provider) -> T): Job =
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        state.value = UiState.Loading
        state.value = try {
            UiState.Success(load(AppSettings.getCurrentSource()))
        } catch (e: Exception) {
            UiState.Error(e)
        } catch (e: NotImplementedError) {
            // A provider whose member is still a TODO() answers with its error, like any failure.
            UiState.Error(UnsupportedOperationException(e.message, e))
        } catch (e: LinkageError) {
            // XuperCatalogProvider's native library (bridge/N7) is not in the first commit.
            UiState.Error(IllegalStateException(e.message ?: e.toString(), e))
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
            load(AppSettings.getCurrentSource())
        } catch (e: Exception) {
            emptyList()
        } catch (e: NotImplementedError) {
            emptyList()
        }
        if (more.isNotEmpty()) state.update { current ->
            (current as? UiState.Success)?.let { UiState.Success(it.data + more) } ?: current
        }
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

/**
 * Shows a list screen's loading block for [state]: the spinner while loading, the error with its
 * retry button after a failure, nothing once the list is there. Returns the list when loaded.
 */
fun <T> showLoadState(state: UiState<T>, block: View, progress: View, retry: View, error: TextView): T? {
    block.visibility = if (state is UiState.Success) View.GONE else View.VISIBLE
    progress.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE
    retry.visibility = if (state is UiState.Error) View.VISIBLE else View.GONE
    if (state is UiState.Error) error.text = state.error.message ?: state.error.toString()
    return (state as? UiState.Success)?.data
}

/** The items of a grid, each given the row kind of the phone or the TV screen. */
fun gridItems(items: List<*>, tv: Boolean): List<AppAdapter.Item> = items.mapNotNull { item ->
    when (item) {
        is Movie -> item.apply { itemType = if (tv) AppAdapter.Type.MOVIE_GRID_TV_ITEM else AppAdapter.Type.MOVIE_GRID_MOBILE_ITEM }
        is TvShow -> item.apply { itemType = if (tv) AppAdapter.Type.TV_SHOW_TV_ITEM else AppAdapter.Type.TV_SHOW_MOBILE_ITEM }
        is Genre -> item.apply { itemType = AppAdapter.Type.GENRE_GRID_MOBILE_ITEM }
        is Category -> item.apply {
            itemTypeOrNull = if (tv) AppAdapter.Type.CATEGORY_TV_ITEM else AppAdapter.Type.CATEGORY_MOBILE_ITEM
            this.items = gridItems(this.items, tv)
        }
        else -> null
    }
}
