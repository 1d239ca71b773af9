package com.lanrevan.clonex.activities.main

import androidx.navigation.fragment.NavHostFragment
import app.core.AppLayoutSetting
import com.lanrevan.clonex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
}
