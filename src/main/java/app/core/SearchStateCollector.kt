/*
 * Passes each search state to renderState, collecting only while the fragment's lifecycle is at
 * least STARTED and restarting when it returns there.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.search.SearchMobileFragment

public suspend fun SearchStateCollector(searchMobileFragment: SearchMobileFragment) {
    searchMobileFragment.viewModel.state
        .flowWithLifecycle(searchMobileFragment.lifecycle, Lifecycle.State.STARTED)
        .collect { searchMobileFragment.renderState(it) }
}
