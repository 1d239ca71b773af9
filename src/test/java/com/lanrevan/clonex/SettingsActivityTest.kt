package com.lanrevan.clonex

import android.os.Looper
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import app.core.AppLayoutSetting
import app.core.DnsManager
import app.core.ProxyDisabledState
import app.core.ProxyErrorState
import app.core.ProxyManager
import app.core.ThemeUtils
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Picks row [row] of the selection dialog that the list row [key] opens. */
fun PreferenceFragmentCompat.choose(key: String, row: Int) {
    onDisplayPreferenceDialog(findPreference<ListPreference>(key)!!)
    shadowOf(Looper.getMainLooper()).idle()
    ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.settings_dialog_list)!!.getChildAt(row).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @After
    fun reset() {
        RuntimeSecurityGuard.mainHandler.removeCallbacksAndMessages(null)
        DnsManager.initialized = false
        ThemeUtils.settingsPrefs.edit().clear().commit()
        ProxyManager.proxyState.value = ProxyDisabledState
    }

    private val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
    private fun fragment() = controller.get().supportFragmentManager.findFragmentById(R.id.settings_content) as PreferenceFragmentCompat

    @Test
    fun themeChosenInTheDialogIsSavedAndTheScreenIsRebuiltInIt() {
        val first = controller.get()
        fragment().choose("SELECTED_THEME", 1)
        assertEquals("midnight_violet", AppLayoutSetting.SELECTED_THEME.getValue())
        assertNotSame(first, controller.get())
        assertEquals("midnight_violet", fragment().findPreference<ListPreference>("SELECTED_THEME")!!.value)
    }

    @Test
    fun tvLayoutChosenIsSavedAndOpensTheTvMainScreen() {
        fragment().choose("APP_LAYOUT_SETTING", 1)
        assertEquals(1, AppLayoutSetting.APP_LAYOUT.get())
        assertEquals("true", AppLayoutSetting.HAS_SHOWN_LAYOUT_DIALOG.getValue())
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals("com.lanrevan.clonex.activities.main.MainTvActivity", started.component!!.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun extraBufferingSwitchOffIsSavedWithItsSummary() {
        val switch = fragment().findPreference<SwitchPreference>("FORCE_EXTRA_BUFFERING")!!
        assertTrue(switch.isChecked) // never stored: on
        switch.performClick()
        assertFalse(ThemeUtils.settingsPrefs.getBoolean("FORCE_EXTRA_BUFFERING", true))
        assertEquals("Desactivado: solo cuando la conexión lo necesite", switch.summary)
    }

    @Test
    fun clearCacheEmptiesTheCacheAndSaysHowMuch() {
        val file = File(controller.get().cacheDir, "img/a.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
        fragment().findPreference<androidx.preference.Preference>("CLEAR_APP_CACHE")!!.performClick()
        repeat(100) { if (ShadowToast.getLatestToast() == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertFalse(file.exists())
        assertEquals("Caché borrada: 3.00 kB liberados", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun headerAndExpiryRowWithoutAStoredExpiry() {
        assertEquals("Ajustes", controller.get().findViewById<TextView>(R.id.tv_settings_title)!!.text)
        assertEquals("No disponible", fragment().findPreference<androidx.preference.Preference>("ACCOUNT_EXPIRY")!!.summary)
        controller.get().findViewById<android.view.View>(R.id.btn_settings_back)!!.performClick()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun proxySwitchSummaryFollowsTheProxyState() {
        val switch = fragment().findPreference<SwitchPreference>("ENABLE_URBAN_PROXY")!!
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Proxy desactivado", switch.summary)
        ProxyManager.proxyState.value = ProxyErrorState("sin red")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Error del proxy: sin red", switch.summary)
        assertFalse(switch.isChecked)
    }
}
