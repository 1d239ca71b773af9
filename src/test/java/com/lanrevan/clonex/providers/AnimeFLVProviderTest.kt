package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** AnimeFLVProvider against the stand-in: browse pages, the anime page, the episode API and the episode's players. */
@RunWith(RobolectricTestRunner::class)
class AnimeFLVProviderTest {
    @Before
    fun standIn() = StandIn.start()

    @Test
    fun homeRowsAndSearch() = runBlocking {
        val rows = AnimeFLVProvider.getHome()
        // The latest page, then the genres that have anime; empty genres are left out.
        assertEquals(listOf("Últimos Animes", "Acción", "Ciencia Ficción", "Comedia", "Drama", "Romance"), rows.map { it.name })
        assertEquals(listOf("one-piece", "dr-stone"), rows[0].items.map { (it as TvShow).id })
        assertEquals("https://www3.animeflv.net/uploads/dr-stone.jpg", (rows[0].items[1] as TvShow).poster)
        assertEquals(listOf("Dr. Stone"), AnimeFLVProvider.search("stone", 1).map { (it as TvShow).title })
        assertEquals(emptyList<Any>(), AnimeFLVProvider.search("naruto", 1))
        assertEquals(2, AnimeFLVProvider.search("", 1).size)
    }

    @Test
    fun showSeasonEpisodesAndTheirVideo() = runBlocking {
        val show = AnimeFLVProvider.getTvShow("one-piece")
        assertEquals("Sinopsis de One Piece", show.overview)
        val season = show.seasons.single()
        val episodes = AnimeFLVProvider.getEpisodesBySeason(season.id, show.id)
        // The API lists the newest first; the provider sorts by number.
        assertEquals(listOf("one-piece-1", "one-piece-2", "one-piece-3"), episodes.map { it.id })
        val type = Video.Type.Episode(episodes[1].id, 2, null, null, Video.Type.Episode.TvShow(show.id, show.title, null, null), Video.Type.Episode.Season(1, null))
        val servers = AnimeFLVProvider.getServers(episodes[1].id, type)
        assertEquals(listOf("StreamWish", "StreamTape", "Okru"), servers.map { it.name })
        assertEquals("https://dhtpre.com/stream/802/index-v1.m3u8", AnimeFLVProvider.getVideo(servers[0]).source)
    }

    @Test
    fun movieAndItsServers() = runBlocking {
        assertEquals(listOf("kimi-no-na-wa"), AnimeFLVProvider.getMovies(1).map { it.id })
        assertEquals("Kimi no Na wa", AnimeFLVProvider.getMovie("kimi-no-na-wa").title)
        // A movie's servers are those of the first episode the API names.
        val type = Video.Type.Movie("kimi-no-na-wa", "", "", "")
        assertEquals("https://dhtpre.com/e/801", AnimeFLVProvider.getServers("kimi-no-na-wa", type)[0].id)
    }
}
