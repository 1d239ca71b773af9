package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.people.PeopleTvFragment

suspend fun PeopleTvStateCollector(fragment: PeopleTvFragment) {
    val lifecycle = fragment.lifecycle
    // Collection stops below STARTED and restarts from the current state on each return to
    // STARTED.
    fragment.viewModel.value.uiState
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect { state -> fragment.observeSelectedPerson(state) }
}
