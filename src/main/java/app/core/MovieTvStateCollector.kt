/*
 * Passes the shared view model's UI state to the movie fragment while it is at least STARTED;
 * values that are not a UiState arrive as null.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.fragments.movie.MovieTvFragment

suspend fun MovieTvStateCollector(fragment: MovieTvFragment) {
    val lifecycle = fragment.lifecycle
    fragment.sharedViewModel.uiState
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect { state -> fragment.observeSelectedMovie(state as? UiState<Movie>) }
}
