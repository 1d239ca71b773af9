package app.core

import androidx.lifecycle.whenStarted
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.fragments.movie.MovieTvFragment

suspend fun MovieTvStateCollector(fragment: MovieTvFragment) {
    val lifecycle = fragment.lifecycle
    // Collection pauses below STARTED (whenStarted) and resumes on each return to STARTED; a value that is not a
    // UiState reaches the fragment as null.
    lifecycle.whenStarted {
        fragment.sharedViewModel.uiState
            .collect { state -> fragment.observeSelectedMovie(state as? UiState<Movie>) }
    }
}
