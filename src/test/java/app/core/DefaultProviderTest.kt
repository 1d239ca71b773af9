package app.core

import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.LaMovieProvider
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.TvProvider
import common.AppSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandIn

/** DefaultProvider ("EVENTOS 3") against the stand-in's ppv API, and the current-provider rule. */
@RunWith(RobolectricTestRunner::class)
class DefaultProviderTest {
    @Before
    fun standIn() = StandIn.start()

    private val ppv: Provider = DefaultProvider.INSTANCE

    @After
    fun reset() {
        DefaultProvider.cachedChannels = emptyList<Any>()
        DefaultProvider.lastFetchTime = 0
    }

    @Test
    fun eventsAndTheirVideo() = runBlocking {
        val rows = ppv.getHome()
        // Football first, the rest in the API's order; an event without uri_name is left out.
        assertEquals(listOf("FOOTBALL", "BASKETBALL", "TENNIS"), rows.map { it.name })
        val football = rows[0].items.map { it as Movie }
        assertEquals(listOf("ppv-41", "ppv-42"), football.map { it.id })
        // Started ten minutes ago: live; an always-live channel is live too.
        assertEquals(listOf(true, true), football.map { it.extra["is_live_channel"] })
        assertEquals(false, (rows[1].items[0] as Movie).extra["is_live_channel"])
        // Started a minute ago: live; started a day ago and ended two hours later: no longer live.
        assertEquals(listOf("ppv-51" to true, "ppv-52" to false), rows[2].items.map { (it as Movie).id to it.extra["is_live_channel"] })
        val server = ppv.getServers("ppv-41", Video.Type.Movie("ppv-41", "", "", "")).single()
        assertEquals(Video.Server("https://ppv.st/embed/boca-river", "Boca vs River"), server)
        val video = ppv.getVideo(server)
        assertEquals("https://ppv.st/hls/boca-river/index.m3u8", video.source)
        assertEquals("https://ppv.st/embed/boca-river", video.headers!!["Referer"])
    }

    @Test
    fun anIframeWithoutPlaylistFails() {
        runBlocking { ppv.getHome() }
        val server = runBlocking { ppv.getServers("ppv-51", Video.Type.Movie("ppv-51", "", "", "")) }.single()
        val error = assertThrows(IllegalStateException::class.java) { runBlocking { ppv.getVideo(server) } }
        assertEquals("No se encontró el stream en https://ppv.st/embed/sin-senal", error.message)
    }

    @Test
    fun currentSourceFollowsTheSetting() {
        ThemeUtils.settingsPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0)
        AppLayoutSetting.CURRENT_PROVIDER.setValue("PPV.TO")
        assertSame(DefaultProvider.INSTANCE, AppSettings.getCurrentSource())
        AppLayoutSetting.CURRENT_PROVIDER.setValue(LaMovieProvider.name)
        assertSame(LaMovieProvider, AppSettings.getCurrentSource())
        // An unknown name falls back to the live channels (StreamProvider2 in the first commit).
        AppLayoutSetting.CURRENT_PROVIDER.setValue("Desconocido")
        assertSame(TvProvider, AppSettings.getCurrentSource())
    }
}
