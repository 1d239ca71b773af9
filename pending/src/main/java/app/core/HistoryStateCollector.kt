package app.core

import com.lanrevan.clonex.fragments.history.HistoryMobileFragment
import app.core.Jp0

class HistoryStateCollector(
    private val fragment: HistoryMobileFragment
) {
    suspend fun collectState() {
        val viewModel = fragment.viewModel.value
        val collectingFlow = viewModel.stateFlow
        val owner = fragment.requireComponentOwner()
        owner.ensureInitialized()

        val registry = owner.lifecycleRegistry
        val lifecycleFlow = Jp0.q(collectingFlow, registry, LifecycleState.STARTED)

        lifecycleFlow.collect(FragmentStateRenderer(2, fragment))
    }
}
