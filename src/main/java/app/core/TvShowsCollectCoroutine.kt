/*
 * Collects the fragment view model's uiState and hands each state to renderState.
 * flowWithLifecycle collects only while the lifecycle is at least STARTED, and restarts collection
 * each time it returns there.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.tv_shows.TvShowsMobileFragment
import kotlinx.coroutines.CoroutineScope

internal class TvShowsCollectCoroutine(private val fragment: TvShowsMobileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.value.uiState
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect { fragment.renderState(it) }
    }
}
