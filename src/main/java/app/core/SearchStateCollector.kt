package app.core

import androidx.lifecycle.whenStarted
import com.lanrevan.clonex.fragments.search.SearchMobileFragment

public suspend fun SearchStateCollector(searchMobileFragment: SearchMobileFragment) {
    // Collection pauses below STARTED and resumes on return, so a hidden fragment gets no state
    // updates.
    searchMobileFragment.lifecycle.whenStarted {
        searchMobileFragment.viewModel.state
            .collect { searchMobileFragment.renderState(it) }
    }
}
