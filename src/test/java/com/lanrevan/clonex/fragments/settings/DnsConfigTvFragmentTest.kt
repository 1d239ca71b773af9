package com.lanrevan.clonex.fragments.settings

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DnsManager
import app.core.ThemeUtils
import com.lanrevan.clonex.DnsConfigActivity
import com.lanrevan.clonex.R
import com.lanrevan.clonex.utils.DnsProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DnsConfigTvFragmentTest {
    @After
    fun uninit() {
        DnsManager.initialized = false
    }

    @Test
    fun theTvListSavesTheChosenDns() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature("android.software.leanback", true)
        ThemeUtils.settingsPrefs = app.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        DnsManager.initialized = false
        DnsManager.init(app)
        val activity = Robolectric.buildActivity(DnsConfigActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is DnsConfigTvFragment)
        val list = activity.findViewById<RecyclerView>(R.id.dns_grid_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(DnsManager.providers().map { it.name }, rows.map { it.findViewById<TextView>(R.id.dns_provider_name)!!.text.toString() })

        rows[1].performClick()
        val prefs = app.getSharedPreferences("dns_preferences", 0)
        assertEquals("google", prefs.getString("dns_provider_id", null))
        (list.parent as View).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        assertEquals(DnsProvider.AdGuard.INSTANCE, DnsManager.currentProvider)
        assertEquals("adguard", prefs.getString("dns_provider_id", null))
    }
}
