package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

@RunWith(RobolectricTestRunner::class)
class FlixLatamProviderTest {
    @Before
    fun standIn() = StandIn.start()

    @Test
    fun homeRowsAndGenre() = runBlocking {
        val rows = FlixLatamProvider.getHome()
        assertEquals(listOf("Películas", "Series"), rows.map { it.name })
        assertEquals(listOf(listOf("coco", "up"), listOf("narcos")), rows.map { r -> r.items.map { (it as? Movie)?.id ?: (it as TvShow).id } })
        // A lazily loaded image names its file in data-src alone.
        assertEquals("https://flixlatam.com/img/narcos.jpg", (rows[1].items[0] as TvShow).poster)
        val genre = FlixLatamProvider.getGenre("animacion", 1)
        assertEquals("ANIMACION" to 2, genre.name to genre.shows.size)
    }

    @Test
    fun movieDetailAndServers() = runBlocking {
        val movie = FlixLatamProvider.getMovie("soul")
        assertEquals(listOf("Soul", "Sinopsis de Soul", 7.9), listOf(movie.title, movie.overview, movie.rating))
        assertEquals(listOf("drama"), movie.genres.map { it.id })
        assertEquals("Error al cargar", FlixLatamProvider.getMovie("nada").title)
        // The player frame holds no dataLink, so the frame itself is the server.
        val servers = FlixLatamProvider.getServers("soul", Video.Type.Movie("soul", "Soul", "", ""))
        assertEquals(listOf(Video.Server("https://flixlatam.com/player/soul", "Opción 1", headers = mapOf("Referer" to "https://flixlatam.com"))), servers)
    }

    @Test
    fun searchHitNoHitAndBlank() = runBlocking {
        assertEquals(listOf("Narcos"), FlixLatamProvider.search("narcos", 1).map { (it as TvShow).title })
        assertEquals(0, FlixLatamProvider.search("zzz", 1).size)
        assertEquals(19, FlixLatamProvider.search("", 1).filterIsInstance<Genre>().size)
    }
}
