package com.lanrevan.clonex.fragments.favorites

import android.os.Looper
import com.lanrevan.clonex.database.closeOpenDatabases
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.core.ChannelSource
import app.core.HistoryLoaded
import app.core.HomeRowMapper
import app.core.HomeSuccess
import app.core.ShowOptionsDialog
import app.core.ThemeUtils
import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.history.HistoryMobileFragment
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.WatchItem
import common.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Favourites marked in the options dialog, and the history of watched items, on the current provider's database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoritesHistoryTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
    }

    // The registry is static: a database another test left open points into that test's files.
    @Before
    @After
    fun closeDatabases() {
        closeOpenDatabases()
    }

    private fun database() = AppDatabase.versionInfo.getDatabaseFor(activity, AppSettings.getCurrentSource().name)

    private fun <T> waitFor(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 2000)
            (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        }
        else -> emptyList()
    }

    private fun show(fragment: Fragment) =
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

    private fun stored(id: String) = runBlocking(Dispatchers.IO) { database().getItemDao().getById(id) }

    @Test
    fun favouriteMarkedInTheDialogIsListedAndUnmarkedIsGone() {
        ShowOptionsDialog(activity, Movie(id = "duna|101", title = "Duna", released = "2021-10-22")).apply { show() }
            .findViewById<TextView>(R.id.btn_option_show_favorite)!!.performClick()
        waitFor { stored("duna|101")?.takeIf { it.isFavorite } }

        val fragment = FavoritesMobileFragment()
        show(fragment)
        val favourites = waitFor { (fragment.viewModel.value as ChannelSource).uiState.value as? HomeSuccess }
        assertEquals(listOf("Duna"), favourites.movies.map { (it as Movie).title })
        assertTrue("Duna" in waitFor { texts(activity.findViewById(R.id.rv_favorites)!!).takeIf { "Duna" in it } })

        val dialog = ShowOptionsDialog(activity, stored("duna|101")!!).apply { show() }
        val button = dialog.findViewById<TextView>(R.id.btn_option_show_favorite)!!
        assertEquals("Quitar de favoritos", button.text.toString())
        button.performClick()
        waitFor { ((fragment.viewModel.value as ChannelSource).uiState.value as? HomeSuccess)?.takeIf { it.movies.isEmpty() } }
        assertEquals("Aún no tienes favoritos", activity.findViewById<TextView>(R.id.tv_favorites_status)!!.text.toString())
    }

    @Test
    fun historyListsWatchedMoviesNewestFirst() {
        runBlocking(Dispatchers.IO) {
            database().getItemDao().save(Movie(id = "a", title = "Antes").apply { watchHistory = WatchItem.WatchHistory(1_000L, 5L, 100L) })
            database().getItemDao().save(Movie(id = "b", title = "Después").apply { watchHistory = WatchItem.WatchHistory(2_000L, 5L, 100L) })
            database().getItemDao().save(Movie(id = "c", title = "Sin ver"))
        }
        val fragment = HistoryMobileFragment()
        show(fragment)
        val history = waitFor { (fragment.viewModel.value as HomeRowMapper).stateFlow.value as? HistoryLoaded }
        assertEquals(listOf("Después", "Antes"), history.movies.map { it.title })
        assertTrue("Después" in waitFor { texts(activity.findViewById(R.id.rv_history)!!).takeIf { "Después" in it } })
    }

    @Test
    fun episodeMarkedWatchedLosesItsProgress() {
        val episode = Episode("dark|201|1|1", 1, "Secretos", tvShow = TvShow("dark|201", "Dark"), season = Season("dark|201|1", 1))
            .apply { watchHistory = WatchItem.WatchHistory(1_000L, 5L, 100L) }
        val dialog = ShowOptionsDialog(activity, episode).apply { show() }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btn_option_program_clear)!!.visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_option_show_favorite)!!.visibility)
        dialog.findViewById<TextView>(R.id.btn_option_show_watched)!!.performClick()
        val stored = waitFor { runBlocking(Dispatchers.IO) { database().getEpisodeDao().getById(episode.id) } }
        assertTrue(stored.isWatched)
        assertEquals(null, stored.watchHistory)
    }
}
