package common

import androidx.lifecycle.whenStarted
import app.core.FragmentStateRenderer
import app.core.HomeRowMapper
import com.lanrevan.clonex.fragments.history.HistoryTvFragment

/** The TV history screen's state collector, as HistoryStateCollector is the phone's. */
class HistoryTvStateCollector(private val fragment: HistoryTvFragment) {
    suspend fun collectState() {
        val viewModel = fragment.viewModel.value as HomeRowMapper
        fragment.viewLifecycleOwner.lifecycle.whenStarted {
            viewModel.stateFlow.collect(FragmentStateRenderer(3, fragment))
        }
    }
}
