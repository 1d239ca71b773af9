/*
 * Collects the view model's state only while the activity is at least STARTED; collection stops
 * below that state and restarts when it returns. Each state type is turned into calls on the
 * activity's UI manager, navigator or view model.
 */
package app.core

import com.lanrevan.clonex.activities.main.MainMobileActivity
import kotlinx.coroutines.flow.collect
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.Lifecycle

/**
 * Collects the view model's state while the activity is at least started.
 */
internal class ActivityStateCollector(private val activity: MainMobileActivity) {
    internal suspend operator fun invoke() {
        activity.viewModel.state.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect { state ->
            when (state) {
                is ProviderDetailStarting -> activity.isFullQuality = state.isFullQuality
                is AniListMovieSuccess -> {
                    activity.uiManager?.setupTabs(state.isMovie, activity.isFullQuality)
                    // The tabs are rebuilt first, then an empty query starts a fresh search.
                    activity.viewModel.processSearch("")
                }
                is IntentFidelityUpdated -> activity.uiManager?.populateList(state.items)
                is StreamResultsStarting -> {
                    // Running searches are stopped before leaving for the anime screen, so they
                    // don't keep updating this screen.
                    activity.viewModel.stopSearchJobs()
                    activity.navigator?.navigateToAnime(state.items, state.title)
                }
                is UserToastShown -> {}
                is HistoryDetailShowing -> {
                    // The router intent is consumed before the cards are built, so later states
                    // don't handle it again.
                    activity.intentManager?.consumeRouterIntent()
                    activity.uiManager?.initTransparentCards(state.totalCards, state.targetId)
                }
                is ProviderNavigationStarting -> {
                    activity.viewModel.fetchTrendingIfNeeded(activity.isMovies, activity.isFullQuality)
                }
            }
        }
    }
}
