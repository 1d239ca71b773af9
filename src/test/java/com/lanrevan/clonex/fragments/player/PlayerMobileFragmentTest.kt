package com.lanrevan.clonex.fragments.player

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.core.AppLayoutSetting
import app.core.ThemeUtils
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.models.WatchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.lanrevan.clonex.providers.LaMovieProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerMobileFragmentTest {
    @Before
    fun standIn() = StandIn.start()

    @After
    fun reset() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(null)
        AppDatabase.registry.values.forEach { it.close() }
        AppDatabase.registry.clear()
    }

    private fun play(until: (PlayerMobileFragment) -> Boolean, before: (AppCompatActivity) -> Unit = {}): PlayerMobileFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        AppLayoutSetting.CURRENT_PROVIDER.setValue(LaMovieProvider.name)
        before(activity)
        val fragment = PlayerMobileFragment()
        fragment.arguments = PlayerMobileFragmentArgs("duna|101", "Duna", "", Video.Type.Movie("duna|101", "Duna", "2020-01-01", "")).toBundle()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val deadline = System.currentTimeMillis() + 30_000
        while (!until(fragment) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return fragment
    }

    @Test
    fun resolvesTheMovieServersAndHandsTheStreamToThePlayer() {
        val fragment = play({ it.player?.currentMediaItem != null })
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
    fun resumesTenSecondsBeforeTheSavedPosition() {
        val fragment = play({ it.player?.currentPosition == 60_000L }) { activity ->
            val movie = Movie(id = "duna|101", title = "Duna").apply { watchHistory = WatchItem.WatchHistory(1L, 70_000L, 120_000L) }
            runBlocking(Dispatchers.IO) { AppDatabase.getInstance(activity).itemDao.save(movie) }
        }
        assertEquals(60_000L, fragment.player!!.currentPosition)
    }
}
