package com.lanrevan.clonex.fragments.settings

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.core.AppLayoutSetting
import app.core.BaseDialog
import app.core.DnsManager
import app.core.ProxyManager
import app.core.ThemeUtils
import com.lanrevan.clonex.R
import com.lanrevan.clonex.choose
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTvFragmentTest {
    @After
    fun reset() {
        RuntimeSecurityGuard.mainHandler.removeCallbacksAndMessages(null)
        DnsManager.initialized = false
        ThemeUtils.settingsPrefs.edit().clear().commit()
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fragment = SettingsTvFragment().also {
        shadowOf(activity.packageManager).setSystemFeature("android.software.leanback", true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @Test
    fun phoneLayoutChosenOnTvIsSavedAndOpensThePhoneMainScreen() {
        assertEquals(R.layout.preference_item_tv_modern, fragment.findPreference<Preference>("APP_LAYOUT_SETTING")!!.layoutResource)
        assertEquals("tv", fragment.findPreference<ListPreference>("APP_LAYOUT_SETTING")!!.value)
        fragment.choose("APP_LAYOUT_SETTING", 0)
        // The TV list is a plain dialog, not the phone's bottom sheet.
        assertFalse(ShadowDialog.getLatestDialog() is BaseDialog)
        assertEquals(0, AppLayoutSetting.APP_LAYOUT.get())
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.lanrevan.clonex.activities.main.MainMobileActivity", started.component!!.className)
    }

    @Test
    fun dnsRowOpensTheDnsSettings() {
        fragment.findPreference<Preference>("OPEN_DNS_SETTINGS")!!.performClick()
        assertEquals("com.lanrevan.clonex.DnsConfigActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun proxyProviderAndCountryChoicesAreSaved() {
        fragment.choose("PROXY_PROVIDER", 0)
        fragment.choose("PROXY_COUNTRY", 0)
        assertEquals("hola", AppLayoutSetting.PROXY_PROVIDER.getValue())
        assertEquals("US", AppLayoutSetting.PROXY_COUNTRY.getValue())
        assertEquals("Estados Unidos", fragment.findPreference<ListPreference>("PROXY_COUNTRY")!!.summary)
        assertEquals(ProxyManager.currentProvider().providerCode, fragment.findPreference<ListPreference>("PROXY_PROVIDER")!!.value)
    }
}
