package com.lanrevan.clonex.activities.main

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.Movie
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.core.AppLayoutSetting
import app.core.ThemeUtils
import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.closeOpenDatabases
import com.lanrevan.clonex.fragments.player.PlayerTvFragment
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
        // TvProvider's channels on the running home screen, as tiles of its first row.
        fun tile(title: String): View = waitFor {
            val row = host.requireView().findViewById<RecyclerView>(R.id.vgv_home)!!.findViewHolderForAdapterPosition(0)!!
            val tiles = row.itemView.findViewById<RecyclerView>(R.id.hgv_category)!!
            val position = (tiles.adapter as AppAdapter).items.indexOfFirst { (it as Movie).title == title }
            tiles.scrollToPosition(position)
            tiles.findViewHolderForAdapterPosition(position)!!.itemView.takeIf { it.findViewById<TextView>(R.id.tv_channel_title)?.text == title }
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
