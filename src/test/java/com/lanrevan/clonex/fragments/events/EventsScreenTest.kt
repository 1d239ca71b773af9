package com.lanrevan.clonex.fragments.events

import android.os.Looper
import com.lanrevan.clonex.database.closeOpenDatabases
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.AppLayoutSetting
import app.core.EventosRepository
import app.core.ThemeUtils
import com.lanrevan.clonex.R
import com.lanrevan.clonex.activities.main.MainMobileActivity
import com.lanrevan.clonex.activities.main.MainTvActivity
import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.lanrevan.clonex.fragments.player.PlayerMobileFragmentArgs
import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StandIn

/** The events entry and its list, from the events' source that the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class EventsScreenTest {
    @Before
    fun standIn() = StandIn.start()

    @After
    fun reset() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(null)
        closeOpenDatabases()
    }

    private fun <T> waitFor(get: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            runCatching(get).getOrNull()?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    @Test
    fun theTvEventsItemListsTheStandInsMatchesLiveFirstAndAnEventPlays() {
        AppLayoutSetting.APP_LAYOUT.setInt(1)
        val activity = Robolectric.buildActivity(MainTvActivity::class.java).setup().get()
        val menu = activity.binding!!.navMain.getMenu()
        menu.performItemAction(menu.findItem(R.id.events), 0)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_main_fragment) as NavHostFragment
        assertEquals(R.id.events, host.navController.currentDestination!!.id)
        val rows = waitFor {
            val adapter = host.requireView().findViewById<RecyclerView>(R.id.vgv_home)?.adapter as AppAdapter?
            adapter?.items?.takeIf { it.isNotEmpty() }
        }!!.map { it as Category }
        val titles = rows.associate { row -> row.name to row.items.map { (it as Movie).title } }
        // The live matches lead in their own row; the finished one is left out.
        assertEquals(listOf("Boca Juniors vs River Plate", "Lakers vs Celtics"), titles["TODO"])
        assertEquals(listOf("Boca Juniors vs River Plate"), titles["Liga Profesional"])
        assertEquals(listOf("Lakers vs Celtics"), titles["Baloncesto"])
        assertTrue(titles["La Liga"]!!.single().endsWith(" \u2022 Real Madrid vs Barcelona"))
        assertTrue(titles.values.flatten().none { it.contains("Santos") })
        assertTrue(rows.all { row -> row.items.all { (it as Movie).itemType == AppAdapter.Type.TV_CHANNEL_TV_ITEM } })

        // An event opens the TV player, which plays the event's first stream.
        val grid = host.requireView().findViewById<RecyclerView>(R.id.vgv_home)!!
        val row = waitFor { grid.findViewHolderForAdapterPosition(0) }!!.itemView as android.view.ViewGroup
        val items = waitFor { row.findRecyclerView() }!!
        waitFor { items.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()
        val player = waitFor {
            (host.childFragmentManager.primaryNavigationFragment as? PlayerTvFragment)?.player?.currentMediaItem
        }!!
        assertEquals("https://api.sportsevents.example/hls/9101/index.m3u8", player.localConfiguration!!.uri.toString())
    }

    private fun android.view.View.findRecyclerView(): RecyclerView? = when (this) {
        is RecyclerView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findRecyclerView() }
        else -> null
    }

    @Test
    fun thePhonesMoreSheetOffersTheEventsForAnEventSource() {
        val activity = Robolectric.buildActivity(MainMobileActivity::class.java).setup().get()
        activity.binding!!.bnvMain.selectedItemId = R.id.more
        val sheet = ShadowDialog.getLatestDialog() as app.core.MoreOptionsDialog
        // The sheet's events row (its binding's infoLayout).
        sheet.binding.infoLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_main_fragment) as NavHostFragment
        assertEquals(R.id.events, host.navController.currentDestination!!.id)
        val rows = waitFor {
            val adapter = host.requireView().findViewById<RecyclerView>(R.id.rv_home)?.adapter as AppAdapter?
            adapter?.items?.takeIf { it.isNotEmpty() }
        }!!
        assertEquals("TODO", (rows.first() as Category).name)
    }

    private fun playOnThePhone(id: String): PlayerMobileFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        val fragment = PlayerMobileFragment()
        fragment.arguments = PlayerMobileFragmentArgs(id, "Evento", "Canal en vivo", Video.Type.Movie(id, "Evento", "", "")).toBundle()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun anEventPlaysItsFirstStreamOnThePhonePlayer() {
        val live = runBlocking { EventosRepository.INSTANCE.getHome() }.first().items.first() as Movie
        val fragment = playOnThePhone(live.id)
        val item = waitFor { fragment.player?.currentMediaItem }!!
        assertEquals(listOf("Señal 1", "Señal 2"), fragment.playerViewModel.servers.map { it.name })
        assertEquals("https://api.sportsevents.example/hls/9101/index.m3u8", item.localConfiguration!!.uri.toString())
    }

    @Test
    fun anEventWithoutStreamsFallsBackToItsOwnEntryAndFailsWithoutSignal() {
        val servers = runBlocking {
            EventosRepository.INSTANCE.getHome()
            EventosRepository.INSTANCE.getServers("fctvevent-2-9201", Video.Type.Movie("", "", "", ""))
        }
        assertEquals(listOf("fctvevent-2-9201" to "Lakers vs Celtics"), servers.map { it.id to it.name })
        val error = runCatching { runBlocking { EventosRepository.INSTANCE.getVideo(servers.single()) } }.exceptionOrNull()
        assertEquals("Evento sin señal", error?.message)
    }
}
