package app.core

import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.ProviderRegistry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** VodProvider ("Canela TV") against the stand-in's Canela services; the first commit's blank keys stop most of it. */
@RunWith(RobolectricTestRunner::class)
class VodProviderTest {
    @Before
    fun standIn() = StandIn.start()

    // Read after the stand-in starts: the registry's providers build their clients when first read.
    private val canela get() = ProviderRegistry.providers.single { it.name == "Canela TV" }

    @Test
    fun titlesByTheirSlug() = runBlocking<Unit> {
        val movie = canela.getMovie("movie|amores-perros")
        assertEquals("Amores perros", movie.title)
        assertEquals("Tres historias se cruzan en un choque.", movie.overview)
        assertEquals(8.1, movie.rating)
        assertEquals("La Reina del Sur", canela.getTvShow("tvseries|la-reina-del-sur").title)
        val error = assertThrows(IllegalStateException::class.java) { runBlocking { canela.getMovie("movie|nada") } }
        assertEquals("Canela TV no encontró nada", error.message)
    }

    @Test
    fun noPeoplePage() {
        assertThrows(UnsupportedOperationException::class.java) { runBlocking { canela.getPeople("p1", 1) } }
    }

    @Test
    fun blankKeysStopTheListsAndThePlayback() = runBlocking<Unit> {
        // The home's screens, a search hit's type and the play id's separator are read under blank keys.
        assertEquals(0, canela.getHome().size)
        assertEquals(0, canela.search("amores", 1).size)
        val server = canela.getServers("movie|amores-perros", Video.Type.Movie("movie|amores-perros", "", "", "")).single()
        assertEquals("canela-play|movie|amores-perros", server.id)
        val error = assertThrows(IllegalStateException::class.java) { runBlocking { canela.getVideo(server) } }
        assertEquals("Identificador de Canela inválido", error.message)
    }
}
