package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.movies.MoviesMobileFragment
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun observeMovies(fragment: MoviesMobileFragment) {
    val state: MoviesUiState = fragment.viewModel
    val collector = FlowCollector<List<Item>> { items ->
        fragment.adapter.submitList(items)
    }
    // Each emitted list replaces the adapter's list. Collection pauses below STARTED.
    state.flow
        .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
        .collect(collector)
}
