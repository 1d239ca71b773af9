package com.lanrevan.clonex.providers

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stubs.StandIn

@RunWith(RobolectricTestRunner::class)
class FixLatamProviderTest {
    @Before
    fun standIn() = StandIn.start()

    @Test
    fun moviePagesAndDetail() = runBlocking {
        assertEquals(listOf("coco", "up"), FixLatamProvider.getMovies(1).map { it.id })
        assertEquals(listOf("Soul"), FixLatamProvider.getMovies(2).map { it.title })
        assertEquals(emptyList<Any>(), FixLatamProvider.getMovies(3))
        val movie = FixLatamProvider.getMovie("up")
        assertEquals("Up" to "Sinopsis de Up", movie.title to movie.overview)
        assertEquals("https://flixlatam.com/img/up.jpg", movie.poster)
    }

    @Test
    fun unknownMovieReachesTheCaller() {
        val e = assertThrows(HttpException::class.java) { runBlocking { FixLatamProvider.getMovie("nada") } }
        assertEquals(404, e.code())
    }
}
