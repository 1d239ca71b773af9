package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** TvProvider against the stand-in: signed, AES-encrypted channel list and streams, and the Lumix API. */
@RunWith(RobolectricTestRunner::class)
class TvProviderTest {
    @Before
    fun standIn() = StandIn.start()

    @After
    fun keyBack() {
        System.clearProperty("stubs.streamtv.key")
    }

    private fun titles(items: List<Any>) = items.map { (it as Movie).title }

    @Test
    fun homeRowsAndGenrePages() = runBlocking {
        val rows = TvProvider.getHome()
        // The empty category is left out; a row shows 24 of its channels, a genre page 24 more.
        assertEquals(listOf("Noticias", "Deportes"), rows.map { it.name })
        assertEquals(24, rows[1].itemCount)
        assertEquals("https://streamtv.example/logo/d1.png", (rows[1].items[0] as Movie).poster)
        assertEquals(30, TvProvider.getGenre("Deportes", 2).shows.size)
    }

    @Test
    fun channelAndMovieDetail() = runBlocking {
        assertEquals("https://streamtv.example/banner/n1.jpg", TvProvider.getMovie("tv-n1").poster)
        assertEquals(listOf("lumix-movie-11", "lumix-movie-12"), TvProvider.getMovies(1).map { it.id })
        val movie = TvProvider.getMovie("lumix-movie-12")
        assertEquals("Roma", movie.title)
        assertEquals("https://image.tmdb.org/t/p/w500/12.jpg", movie.poster)
        assertEquals("https://image.tmdb.org/t/p/w1280/12-b.jpg", movie.banner)
    }

    @Test
    fun showSeasonsAndEpisodes() = runBlocking {
        assertEquals(listOf("lumix-series-21", "lumix-series-22"), TvProvider.getTvShows(1).map { it.id })
        val show = TvProvider.getTvShow("lumix-series-21")
        assertEquals("La casa de papel", show.title)
        assertEquals(listOf("Temporada 1", "Temporada 2"), show.seasons.map { it.title })
        val episodes = TvProvider.getEpisodesBySeason(show.seasons[1].id, show.id)
        assertEquals(listOf("Episodio piloto", "Episodio 2"), episodes.map { it.title })
        val servers = TvProvider.getServers(episodes[1].id, Video.Type.Movie(episodes[1].id, "", "", ""))
        assertEquals("https://goodstream.one/e/2122", servers.single().id)
        // A channel is a show of one live season with one episode.
        val live = TvProvider.getTvShow("tv-n2")
        assertEquals(listOf("tv-n2"), TvProvider.getEpisodesBySeason(live.seasons.single().id, live.id).map { it.id })
    }

    @Test
    fun searchOverCachedChannels() = runBlocking {
        TvProvider.getHome()
        assertEquals(listOf("Deportes 3", "Deportes 30"), titles(TvProvider.search("deportes 3", 1)))
        assertEquals(0, TvProvider.search("cocina", 1).size)
        assertEquals(0, TvProvider.search(" ", 1).size)
    }

    @Test
    fun serversAndVideos() = runBlocking {
        TvProvider.getMovie("lumix-movie-11")
        val servers = TvProvider.getServers("lumix-movie-11", Video.Type.Movie("lumix-movie-11", "Ciudad de Dios", "", ""))
        assertEquals(listOf("Goodstream [1080p][Latino] (Online)", "VidHide [HD][Castellano] (Online)"), servers.map { it.name })
        assertEquals("https://goodstream.one/hls/611/master.m3u8", TvProvider.getVideo(servers[0]).source)
        // A channel's stream link comes signed and encrypted from the channel list's host.
        val live = TvProvider.getServers("tv-n1", Video.Type.Movie("tv-n1", "Noticias 24", "", "")).single()
        assertEquals("https://goodstream.one/hls/501/master.m3u8", TvProvider.getVideo(live).source)
    }

    @Test
    fun refusedSignature() = runBlocking<Unit> {
        TvProvider.getHome()
        // The site changes its AES key: the key TvProvider keeps signs no more, the list is refused.
        System.setProperty("stubs.streamtv.key", "another-streamtv-aes-key-6543210")
        assertThrows(Exception::class.java) { runBlocking { TvProvider.getHome() } }
    }
}
