package app.core

import androidx.lifecycle.whenStarted
import com.lanrevan.clonex.fragments.people.PeopleTvFragment

suspend fun PeopleTvStateCollector(fragment: PeopleTvFragment) {
    val lifecycle = fragment.lifecycle
    // Collection stops below STARTED and restarts from the current state on each return to
    // STARTED.
    lifecycle.whenStarted {
        fragment.viewModel.value.uiState
            .collect { state -> fragment.observeSelectedPerson(state) }
    }
}
