package com.lanrevan.clonex.fragments

import android.os.Looper
import com.lanrevan.clonex.database.closeOpenDatabases
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.AppLayoutSetting
import app.core.ThemeUtils
import com.lanrevan.clonex.R
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.search.SearchMobileFragment
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.lanrevan.clonex.providers.AnyMovieProvider
import com.lanrevan.clonex.providers.FlixLatamProvider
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
import stubs.StandIn

/** The movies, genre, person and search screens on the current provider, served by the stand-in, in the phone graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ListScreensTest {
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        StandIn.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        AppLayoutSetting.CURRENT_PROVIDER.setValue(LaMovieProvider.name)
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_main_graph_mobile).apply { startDestination = R.id.movies }
    }

    @After
    fun clear() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(null)
        closeOpenDatabases()
    }

    /** The screen's grid adapter once [until] holds for its items (the view models load on IO). */
    private fun grid(list: Int, until: (List<AppAdapter.Item>) -> Boolean): AppAdapter {
        var adapter: AppAdapter? = null
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            adapter = host.requireView().findViewById<RecyclerView>(list)?.adapter as AppAdapter?
            if (adapter != null && until(adapter!!.items)) return adapter!!
            Thread.sleep(25)
        }
        return adapter!!
    }

    private fun <T : View> find(id: Int): T = host.requireView().findViewById<T>(id)!!

    private fun text(id: Int) = find<TextView>(id).text.toString()

    @Test
    fun moviesGridShowsTheProvidersMovies() {
        val adapter = grid(R.id.rv_movies) { it.isNotEmpty() }
        assertTrue(adapter.items.all { it is Movie && it.itemType == AppAdapter.Type.MOVIE_GRID_MOBILE_ITEM })
        assertEquals(kotlinx.coroutines.runBlocking { LaMovieProvider.getMovies(1) }.map { it.id }, adapter.items.map { (it as Movie).id })
    }

    @Test
    fun tvShowsGridOnTheTvGraphShowsTheProvidersShows() {
        host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_main_graph).apply { startDestination = R.id.tv_shows }
        val adapter = grid(R.id.vgv_tv_shows) { it.isNotEmpty() }
        assertTrue(adapter.items.all { it.itemType == AppAdapter.Type.TV_SHOW_TV_ITEM })
        assertEquals(kotlinx.coroutines.runBlocking { LaMovieProvider.getTvShows(1) }.map { it.id }, adapter.items.map { (it as TvShow).id })
    }

    @Test
    fun genreListsItsTitlesUnderItsName() {
        host.navController.navigate(R.id.genre, bundleOf("id" to "Terror", "name" to "Terror"))
        val adapter = grid(R.id.rv_genre) { it.isNotEmpty() }
        assertEquals("Género: Terror", text(R.id.tv_genre_name))
        assertEquals(listOf("tiburon|102"), adapter.items.map { (it as Movie).id })
    }

    @Test
    fun aFavouriteSavedForTheProviderIsMarkedInTheGrid() {
        val saved = Movie(id = "tiburon|102", title = "Tiburón").apply { isFavorite = true }
        val context = host.requireContext()
        kotlin.concurrent.thread { AppDatabase.versionInfo.getDatabaseFor(context, LaMovieProvider.name).itemDao.insert(saved) }.join()
        host.navController.navigate(R.id.genre, bundleOf("id" to "Terror", "name" to "Terror"))
        val adapter = grid(R.id.rv_genre) { items -> items.any { (it as Movie).isFavorite } }
        assertTrue((adapter.items.single() as Movie).isFavorite)
    }

    @Test
    fun aPersonTheProviderCannotListShowsItsErrorAndRetry() {
        // None of the built providers lists a person's filmography: the screen shows the answer.
        host.navController.navigate(R.id.people, bundleOf("id" to "p1"))
        shadowOf(Looper.getMainLooper()).idle()
        repeat(200) { if (text(R.id.tv_is_loading_error).isEmpty()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("Not supported", text(R.id.tv_is_loading_error))
        assertEquals(View.VISIBLE, find<View>(R.id.btn_is_loading_retry).visibility)
    }

    @Test
    fun aProviderWithoutSearchShowsTheErrorInsteadOfEnding() {
        // FixLatam's search is still a TODO(): the screen answers with its error and retry.
        AppLayoutSetting.CURRENT_PROVIDER.setValue(com.lanrevan.clonex.providers.FixLatamProvider.name)
        host.navController.navigate(R.id.search)
        shadowOf(Looper.getMainLooper()).idle()
        repeat(200) { if (text(R.id.tv_is_loading_error).isEmpty()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(text(R.id.tv_is_loading_error).contains("Implementar"))
    }

    @Test
    fun xupersMissingLibraryShowsTheErrorOnTheMoviesAndASearch() {
        // Its calls throw LinkageErrors: bridge/N7's native library is not in the first commit.
        AppLayoutSetting.CURRENT_PROVIDER.setValue("RECOMENDADO PARA PELÍCULAS Y SERIES")
        for (screen in listOf(R.id.movies, R.id.search)) {
            host.navController.navigate(screen)
            shadowOf(Looper.getMainLooper()).idle()
            if (screen == R.id.search) find<TextView>(R.id.et_search).apply { text = "dark" }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            repeat(200) { if (text(R.id.tv_is_loading_error).isEmpty()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
            assertTrue(text(R.id.tv_is_loading_error).isNotEmpty())
            assertEquals(View.VISIBLE, find<View>(R.id.btn_is_loading_retry).visibility)
        }
    }

    @Test
    fun searchFindsAHitShowsNothingForNoHitAndGenresWhenBlank() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(FlixLatamProvider.name)
        host.navController.navigate(R.id.search)
        assertEquals(19, grid(R.id.rv_search) { it.isNotEmpty() }.items.filterIsInstance<Genre>().size)
        val box = find<TextView>(R.id.et_search)

        box.text = "narcos"
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val hits = grid(R.id.rv_search) { items -> items.any { it is TvShow } }
        assertEquals(listOf("Narcos"), hits.items.map { (it as TvShow).title })

        box.text = "zzz"
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The loading block goes once the answer is there: no hit leaves the grid empty.
        val loading = find<View>(R.id.is_loading)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loading.visibility == View.GONE) break
            Thread.sleep(25)
        }
        assertEquals(View.GONE, loading.visibility)
        assertEquals(0, (host.childFragmentManager.primaryNavigationFragment as SearchMobileFragment).resultsAdapter.itemCount)
    }

    @Test
    fun tvSearchFindsAHit() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(FlixLatamProvider.name)
        host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_main_graph).apply { startDestination = R.id.search }
        grid(R.id.vgv_search) { it.isNotEmpty() }
        val box = find<TextView>(R.id.et_search)
        box.text = "narcos"
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val hits = grid(R.id.vgv_search) { items -> items.any { it is TvShow } }
        assertEquals(AppAdapter.Type.TV_SHOW_TV_ITEM, hits.items.single().itemType)
    }

    @Test
    fun globalSearchGivesOneRowPerProviderThatFindsSomething() {
        host.navController.navigate(R.id.search)
        grid(R.id.rv_search) { it.isNotEmpty() }
        find<android.widget.CompoundButton>(R.id.sw_global_search).isChecked = true
        val box = find<TextView>(R.id.et_search)
        box.text = "narcos"
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val rows = grid(R.id.rv_search) { items -> items.any { it is Category } }.items.map { it as Category }
        // The current provider (LaMovie) finds nothing for a text, so it has no row.
        assertTrue(rows.none { it.name == LaMovieProvider.name })
        assertEquals(listOf("Narcos"), rows.single { it.name == FlixLatamProvider.name }.items.map { (it as TvShow).title })
    }

    @Test
    fun twoSearchesWithoutHitsInARowEndWithTheSpinnerOff() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(FlixLatamProvider.name)
        host.navController.navigate(R.id.search)
        grid(R.id.rv_search) { it.isNotEmpty() }
        val box = find<TextView>(R.id.et_search)
        val spinner = find<View>(R.id.pb_is_loading)
        for (query in listOf("zzzqx", "qqqzy")) {
            box.text = query
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (spinner.visibility == View.GONE) break
                Thread.sleep(25)
            }
            assertEquals(query, View.GONE, spinner.visibility)
        }
    }

    private fun <T> waitFor(read: () -> T?): T {
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); read()?.let { return it }; Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    @Test
    fun theAdultCatalogueShowsItsHomeAPageATitlePlaysItAndRefusesAnUnknownId() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(AnyMovieProvider.name)
        host.navController.navigate(R.id.home)
        // The newest videos, then the two categories the site lists videos in.
        val rows = grid(R.id.rv_home) { it.isNotEmpty() }.items.map { it as Category }
        assertEquals(listOf("Trending", 3), listOf(rows[0].name, rows.size))
        host.navController.navigate(R.id.movies)
        val page = grid(R.id.rv_movies) { it.isNotEmpty() }.items.map { (it as Movie).title }
        assertEquals(listOf("Video 6", "Video 5", "Video 4", "Video 3"), page)
        find<RecyclerView>(R.id.rv_movies).getChildAt(0).performClick()
        assertEquals("Video 6", waitFor { host.view?.findViewById<TextView>(R.id.tv_detail_title)?.text?.toString() })
        find<View>(R.id.btn_detail_play).performClick()
        val played = waitFor { (host.childFragmentManager.primaryNavigationFragment as? PlayerMobileFragment)?.player?.currentMediaItem }
        assertEquals("https://www.xvideos.es/hls/6/master.m3u8", played.localConfiguration!!.uri.toString())
        host.navController.navigate(R.id.movie, bundleOf("id" to "video-99"))
        assertEquals("HTTP 404 Not Found", waitFor { text(R.id.tv_is_loading_error).ifEmpty { null } })
    }
}
