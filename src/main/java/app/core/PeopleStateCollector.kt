package app.core

import androidx.lifecycle.whenStarted
import com.lanrevan.clonex.fragments.people.PeopleMobileFragment

public suspend fun PeopleStateCollector(peopleMobileFragment: PeopleMobileFragment) {
    // Collection pauses below STARTED and resumes on return, so a hidden fragment gets no state
    // updates.
    peopleMobileFragment.lifecycle.whenStarted {
        peopleMobileFragment.viewModel.value.uiState
            .collect { peopleMobileFragment.observeSelectedPerson(it) }
    }
}
