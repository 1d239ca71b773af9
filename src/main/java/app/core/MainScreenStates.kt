package app.core

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import com.lanrevan.clonex.R
import com.lanrevan.clonex.activities.main.MainMobileActivity
import com.lanrevan.clonex.ui.SixItemBottomNavigationView
import common.AppSettings
import common.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The phone main screen's states, as another version's ActivityStateCollector handles them, and
// the members it calls on the activity and its view model.

sealed class MainScreenState

class ProviderDetailStarting(val isFullQuality: Boolean) : MainScreenState()

class AniListMovieSuccess(val isMovie: Boolean) : MainScreenState()

class IntentFidelityUpdated(val items: List<Any>) : MainScreenState()

class StreamResultsStarting(val items: List<Any>, val title: String) : MainScreenState()

class UserToastShown(val message: String) : MainScreenState()

class HistoryDetailShowing(val totalCards: Int, val targetId: String) : MainScreenState()

object ProviderNavigationStarting : MainScreenState()

/** The activity's own view model (the same instance its ViewModelLazy gives). */
val MainMobileActivity.viewModel: MainViewModel get() = ViewModelProvider(this)[MainViewModel::class.java]

var MainMobileActivity.isFullQuality: Boolean
    get() = viewModel.isFullQuality
    set(value) { viewModel.isFullQuality = value }

val MainMobileActivity.isMovies: Boolean get() = viewModel.isMovies

/** Null until the activity's views are bound. */
val MainMobileActivity.uiManager: MainUiManager? get() = binding?.let { MainUiManager(this) }

val MainMobileActivity.navigator: MainNavigator? get() = binding?.let { MainNavigator(this) }

val MainMobileActivity.intentManager: MainIntentManager get() = MainIntentManager(this)

class MainUiManager(private val activity: MainMobileActivity) {
    /** Selects the movies or the TV shows tab. */
    fun setupTabs(isMovie: Boolean, isFullQuality: Boolean) {
        activity.viewModel.isMovies = isMovie
        val bar = activity.binding!!.bnvMain as SixItemBottomNavigationView
        bar.selectedItemId = if (isMovie) R.id.movies else R.id.tv_shows
    }

    fun populateList(items: List<Any>) {
        activity.viewModel.listItems.value = items
    }

    fun initTransparentCards(totalCards: Int, targetId: String) {
        activity.viewModel.cards.value = totalCards to targetId
    }
}

class MainNavigator(private val activity: MainMobileActivity) {
    /** Keeps the results for the search screen and opens it. */
    fun navigateToAnime(items: List<Any>, title: String) {
        activity.viewModel.results.value = title to items
        val host = activity.supportFragmentManager.findFragmentById(activity.binding!!.navMainFragment.id) as NavHostFragment
        host.navController.navigate(R.id.search)
    }
}

class MainIntentManager(private val activity: MainMobileActivity) {
    /** Drops the data and extras the activity was started with, so they are routed once. */
    fun consumeRouterIntent() {
        activity.intent = Intent(activity.intent).setData(null).replaceExtras(null as android.os.Bundle?)
    }
}

fun MainViewModel.processSearch(query: String) {
    stopSearchJobs()
    searchQuery.value = query
}

fun MainViewModel.stopSearchJobs() {
    searchJobs.forEach { it.cancel() }
    searchJobs.clear()
}

/** Loads the current provider's first page of movies (or shows) once. */
fun MainViewModel.fetchTrendingIfNeeded(isMovies: Boolean, isFullQuality: Boolean) {
    if (trending.value != null) return
    viewModelScope.launch(Dispatchers.IO) {
        val provider = AppSettings.getCurrentSource()
        trending.value = runCatching { if (isMovies) provider.getMovies(1) else provider.getTvShows(1) }.getOrDefault(emptyList())
    }
}
