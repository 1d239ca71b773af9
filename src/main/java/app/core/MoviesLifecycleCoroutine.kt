package app.core

import androidx.lifecycle.whenStarted
import com.lanrevan.clonex.fragments.movies.MoviesMobileFragment

internal suspend fun observeMovies(fragment: MoviesMobileFragment) {
    // Each emitted state replaces what the grid shows. Collection pauses below STARTED.
    fragment.lifecycle.whenStarted {
        fragment.viewModel.value.state.collect { fragment.renderState(it) }
    }
}
