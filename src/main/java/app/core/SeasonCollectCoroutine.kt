/*
 * Forwards each seasons state from the fragment's view model to the fragment, collecting only
 * while its lifecycle is at least STARTED.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.season.SeasonTvFragment

internal suspend fun collectSeasons(fragment: SeasonTvFragment) {
    val viewModel = fragment.viewModel.value
    viewModel.seasonsState.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED).collect {
        SeasonTvFragment.onSeasonsState(fragment, it)
    }
}
