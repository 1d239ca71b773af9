package com.lanrevan.clonex.providers

import android.content.Context
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandIn

/** SuperStreamProvider against the stand-in, which answers only requests carrying the session cookie. */
@RunWith(RobolectricTestRunner::class)
class SuperStreamProviderTest {
    /** The app's start (MyApplication.onCreate) inits the provider, which keeps the first application of this JVM: the tests write that one's prefs. */
    companion object {
        val app: Context by lazy {
            RuntimeEnvironment.getApplication()
            SuperStreamProvider::class.java.getDeclaredField("appContext").apply { isAccessible = true }.get(null) as Context
        }
    }

    private val prefs get() = app.getSharedPreferences("Pypref", Context.MODE_PRIVATE)

    @Before
    fun standIn() {
        StandIn.start()
        prefs.edit().putString("session_cookie", StandIn.SESSION_COOKIE).commit()
    }

    @Test
    fun homeRowsAndMovies() = runBlocking {
        val rows = SuperStreamProvider.getHome()
        assertEquals(listOf("Featured", "Acción", "Series"), rows.map { it.name })
        assertEquals(listOf("m1", "m2", "m3"), rows[0].items.map { (it as Movie).id })
        assertTrue(rows[2].items.all { it is TvShow })
        assertEquals(listOf("Matrix", "Alien"), SuperStreamProvider.getMovies(1).map { it.title })
    }

    @Test
    fun movieDetail() = runBlocking {
        val movie = SuperStreamProvider.getMovie("m1")
        assertEquals("Matrix", movie.title)
        assertEquals(90, movie.runtime)
        assertEquals(8.1, movie.rating)
    }

    @Test
    fun showSeasonsAndEpisodes() = runBlocking {
        assertEquals(listOf(1), SuperStreamProvider.getTvShows(1)[0].seasons.map { it.number })
        val show = SuperStreamProvider.getTvShow("serie-s1")
        assertEquals("Lost", show.title)
        // The one season's id is the slug after the show id's last '-'.
        assertEquals(listOf("s1"), show.seasons.map { it.id })
        val episodes = SuperStreamProvider.getEpisodesBySeason("s1", show.id)
        assertEquals(listOf("s1-e1", "s1-e2"), episodes.map { it.id })
    }

    @Test
    fun searchHitNoHitBlank() = runBlocking {
        assertEquals(listOf("m1"), SuperStreamProvider.search("matrix", 1).map { (it as Movie).id })
        assertTrue(SuperStreamProvider.search("lost", 1).single() is TvShow)
        assertEquals(0, SuperStreamProvider.search("zzz", 1).size)
        assertEquals(0, SuperStreamProvider.search("", 1).size)
    }

    @Test
    fun serverUrlDecodedAndPlayed() = runBlocking {
        val servers = SuperStreamProvider.getServers("m1", Video.Type.Movie("m1", "Matrix", "", ""))
        assertEquals(listOf("https://cdn.streamhub.example/m1.m3u8"), servers.map { it.id })
        assertEquals("https://cdn.streamhub.example/m1.m3u8", SuperStreamProvider.getVideo(servers[0]).source)
        // An id the API doesn't hold has no video, so no server.
        assertEquals(0, SuperStreamProvider.getServers("m9", Video.Type.Movie("m9", "", "", "")).size)
        // The VOE host's embed page plays its stream.
        val voe = SuperStreamProvider.getVideo(Video.Server("https://thomasalthoughhear.com/e/m1", "VOE"))
        assertEquals("https://thomasalthoughhear.com/hls/m1/master.m3u8", voe.source)
    }

    @Test
    fun withoutSessionCookieTheServerRefuses() = runBlocking<Unit> {
        prefs.edit().remove("session_cookie").commit()
        assertEquals(0, SuperStreamProvider.getHome().size)
        assertThrows(retrofit2.HttpException::class.java) { runBlocking { SuperStreamProvider.getMovie("m1") } }
    }
}
