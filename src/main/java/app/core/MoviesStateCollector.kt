/*
 * Watches the movies fragment's navigation state while the fragment is at least STARTED and, on
 * each Moving state, moves focus between the hero area and the rows.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.movies.MoviesTvFragment

object MoviesStateCollector {
    
    suspend fun collect(fragment: com.lanrevan.clonex.fragments.movies.MoviesTvFragment) {
        fragment.viewModel.navigationState
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect { navState ->
                if (navState is TvNavigationState.Moving) {
                    val last = fragment.moviesRows.lastOrNull()
                    // An empty last row sends focus to HERO. With no rows at all, last is null and
                    // the ROWS branch applies. If focus is already ROWS, the event is skipped and
                    // the placeholder focus is not refreshed.
                    fragment.state = if (last?.items?.isEmpty() == true) {
                        MoviesTvFragment.FocusState.HERO
                    } else if (fragment.state != MoviesTvFragment.FocusState.ROWS) {
                        MoviesTvFragment.FocusState.ROWS
                    } else {
                        return@collect
                    }
                    fragment.updatePlaceholderFocus()
                }
            }
    }
}
