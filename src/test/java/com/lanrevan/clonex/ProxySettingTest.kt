package com.lanrevan.clonex

import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.core.DnsManager
import app.core.HttpClientFactory
import app.core.ProxyActiveState
import app.core.ProxyManager
import com.lanrevan.clonex.utils.DnsProvider
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.AndroidKeyStoreStandIn
import stubs.StandIn

/** The settings' proxy switch against the proxy service's stand-in and its local tunnel. */
@RunWith(RobolectricTestRunner::class)
class ProxySettingTest {
    @After
    fun off() = ProxyManager.setProxyEnabled(false)

    @Test
    fun theSwitchConnectsToHolaAndTheAppsRequestsGoThroughItsTunnel() {
        StandIn.start()
        AndroidKeyStoreStandIn.install()
        DnsManager.setProvider(DnsProvider.SystemDefault.INSTANCE)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_content) as PreferenceFragmentCompat
        val switch = fragment.findPreference<SwitchPreference>("ENABLE_URBAN_PROXY")!!
        switch.performClick()
        val end = System.currentTimeMillis() + 30_000
        while (ProxyManager.proxyState.value !is ProxyActiveState) {
            check(System.currentTimeMillis() < end) { "still ${ProxyManager.proxyState.value}" }
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        val exit = System.getProperty("stubs.addr", "127.0.0.1")
        assertEquals("Hola: $exit · Estados Unidos · standin (red desconocida)", switch.summary)
        assertTrue(switch.isChecked)

        val forwarded = Integer.getInteger("stubs.tunnel.connects", 0)
        val manifest = Request.Builder().url(UpdateManagerUrl).build()
        HttpClientFactory.create(true).newCall(manifest).execute().use { assertEquals(200, it.code) }
        assertEquals(forwarded + 1, Integer.getInteger("stubs.tunnel.connects", 0))
    }

    private companion object {
        const val UpdateManagerUrl = app.core.UpdateManager.MANIFEST_URL
    }
}
