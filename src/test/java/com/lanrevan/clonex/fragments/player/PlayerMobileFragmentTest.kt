package com.lanrevan.clonex.fragments.player

import android.os.Bundle
import com.lanrevan.clonex.database.closeOpenDatabases
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrevan.clonex.R
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.C
import app.core.AppLayoutSetting
import app.core.HistoryLoaded
import app.core.HomeRowMapper
import app.core.ThemeUtils
import app.core.loadPlayerUi
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.history.HistoryMobileFragment
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView
import com.lanrevan.clonex.fragments.season.SeasonMobileFragment
import com.lanrevan.clonex.fragments.season.SeasonMobileFragmentArgs
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragment
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.models.WatchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.lanrevan.clonex.providers.LaMovieProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerMobileFragmentTest {
    private lateinit var controller: ActivityController<AppCompatActivity>
    private val activity get() = controller.get()

    @Before
    fun standIn() {
        StandIn.start()
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
    }

    @After
    fun reset() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(null)
        closeOpenDatabases()
    }

    private val duna = PlayerMobileFragmentArgs("duna|101", "Duna", "", Video.Type.Movie("duna|101", "Duna", "2020-01-01", ""))

    private fun <T> waitFor(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun show(fragment: Fragment, arguments: Bundle? = null): Fragment {
        fragment.arguments = arguments
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun play(args: PlayerMobileFragmentArgs = duna, provider: String? = LaMovieProvider.name): PlayerMobileFragment {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(provider)
        val fragment = show(PlayerMobileFragment(), args.toBundle()) as PlayerMobileFragment
        waitFor { fragment.player?.currentMediaItem }
        return fragment
    }

    @Test
    fun resolvesTheMovieServersAndHandsTheStreamToThePlayer() {
        val fragment = play()
        assertEquals("https://goodstream.one/e/101", fragment.playerViewModel.servers.first().id)
        val item = fragment.player!!.currentMediaItem!!
        assertEquals("https://goodstream.one/hls/101/master.m3u8", item.localConfiguration!!.uri.toString())
        assertEquals("https://goodstream.one/e/101", item.mediaMetadata.extras!!.getString("mediaServerId"))
        shadowOf(Looper.getMainLooper()).idle()
        val listed = PlayerSettingsView.Settings.Server.list
        assertEquals(fragment.playerViewModel.servers.map { it.name }, listed.map { it.name })
        assertEquals(listOf(0), listed.indices.filter { listed[it].isSelected })
    }

    @Test
    fun playsATvProviderChannelWithNothingSaved() {
        // As the channel rows open it: a channel is a movie type of the live-channel provider.
        val channel = PlayerMobileFragmentArgs("tv-n1", "Noticias 24", "Canal en vivo", Video.Type.Movie("tv-n1", "Noticias 24", "", ""))
        val fragment = play(channel, provider = null)
        assertEquals("https://goodstream.one/hls/501/master.m3u8", fragment.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The subtitle service finds nothing for it.
        assertEquals(emptyList<Any>(), waitFor { fragment.playerViewModel.foundSubtitles })
    }

    @Test
    fun aProviderWhoseServersAreATodoShowsThePlaybackError() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(com.lanrevan.clonex.providers.FixLatamProvider.name)
        show(PlayerMobileFragment(), PlayerMobileFragmentArgs("coco", "Coco", "", Video.Type.Movie("coco", "Coco", "", "")).toBundle())
        assertEquals("No se pudo reproducir el video", waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun resumesTenSecondsBeforeTheSavedPosition() {
        val movie = Movie(id = "duna|101", title = "Duna").apply { watchHistory = WatchItem.WatchHistory(1L, 70_000L, 120_000L) }
        runBlocking(Dispatchers.IO) { AppDatabase.versionInfo.getDatabaseFor(activity, LaMovieProvider.name).itemDao.save(movie) }
        val fragment = play()
        waitFor { fragment.player!!.currentPosition.takeIf { it == 60_000L } }
    }

    @Test
    fun historyListsAMovieLeftWithBackWithItsPosition() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(LaMovieProvider.name)
        val fragment = PlayerMobileFragment().apply { arguments = duna.toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        waitFor { fragment.player?.duration?.takeIf { it > 0 } }
        fragment.player!!.seekTo(30_000L)
        // The player's own back button.
        whileIoIsBusy { fragment.controller().btnExoBack.performClick(); waitFor { fragment.takeIf { !it.isAdded } } }
        val database = AppDatabase.versionInfo.getDatabaseFor(activity, LaMovieProvider.name)
        waitFor { runBlocking(Dispatchers.IO) { database.itemDao.getById("duna|101")?.watchHistory } }

        val history = show(HistoryMobileFragment()) as HistoryMobileFragment
        val loaded = waitFor { ((history.viewModel.value as HomeRowMapper).stateFlow.value as? HistoryLoaded)?.takeIf { it.movies.isNotEmpty() } }
        assertEquals(listOf("Duna"), loaded.movies.map { it.title })
        assertEquals(30_000L, loaded.movies.single().watchHistory!!.lastPlaybackPositionMillis)
    }

    @Test
    fun theNextEpisodeIsOfferedFromTheProvidersSeason() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(LaMovieProvider.name)
        // The show and season screens store the seasons and the episodes in the provider's database.
        val database = AppDatabase.versionInfo.getDatabaseFor(activity, LaMovieProvider.name)
        show(TvShowMobileFragment(), Bundle().apply { putString("id", "dark|201") })
        waitFor { runBlocking(Dispatchers.IO) { database.getMediaLoader().getSeasonsByTvShow("dark|201") }.takeIf { it.size == 2 } }
        show(SeasonMobileFragment(), SeasonMobileFragmentArgs("dark|201", "Dark", null, null, "dark|201|1", 1, "Temporada 1").toBundle())
        waitFor { runBlocking(Dispatchers.IO) { database.getEpisodeDao().getByTvShowId("dark|201") }.takeIf { it.size == 3 } }

        val episode = Video.Type.Episode("ep-201-1x1|20111", 1, "Episodio 1", null,
            Video.Type.Episode.TvShow("dark|201", "Dark", null, null), Video.Type.Episode.Season(1, "Temporada 1"))
        val fragment = play(PlayerMobileFragmentArgs(episode.id, "Dark", "Temporada 1", episode))
        // What the player runs when an episode ends.
        fragment.viewLifecycleOwner.lifecycleScope.launch { loadPlayerUi(fragment, this) }
        val overlay = fragment.binding!!.nextEpisodeOverlay
        waitFor { overlay.overlayNextEpisode.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("T1 E2 • Episodio 2", overlay.tvNextEpisodeTitle.text.toString())
        // Playing it while a server picked still loads drops that load, with no error shown.
        fragment.playerViewModel.playServer(fragment.playerViewModel.servers.first(), 0L)
        val picked = fragment.playerViewModel.serverJob!!
        overlay.btnPlayNow.performClick()
        waitFor { picked.takeIf { it.isCompleted } }
        waitFor { fragment.player!!.currentMediaItem!!.mediaMetadata.extras!!.getString("mediaServerId")!!.takeIf { it == "https://goodstream.one/e/20112" } }
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun row(list: RecyclerView, title: String) = rows(list).first { it.findViewById<TextView>(R.id.title)!!.text.toString() == title }

    @Test
    fun aSubtitleSearchHitIsListedAndLoaded() {
        val fragment = play()
        waitFor { fragment.playerViewModel.foundSubtitles }
        // Settings, Subtítulos, Buscar en OpenSubtitles: the service's hits for the title.
        fragment.controller().exoSettings.performClick()
        val list = fragment.binding!!.settings.binding.itemsList
        row(list, "Subtítulos").performClick()
        row(list, "Buscar en OpenSubtitles").performClick()
        assertEquals(listOf("Duna.eng.srt", "Duna.spa.srt"), rows(list).map { it.findViewById<TextView>(R.id.title)!!.text.toString() })
        row(list, "Duna.spa.srt").performClick()

        val subtitle = waitFor { fragment.player!!.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.singleOrNull() }
        assertEquals("Spanish", subtitle.label)
        assertTrue(java.io.File(subtitle.uri.path!!).readText().contains("El durmiente debe despertar."))
    }

    @Test
    fun aSecondSubtitleLoadedIsTheOnlyDefaultOne() {
        val fragment = play()
        waitFor { fragment.playerViewModel.foundSubtitles }
        val list = fragment.binding!!.settings.binding.itemsList
        for ((index, name) in listOf("Duna.spa.srt", "Duna.eng.srt").withIndex()) {
            fragment.controller().exoSettings.performClick()
            row(list, "Subtítulos").performClick()
            row(list, "Buscar en OpenSubtitles").performClick()
            row(list, name).performClick()
            waitFor { fragment.player!!.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.takeIf { it.size == index + 1 } }
        }
        val subtitles = fragment.player!!.currentMediaItem!!.localConfiguration!!.subtitleConfigurations
        assertEquals(listOf("Spanish" to 0, "English" to C.SELECTION_FLAG_DEFAULT), subtitles.map { it.label to it.selectionFlags })
    }

    @Test
    fun theLocalSubtitlesRowPicksAFileThatJoinsTheVideo() {
        val fragment = play()
        fragment.controller().exoSettings.performClick()
        val list = fragment.binding!!.settings.binding.itemsList
        row(list, "Subtítulos").performClick()
        row(list, "Cargar desde el dispositivo").performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val file = java.io.File(activity.cacheDir, "Duna.srt").apply { writeText("1\n00:00:01,000 --> 00:00:02,000\nHola\n") }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        val subtitle = waitFor { fragment.player!!.currentMediaItem!!.localConfiguration!!.subtitleConfigurations.singleOrNull() }
        assertEquals(android.net.Uri.fromFile(file), subtitle.uri)
        assertEquals("application/x-subrip", subtitle.mimeType)
    }
}
