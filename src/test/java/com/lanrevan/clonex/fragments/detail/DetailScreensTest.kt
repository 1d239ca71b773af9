package com.lanrevan.clonex.fragments.detail

import android.os.Bundle
import com.lanrevan.clonex.database.closeOpenDatabases
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.core.AppLayoutSetting
import app.core.ThemeUtils
import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.movie.MovieMobileFragment
import com.lanrevan.clonex.fragments.season.SeasonMobileFragmentArgs
import com.lanrevan.clonex.fragments.season.SeasonMobileFragment
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragment
import com.lanrevan.clonex.providers.LaMovieProvider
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
import org.robolectric.shadows.ShadowToast
import stubs.StandIn

/** The movie, TV show and season screens on the current provider (LaMovie, served by the stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DetailScreensTest {
    @Before
    fun setUp() {
        StandIn.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        AppLayoutSetting.CURRENT_PROVIDER.setValue(LaMovieProvider.name)
        this.activity = activity
    }

    // The registry is static: a database another test left open points into that test's files.
    @Before
    @After
    fun closeDatabases() {
        closeOpenDatabases()
    }

    private lateinit var activity: AppCompatActivity

    /** Shows [fragment] and waits until its list's texts satisfy [until] (the view models load on IO). */
    private fun texts(fragment: Fragment, list: Int, until: (List<String>) -> Boolean): List<String> {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var found = emptyList<String>()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val view = activity.findViewById<ViewGroup>(list)!!
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 4000)
            found = textsOf(view)
            if (until(found)) return found
            Thread.sleep(50)
        }
        return found
    }

    private fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun movieShowsTheProvidersTitle() {
        val fragment = MovieMobileFragment().apply { arguments = Bundle().apply { putString("id", "duna|101") } }
        assertTrue(texts(fragment, R.id.rv_movie) { "Duna" in it }.contains("Duna"))
    }

    @Test
    fun showListsItsSeasonsAndASeasonItsEpisodes() {
        val show = TvShowMobileFragment().apply { arguments = Bundle().apply { putString("id", "dark|201") } }
        val shown = texts(show, R.id.rv_tv_show) { it.containsAll(listOf("Dark", "Temporada 1", "Temporada 2")) }
        assertTrue(shown.containsAll(listOf("Dark", "Temporada 1", "Temporada 2")))

        activity.supportFragmentManager.beginTransaction().remove(show).commitNow()
        val season = SeasonMobileFragment().apply {
            arguments = SeasonMobileFragmentArgs("dark|201", "Dark", null, null, "dark|201|1", 1, "Temporada 1").toBundle()
        }
        val episodes = texts(season, R.id.rv_episodes) { it.size >= 3 }
        assertEquals(listOf(1, 2, 3), episodes.map { it.substringBefore('.').toInt() })
    }

    /** The header's trailer button (TrailerClickListener on the movie, ClickHandler on the show); LaMovie gives no trailer. */
    @Test
    fun trailerButtonsSayWhenThereIsNoTrailer() {
        val movie = MovieMobileFragment().apply { arguments = Bundle().apply { putString("id", "duna|101") } }
        texts(movie, R.id.rv_movie) { "Duna" in it }
        activity.findViewById<View>(R.id.btn_detail_trailer)!!.performClick()
        assertEquals("Trailer no disponible", ShadowToast.getTextOfLatestToast())

        activity.supportFragmentManager.beginTransaction().remove(movie).commitNow()
        ShadowToast.reset()
        val show = TvShowMobileFragment().apply { arguments = Bundle().apply { putString("id", "dark|201") } }
        texts(show, R.id.rv_tv_show) { "Dark" in it }
        activity.findViewById<View>(R.id.btn_detail_trailer)!!.performClick()
        assertEquals("Trailer no disponible", ShadowToast.getTextOfLatestToast())
    }
}
