package com.lanrevan.clonex

import android.content.Context
import android.content.pm.ApplicationInfo
import android.provider.Settings
import app.core.AppLayoutSetting
import app.core.CleanupTask
import app.core.DnsManager
import app.core.ProxyDisabledState
import app.core.ProxyManager
import app.core.ThemeUtils
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import com.lanrevan.clonex.utils.TamperGuard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ProxySelector

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication
    private fun termination() = app.getSharedPreferences("security_termination", Context.MODE_PRIVATE)

    @After
    fun closeNothing() {
        // The closing task a reported threat queues must not run in the test JVM.
        RuntimeSecurityGuard.mainHandler.removeCallbacksAndMessages(null)
        RuntimeSecurityGuard.threatReported.set(false)
        Settings.Global.putString(app.contentResolver, "http_proxy", null)
        DnsManager.initialized = false // later tests' clients keep the JVM's resolver (stubs/hosts)
    }

    @Test
    fun startSetsUpSettingsProxyGuardAndReportsPreviousTerminationOnce() {
        assertSame(MyApplication.instance, app)
        assertSame(app.getSharedPreferences("com.lanrevan.clonex.preferences", 0), ThemeUtils.settingsPrefs)
        assertTrue(ProxyManager.initialized)
        assertFalse(ProxyManager.isProxyActive())
        assertEquals("false", AppLayoutSetting.ENABLE_URBAN_PROXY.getValue())
        assertSame(ProxyDisabledState, ProxyManager.proxyState.value)
        assertSame(ProxyManager.routingProxySelector, ProxySelector.getDefault())
        assertTrue(RuntimeSecurityGuard.initialized.get())
        assertTrue(TamperGuard.tamperDetected) // the "wd" watchdog runs
        assertFalse(RuntimeSecurityGuard.threatReported.get())

        termination().edit().putString("reason", "vpn:vpn_active").putLong("timestamp_ms", 1L)
            .putBoolean("reported", false).commit()
        app.onCreate()
        assertTrue(termination().getBoolean("reported", false))
    }

    @Test
    fun systemProxyFoundByThePeriodicCheckIsRecordedAndClosesTheApp() {
        Settings.Global.putString(app.contentResolver, "http_proxy", "proxy.example:8080")
        CleanupTask(8).run()
        assertTrue(RuntimeSecurityGuard.threatReported.get())
        assertEquals("proxy:system_proxy", termination().getString("reason", null))
        assertFalse(termination().getBoolean("reported", true))
        assertFalse(shadowOf(app.mainLooper).isIdle) // the closing task waits on the main thread
    }

    @Test
    fun integrityCheckRefusesADebuggableApp() {
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val error = assertThrows(SecurityException::class.java) { TamperGuard.checkIntegrity(app, "SENSITIVE_") }
        assertEquals("SENSITIVE_debuggable", error.message)
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
    }
}
