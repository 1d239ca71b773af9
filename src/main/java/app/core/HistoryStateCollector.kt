/*
 * Collects the view model's state flow only while the fragment's view lifecycle is at least
 * STARTED. Each state goes to a FragmentStateRenderer built with 2 and the fragment.
 */
package app.core

import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.history.HistoryMobileFragment

class HistoryStateCollector(
    private val fragment: HistoryMobileFragment
) {
    suspend fun collectState() {
        // The cast throws ClassCastException if the view model is not a HomeRowMapper.
        val viewModel = fragment.viewModel.value as HomeRowMapper
        val collectingFlow = viewModel.stateFlow
        // This uses the view's lifecycle rather than the fragment's, so collection stops when the
        // view is destroyed. It must be called while the view exists.
        val registry = fragment.viewLifecycleOwner.lifecycle
        val lifecycleFlow = collectingFlow.flowWithLifecycle(registry, LifecycleState.STARTED)

        lifecycleFlow.collect(FragmentStateRenderer(2, fragment))
    }
}
