package com.lanrevan.clonex.fragments.home

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.lanrevan.clonex.database.closeOpenDatabases
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.AppLayoutSetting
import app.core.CategoryHolderFragment
import app.core.ThemeUtils
import com.lanrevan.clonex.R
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.providers.LaMovieProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIn

/** Home of the current provider (LaMovie, served by the stand-in) inside the app's own graphs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeMobileFragmentTest {
    private lateinit var host: NavHostFragment

    @Before
    fun currentProvider() {
        StandIn.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        AppLayoutSetting.CURRENT_PROVIDER.setValue(LaMovieProvider.name)
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    }

    @After
    fun clear() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(null)
        // The databases are kept in a static registry: later tests must open their own.
        closeOpenDatabases()
    }

    private fun showHome(graph: Int, start: Int = R.id.home, listId: Int = if (graph == R.xml.nav_main_graph) R.id.vgv_home else R.id.rv_home): AppAdapter {
        host.navController.graph = host.navController.navInflater.inflate(graph).apply { startDestination = start }
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.requireView().findViewById<RecyclerView>(listId)!!
        val adapter = list.adapter as AppAdapter
        repeat(200) { if (adapter.itemCount == 0) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
        return adapter
    }

    @Test
    fun showsTheProvidersRowsAndOpensAMovie() {
        val adapter = showHome(R.xml.nav_main_graph_mobile)
        // The personal rows are empty on a fresh install, so only the provider's rows show.
        assertEquals(listOf("Featured", "Últimas Series", "Animación", "Ciencia Ficción", "Terror"), adapter.items.map { (it as Category).name })

        val list = host.requireView().findViewById<RecyclerView>(R.id.rv_home)!!
        val row = list.findViewHolderForAdapterPosition(0) as CategoryHolderFragment
        row.itemView.findViewById<RecyclerView>(R.id.rv_category)!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.movie, host.navController.currentDestination?.id)
    }

    @Test
    fun fixLatamHomeShowsItsMovies() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(com.lanrevan.clonex.providers.FixLatamProvider.name)
        val rows = showHome(R.xml.nav_main_graph_mobile).items.map { it as Category }
        assertEquals(listOf("Películas"), rows.map { it.name })
        assertEquals(listOf("Coco", "Up"), rows.single().items.map { (it as com.lanrevan.clonex.models.Movie).title })
    }

    @Test
    fun withNothingSavedHomeShowsTheLiveChannelsWhichPlayAndAreFound() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(null)
        val rows = showHome(R.xml.nav_main_graph_mobile).items.map { it as Category }
        assertEquals(listOf("Noticias", "Deportes"), rows.map { it.name })
        val row = host.requireView().findViewById<RecyclerView>(R.id.rv_home)!!.findViewHolderForAdapterPosition(0) as CategoryHolderFragment
        val tiles = row.itemView.findViewById<RecyclerView>(R.id.rv_category)!!
        (0 until tiles.childCount).map { tiles.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_channel_title)?.text == "Noticias 24" }.performClick()
        until { (host.childFragmentManager.primaryNavigationFragment as? PlayerMobileFragment)?.player?.currentMediaItem }

        host.navController.navigate(R.id.search)
        val box = until { host.view?.findViewById<TextView>(R.id.et_search) }
        box.text = "Noticias 24"
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val hits = until { host.view?.findViewById<RecyclerView>(R.id.rv_search)?.adapter?.let { it as AppAdapter }?.items?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Noticias 24"), hits.map { (it as Movie).title })
    }

    @Test
    fun cineWithNothingSavedShowsTheLiveChannelsRows() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(null)
        val rows = showHome(R.xml.nav_main_graph_mobile, R.id.movies_home, R.id.rv_movies_home).items.map { it as Category }
        assertEquals(listOf("Noticias", "Deportes"), rows.map { it.name })
    }

    private fun <T> until(read: () -> T?): T {
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); read()?.let { return it }; Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    @Test
    fun tvShowsTheSameRows() {
        val adapter = showHome(R.xml.nav_main_graph)
        assertEquals(5, adapter.itemCount)
        assertEquals(AppAdapter.Type.CATEGORY_TV_ITEM, adapter.items[0].itemType)
    }
}
