package app.core

import androidx.lifecycle.whenStarted
import com.lanrevan.clonex.fragments.history.HistoryMobileFragment

class HistoryStateCollector(
    private val fragment: HistoryMobileFragment
) {
    suspend fun collectState() {
        val viewModel = fragment.viewModel.value as HomeRowMapper
        val collectingFlow = viewModel.stateFlow
        // Collection pauses while the view is below STARTED.
        fragment.viewLifecycleOwner.lifecycle.whenStarted {
            collectingFlow.collect(FragmentStateRenderer(2, fragment))
        }
    }
}
