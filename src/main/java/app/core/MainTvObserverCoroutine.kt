/*
 * Collects the activity view model's state flow while the activity is at least STARTED, pausing
 * below that, and hands each state to its handler for errors, provider fetching or provider
 * results.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.activities.main.MainTvActivity

private suspend fun MainTvActivity.observeMainTv() {
    viewModel.flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
        when (state) {
            is ActivityViewModelState.Error -> showError(state)
            is ActivityViewModelState.FetchProviders -> fetchProviders(state)
            is ActivityViewModelState.ResultProviders -> resultProviders(state)
        }
    }
}
