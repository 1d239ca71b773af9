/*
 * Passes each uiState value to observeSelectedPerson, collecting only while the fragment's
 * lifecycle is at least STARTED and restarting collection when it returns there.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.people.PeopleMobileFragment

public suspend fun PeopleStateCollector(peopleMobileFragment: PeopleMobileFragment) {
    peopleMobileFragment.viewModel.value.uiState
        .flowWithLifecycle(peopleMobileFragment.lifecycle, Lifecycle.State.STARTED)
        .collect { peopleMobileFragment.observeSelectedPerson(it) }
}
