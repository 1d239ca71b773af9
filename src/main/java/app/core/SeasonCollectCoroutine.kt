package app.core

import androidx.lifecycle.whenStarted
import com.lanrevan.clonex.fragments.season.SeasonTvFragment

internal suspend fun collectSeasons(fragment: SeasonTvFragment) {
    val viewModel = fragment.viewModel.value
    // Collection pauses below STARTED and resumes once the fragment is started again.
    fragment.lifecycle.whenStarted {
        viewModel.seasonsState.collect {
            SeasonTvFragment.onSeasonsState(fragment, it)
        }
    }
}
