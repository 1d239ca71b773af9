package com.lanrevan.clonex

import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.core.DnsManager
import app.core.LoginIdle
import app.core.LoginInitial
import app.core.PelisflixProvider
import app.core.PlayerState
import app.core.ProxyActiveState
import app.core.ProxyManager
import com.lanrevan.clonex.utils.DnsProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

        // The login screen's update check and a provider's home answer the tunnel with its login.
        val forwarded = Integer.getInteger("stubs.tunnel.connects", 0)
        assertSame(LoginIdle, updateChecked())
        assertTrue(runBlocking { PelisflixProvider.getHome() }.isNotEmpty())
        val through = Integer.getInteger("stubs.tunnel.connects", 0)
        assertTrue(through >= forwarded + 2)
        // Off, they go direct again.
        switch.performClick()
        assertSame(LoginIdle, updateChecked())
        assertEquals(through, Integer.getInteger("stubs.tunnel.connects", 0))
    }

    private fun updateChecked(): PlayerState {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 30_000
        while (!login.prepared || login.loginState === LoginInitial) {
            check(System.currentTimeMillis() < end) { "no update check" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return login.loginState
    }
}
