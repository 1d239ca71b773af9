package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** LaMovieProvider against the stand-in, which serves its API only under the path the home page announces. */
@RunWith(RobolectricTestRunner::class)
class LaMovieProviderTest {
    @Before
    fun standIn() = StandIn.start()

    @Test
    fun homeRowsAndGenre() = runBlocking {
        val rows = LaMovieProvider.getHome()
        assertEquals(listOf("Featured", "Últimas Series", "Animación", "Ciencia Ficción", "Terror"), rows.map { it.name })
        assertEquals(3, rows[0].itemCount)
        assertEquals(listOf("tiburon|102"), LaMovieProvider.getGenre("Terror", 1).shows.map { (it as com.lanrevan.clonex.models.Movie).id })
    }

    @Test
    fun movieDetailAndUnknownId() = runBlocking {
        val movie = LaMovieProvider.getMovie("duna|101")
        assertEquals("Duna", movie.title)
        assertEquals("https://la.movie/wp-content/uploads/duna.jpg", movie.poster)
        assertEquals(7.5, movie.rating)
        assertEquals("Movie nada|9", LaMovieProvider.getMovie("nada|9").title)
    }

    @Test
    fun showSeasonsAndPagedEpisodes() = runBlocking {
        val show = LaMovieProvider.getTvShow("dark|201")
        assertEquals("Dark", show.title)
        assertEquals(listOf("dark|201|1", "dark|201|2"), show.seasons.map { it.id })
        val episodes = LaMovieProvider.getEpisodesBySeason("dark|201|1", show.id)
        assertEquals(listOf(1, 2, 3), episodes.map { it.number })
        assertEquals("https://image.tmdb.org/t/p/w500/s3.jpg", episodes[2].poster)
    }

    @Test
    fun searchGivesGenresOnlyForBlankQuery() = runBlocking {
        assertEquals(18, LaMovieProvider.search("", 1).filterIsInstance<Genre>().size)
        assertEquals(0, LaMovieProvider.search("dark", 1).size)
    }

    @Test
    fun serversAndVideo() = runBlocking<Unit> {
        val servers = LaMovieProvider.getServers("duna|101", Video.Type.Movie("duna|101", "Duna", "", ""))
        assertEquals(listOf("goodstream [1080p][Latino] (Online)", "vidhide [HD][Latino] (Online)", "mega  (Download)"), servers.map { it.name })
        val video = LaMovieProvider.getVideo(servers[0])
        assertEquals("https://goodstream.one/hls/101/master.m3u8", video.source)
        assertEquals("https://goodstream.one/", video.headers?.get("Referer"))
        // The packed player script gives the master playlist, whose only variant is played.
        assertEquals("https://dhtpre.com/stream/101/index-v1.m3u8", LaMovieProvider.getVideo(servers[1]).source)
        // No extractor serves the download host.
        assertThrows(Exception::class.java) { runBlocking { LaMovieProvider.getVideo(servers[2]) } }
        // A post the site doesn't hold has no player.
        assertEquals(0, LaMovieProvider.getServers("nada|999", Video.Type.Movie("nada|999", "", "", "")).size)
    }
}
