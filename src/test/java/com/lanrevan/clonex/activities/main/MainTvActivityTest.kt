package com.lanrevan.clonex.activities.main

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.core.AppLayoutSetting
import app.core.ThemeUtils
import com.lanrevan.clonex.R
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.closeOpenDatabases
import com.lanrevan.clonex.fragments.home.toHomeRows
import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.providers.TvProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.StandIn

@RunWith(RobolectricTestRunner::class)
class MainTvActivityTest {
    @Test
    fun opensWithTheSideMenuAndTheNavHostOnHome() {
        AppLayoutSetting.APP_LAYOUT.setInt(1)
        val activity = Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
        val side = activity.binding!!.navMain
        assertEquals(9, side.getMenu().size())
        assertNotNull(side.getHeaderView())
        // With no provider saved the current one is the live channels (TvProvider), an event source.
        assertTrue(side.getMenu().findItem(R.id.events).isVisible)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_main_fragment) as NavHostFragment
        assertEquals(R.id.home, host.navController.currentDestination!!.id)
        assertTrue(side.getMenu().findItem(R.id.home).isChecked)
    }

    @After
    fun closeDatabases() = closeOpenDatabases()

    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            runCatching(what).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun tvProviderChannelsOnHomeAreChannelTilesAndTheAdultOneAsksForThePin() {
        StandIn.start()
        // A TV device with nothing saved: the player's provider is TvProvider.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature("android.software.leanback", true)
        AppLayoutSetting.APP_LAYOUT.setInt(1)
        val activity = Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_main_fragment) as NavHostFragment
        // TvProvider's channels as home lays out its rows, and the tiles its adapter makes of them.
        val channels = runBlocking { TvProvider.getHome() }.toHomeRows(tv = true).first { it.name == "Noticias" }.items.map { it as Movie }
        val adapter = AppAdapter().apply { submitList(channels) }
        fun tile(title: String): View {
            val position = channels.indexOfFirst { it.title == title }
            val holder = adapter.createViewHolder(host.requireView() as ViewGroup, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            return holder.itemView.also { Navigation.setViewNavController(it, host.navController) }
        }
        tile("Playboy TV").performClick()
        val prompt = waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        (shadowOf(prompt).view as EditText).setText("1234")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("PIN incorrecto", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.home, host.navController.currentDestination!!.id)

        tile("Noticias 24").performClick()
        val player = waitFor { host.childFragmentManager.primaryNavigationFragment as? PlayerTvFragment }
        assertEquals("tv-n1", player.getChannelArgs().id)
        assertEquals("https://goodstream.one/hls/501/master.m3u8", waitFor { player.player?.currentMediaItem?.localConfiguration?.uri?.toString() })
    }
}
