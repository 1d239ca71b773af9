package app.core

import androidx.lifecycle.whenStarted
import com.lanrevan.clonex.fragments.tv_shows.TvShowsMobileFragment
import kotlinx.coroutines.CoroutineScope

internal class TvShowsCollectCoroutine(private val fragment: TvShowsMobileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection pauses below STARTED and resumes on restart. This suspends until cancelled.
        fragment.lifecycle.whenStarted {
            fragment.viewModel.value.uiState.collect { fragment.renderState(it) }
        }
    }
}
