package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.movies.MoviesMobileFragment

internal suspend fun observeMovies(fragment: MoviesMobileFragment) {
    // Each emitted state replaces what the grid shows. Collection pauses below STARTED.
    fragment.viewModel.value.state
        .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
        .collect { fragment.renderState(it) }
}
