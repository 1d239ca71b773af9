/*
 * Passes the shared view model's UI state to the mobile TV-show fragment while it is at least
 * STARTED, and skips any value that is not a UiState.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragment

suspend fun TvShowStateCollector(fragment: TvShowMobileFragment) {
    val lifecycle = fragment.lifecycle
    fragment.sharedViewModel.uiState
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect { state ->
            (state as? UiState<TvShow>)?.let { uiState ->
                fragment.observeSelectedTvShow(uiState)
            }
        }
}
