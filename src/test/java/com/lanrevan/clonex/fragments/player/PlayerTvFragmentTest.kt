package com.lanrevan.clonex.fragments.player

import android.content.DialogInterface
import com.lanrevan.clonex.database.closeOpenDatabases
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.AppLayoutSetting
import app.core.HistoryLoaded
import app.core.HomeRowMapper
import app.core.PlayerLayoutBinding
import app.core.ThemeUtils
import com.google.android.exoplayer2.Player
import com.lanrevan.clonex.R
import com.lanrevan.clonex.activities.main.MainTvActivity
import com.lanrevan.clonex.fragments.history.HistoryTvFragment
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView
import com.lanrevan.clonex.fragments.season.SeasonTvFragmentArgs
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.LaMovieProvider
import com.lanrevan.clonex.providers.TvProvider
import core.InterceptorSets
import core.PlayerWebClient
import core.TracksListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StandIn
import java.time.Duration
import java.util.Collections

/** The TV player from the TV screens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayerTvFragmentTest {
    private val requests = Collections.synchronizedList(mutableListOf<okhttp3.Request>())
    private val recorder = Interceptor { chain -> requests += chain.request(); chain.proceed(chain.request()) }
    private lateinit var activity: MainTvActivity

    @Before
    fun start() {
        StandIn.start()
        // A TV device (leanback) on the TV layout.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature("android.software.leanback", true)
        AppLayoutSetting.APP_LAYOUT.setInt(1)
        InterceptorSets.requestInterceptors += recorder
    }

    @After
    fun reset() {
        InterceptorSets.requestInterceptors -= recorder
        AppLayoutSetting.CURRENT_PROVIDER.setValue(null)
        closeOpenDatabases()
    }

    private fun open(provider: String): NavHostFragment {
        activity = Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        AppLayoutSetting.CURRENT_PROVIDER.setValue(provider)
        return activity.supportFragmentManager.findFragmentById(R.id.nav_main_fragment) as NavHostFragment
    }

    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            // The clock moves on too, so that the player's retries and timers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            runCatching(what).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun player(host: NavHostFragment, id: String): PlayerTvFragment =
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? PlayerTvFragment)?.takeIf { it.getChannelArgs().id == id } }

    private fun playing(fragment: PlayerTvFragment) = waitFor { fragment.player?.currentMediaItem?.localConfiguration?.uri?.toString() }

    @Test
    fun playsAMovieFromTheMovieScreenWithItsHeaders() {
        val host = open(LaMovieProvider.name)
        host.navController.navigate(R.id.movie, Bundle().apply { putString("id", "duna|101") })
        waitFor { activity.findViewById<View>(R.id.btn_detail_play) }.performClick()
        val fragment = player(host, "duna|101")
        assertEquals("https://goodstream.one/hls/101/master.m3u8", playing(fragment))
        // The app's request interceptors see each request again once the stream's headers are on it.
        val request = waitFor { requests.lastOrNull { it.url.toString() == "https://goodstream.one/hls/101/master.m3u8" && it.header("Referer") != null } }
        assertEquals("https://goodstream.one/", request.header("Referer"))
        assertTrue(request.header("User-Agent")!!.startsWith("Mozilla/5.0"))
        // The controller's play/pause button (ViewClickDispatcher 9) plays a paused player again.
        fragment.player!!.pause()
        fragment.requireView().findViewById<View>(R.id.exo_play_pause)!!.performClick()
        assertTrue(fragment.player!!.playWhenReady)
    }

    private fun row(list: RecyclerView, title: String): View = waitFor {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.title)!!.text == title }
    }

    @Test
    fun anOpenSubtitlesHitIsListedAndJoinsTheVideo() {
        val host = open(LaMovieProvider.name)
        host.navController.navigate(R.id.movie, Bundle().apply { putString("id", "duna|101") })
        waitFor { activity.findViewById<View>(R.id.btn_detail_play) }.performClick()
        val fragment = player(host, "duna|101")
        playing(fragment)
        // Ajustes, Subtítulos, Buscar en OpenSubtitles: the service's hits for the title.
        fragment.requireView().findViewById<View>(R.id.exo_settings)!!.performClick()
        val list = (fragment.viewBinding!!.settings as PlayerSettingsTvView).binding.rvSettings
        row(list, "Subtítulos").performClick()
        row(list, "Buscar en OpenSubtitles").performClick()
        row(list, "Duna.eng.srt")
        row(list, "Duna.spa.srt").performClick()
        val subtitle = waitFor { fragment.player!!.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.singleOrNull() }
        assertEquals("Spanish", subtitle.label)
        assertTrue(java.io.File(subtitle.uri.path!!).readText().contains("El durmiente debe despertar."))
    }

    @Test
    fun aServerThatFailsGivesWayToTheNext() {
        // The Lumix movie's first server (goodstream) names a playlist the stand-in doesn't have.
        val host = open(TvProvider.name)
        runBlocking { TvProvider.getMovie("lumix-movie-12") }
        host.navController.navigate(R.id.player, PlayerTvFragmentArgs("lumix-movie-12", "Roma", "2018",
            Video.Type.Movie("lumix-movie-12", "Roma", "", "")).toBundle())
        val fragment = player(host, "lumix-movie-12")
        assertEquals("https://goodstream.one/hls/612/master.m3u8", playing(fragment))
        val next = waitFor { playing(fragment).takeIf { it.contains("dhtpre.com") } }
        assertEquals("https://dhtpre.com/e/612", fragment.currentChannel!!.id)
        assertTrue(next.startsWith("https://dhtpre.com/"))
    }

    @Test
    fun aWebPageThatFailsToLoadGivesWayToTheNextServer() {
        val host = open(LaMovieProvider.name)
        host.navController.navigate(R.id.player, PlayerTvFragmentArgs("duna|101", "Duna", "",
            Video.Type.Movie("duna|101", "Duna", "", "")).toBundle())
        val fragment = player(host, "duna|101")
        playing(fragment)
        // The web view's client (PlayerWebClient, kind 1) of a "webview" source whose page fails.
        val client = PlayerWebClient(fragment, fragment.currentSource!!, 1)
        client.onReceivedError(null, -2, "net::ERR_FAILED", "https://goodstream.one/e/101")
        assertTrue(ShadowToast.showedToast("Error cargando video: net::ERR_FAILED"))
        assertTrue(waitFor { playing(fragment).takeIf { it.contains("dhtpre.com") } }.isNotEmpty())
    }

    @Test
    fun anEndedEpisodeOffersTheNextOneAndPlaysIt() {
        // The season screen stores its episodes in the provider's database; its first row plays episode 1.
        val host = open(TvProvider.name)
        host.navController.navigate(R.id.season, SeasonTvFragmentArgs("lumix-series-21", "La casa de papel", null, null,
            "lumix-series-21|season-1", 1, "Temporada 1").toBundle())
        waitFor { activity.findViewById<RecyclerView>(R.id.hgv_episodes)!!.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val fragment = waitFor { host.childFragmentManager.primaryNavigationFragment as? PlayerTvFragment }
        val firstUrl = playing(fragment)
        TracksListener(1, fragment).onPlaybackStateChanged(Player.STATE_ENDED)
        val overlay = fragment.viewBinding!!.nextEpisodeOverlay as PlayerLayoutBinding
        waitFor { overlay.root.takeIf { it.visibility == View.VISIBLE } }
        assertTrue(overlay.tvNextEpisodeTitle.text.endsWith("Episodio 2"))
        // A stop keeps the episode's row and marks it watched.
        val ended = (fragment.getChannelViewModel().videoType as Video.Type.Episode).id
        val row = runBlocking(Dispatchers.IO) { app.core.updatePlaybackState(fragment, false, true, 0, 0); fragment.getDatabase().getEpisodeDao().getById(ended) }
        assertTrue(row!!.isWatched)
        overlay.btnPlayNow.performClick()
        val nextUrl = waitFor { playing(fragment).takeIf { it != firstUrl } }
        assertEquals(View.GONE, overlay.root.visibility)
        assertTrue(nextUrl.startsWith("https://"))
        assertEquals(2, (fragment.getChannelViewModel().videoType as Video.Type.Episode).number)
    }

    @Test
    fun aMovieLeftPartWayIsInTheHistoryAndResumesFromIt() {
        val host = open(TvProvider.name)
        fun play(): PlayerTvFragment {
            host.navController.navigate(R.id.movie, Bundle().apply { putString("id", "lumix-movie-11") })
            waitFor { activity.findViewById<View>(R.id.btn_detail_play) }.performClick()
            return player(host, "lumix-movie-11")
        }
        val fragment = play()
        waitFor { fragment.player!!.duration.takeIf { it > 0 } }
        fragment.player!!.seekTo(40_000L)
        // Left with Back, as a user leaves it.
        whileIoIsBusy { activity.onBackPressedDispatcher.onBackPressed(); waitFor { fragment.takeIf { !it.isAdded } } }
        host.navController.navigate(R.id.history)
        val history = waitFor { host.childFragmentManager.primaryNavigationFragment as? HistoryTvFragment }
        val loaded = waitFor { ((history.viewModel.value as HomeRowMapper).stateFlow.value as? HistoryLoaded)?.movies?.singleOrNull() }
        assertEquals("Ciudad de Dios", loaded.title)
        assertEquals(40_000L, loaded.watchHistory!!.lastPlaybackPositionMillis)
        // Played again, it starts ten seconds before the position left.
        val again = play()
        waitFor { again.player!!.currentPosition.takeIf { it == 30_000L } ?: again.seekPosition.takeIf { it == 30_000L } }
    }

    private fun playNoticias24(host: NavHostFragment): PlayerTvFragment {
        runBlocking { TvProvider.getHome() }
        host.navController.navigate(R.id.player, PlayerTvFragmentArgs("tv-n1", "Noticias 24", "Canal en vivo",
            Video.Type.Movie("tv-n1", "Noticias 24", "", "")).toBundle())
        return player(host, "tv-n1").also { playing(it) }
    }

    /** The channel list of the controller's categories button: the channel [title] of the category at [category]. */
    private fun pickChannel(fragment: PlayerTvFragment, category: Int, title: String): android.app.Dialog {
        fragment.requireView().findViewById<View>(R.id.btn_categories)!!.performClick()
        val list = ShadowDialog.getLatestDialog()
        // The focus (the D-pad) on a category shows its channels.
        waitFor { list.findViewById<RecyclerView>(R.id.rv_categories)!!.findViewHolderForAdapterPosition(category) }.itemView.requestFocus()
        val channels = list.findViewById<RecyclerView>(R.id.rv_channels)!!
        waitFor { (0 until channels.childCount).map { channels.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_channel_title)?.text == title } }.performClick()
        return list
    }

    @Test
    fun theChannelListSwitchesTheLiveChannel() {
        val host = open(TvProvider.name)
        val fragment = playNoticias24(host)
        // Categories in name order: Deportes first.
        val dialog = pickChannel(fragment, 0, "Deportes 2")
        val switched = waitFor { (host.childFragmentManager.primaryNavigationFragment as? PlayerTvFragment)?.takeIf { it.getChannelArgs().title == "Deportes 2" } }
        assertEquals("https://dhtpre.com/stream/702/index-v1.m3u8", playing(switched))
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun aLiveChannelShowsTheChannelButtonsAndTheChannelUpKeyPlaysTheNext() {
        val host = open(TvProvider.name)
        val fragment = playNoticias24(host)
        for (button in listOf(R.id.btn_prev_channel, R.id.btn_next_channel, R.id.btn_categories))
            assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(button)!!.visibility)
        activity.window.callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        val next = waitFor { (host.childFragmentManager.primaryNavigationFragment as? PlayerTvFragment)?.takeIf { it.getChannelArgs().title == "Canal del Tiempo" } }
        assertTrue(playing(next).contains("502"))
    }

    @Test
    fun aChannelThatNeedsThePinAsksForItAndAWrongOneIsRefused() {
        val host = open(TvProvider.name)
        val fragment = playNoticias24(host)
        // Noticias lists "Playboy TV": a name of EventosRepository's adult rule.
        pickChannel(fragment, 1, "Playboy TV")
        val prompt = waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        (shadowOf(prompt).view as EditText).setText("1234")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first commit defines no PIN: none opens the channel, and Noticias 24 stays.
        assertEquals("PIN incorrecto", ShadowToast.getTextOfLatestToast())
        assertEquals("Noticias 24", (host.childFragmentManager.primaryNavigationFragment as PlayerTvFragment).getChannelArgs().title)
    }
}
