package app.core

import android.os.Looper
import com.lanrevan.clonex.database.closeOpenDatabases
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanrevan.clonex.R
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.ProviderRegistry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import stubs.StandIn

/** PelisflixProvider ("PelisflixHD") against the stand-in's pelisflix1.link pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PelisflixProviderTest {
    @Before
    fun standIn() = StandIn.start()

    @Test
    fun pickedItsHomeShowsInTheApp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        // The providers screen lists the registry; picking saves the name.
        AppLayoutSetting.CURRENT_PROVIDER.setValue(ProviderRegistry.providers.single { it.name == "PelisflixHD" }.name)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_main_graph_mobile).apply { startDestination = R.id.home }
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = host.requireView().findViewById<RecyclerView>(R.id.rv_home)!!.adapter as AppAdapter
        repeat(200) { if (adapter.itemCount == 0) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }
        // A section without a title is no row.
        assertEquals(listOf("Películas destacadas", "Series recientes"), adapter.items.map { (it as Category).name })
        closeOpenDatabases()
    }

    @Test
    fun movieAndItsVideo() = runBlocking<Unit> {
        val movie = PelisflixProvider.getMovie("https://pelisflixhd.win/pelicula/el-padrino/")
        assertEquals("https://pelisflix1.link/pelicula/el-padrino/", movie.id)
        // The title loses the site's prefix, the synopsis its trailing notice.
        assertEquals("El Padrino", movie.title)
        assertEquals("La historia de El Padrino, contada entera.", movie.overview)
        assertEquals(130, movie.runtime)
        assertEquals(listOf("https://pelisflix1.link/actor/marlon-brando/"), movie.cast.map { it.id })
        val server = PelisflixProvider.getServers(movie.id, Video.Type.Movie(movie.id, movie.title, "", "")).single()
        assertEquals(Video.Server("https://goodstream.one/e/301", "Latino - Goodstream 1", "https://goodstream.one/e/301"), server)
        assertEquals("https://goodstream.one/hls/301/master.m3u8", PelisflixProvider.getVideo(server).source)
        // A mirror in the URL-safe Base64 alphabet ('_' for '/') gives its link as it is.
        val matrix = PelisflixProvider.getServers("/pelicula/matrix/", Video.Type.Movie("", "", "", ""))
        assertEquals(listOf("https://goodstream.one/e/302", "https://voe.sx/e/matrix?sub=es"), matrix.map { it.id })
        assertThrows(HttpException::class.java) { runBlocking { PelisflixProvider.getMovie("/pelicula/nada/") } }
    }

    @Test
    fun seasonsEpisodesSearchAndPages() = runBlocking<Unit> {
        val show = PelisflixProvider.getTvShow("/serie/dark/")
        assertEquals(listOf(1, 2), show.seasons.map { it.number })
        val episodes = PelisflixProvider.getEpisodesBySeason(show.seasons[0].id, show.id)
        assertEquals(listOf(1, 2, 3), episodes.map { it.number })
        assertEquals(1, PelisflixProvider.getServers(episodes[0].id, Video.Type.Movie("", "", "", "")).size)
        // A blank query gives the genres of the menu.
        assertEquals(listOf("Acción", "Drama"), PelisflixProvider.search("", 1).map { (it as Genre).name })
        assertEquals(listOf("John Wick"), PelisflixProvider.search("wick", 1).map { (it as Movie).title })
        assertEquals(listOf("John Wick"), PelisflixProvider.getMovies(2).map { it.title })
        assertEquals(2, PelisflixProvider.getPeople("https://pelisflix1.link/actor/keanu-reeves/", 1).filmography.size)
    }
}
