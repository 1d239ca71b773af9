package com.lanrevan.clonex.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.core.CleanupTask
import app.core.SecurityThreat
import app.core.ThreatType
import com.lanrevan.clonex.MyApplication
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches, while the app runs, for what lets others read its traffic: a system proxy, a capture
 * app, a VPN. MyApplication sets it up; the first threat found is recorded in prefs
 * "security_termination" and the app closes itself.
 */
object RuntimeSecurityGuard {
    @JvmField val initialized = AtomicBoolean(false)
    @JvmField @Volatile var application: Application? = null
    @JvmField @Volatile var connectivityManager: ConnectivityManager? = null
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    @JvmField val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { task ->
        Thread(task, "security-guard").apply { isDaemon = true }
    }

    /** Set by the first reportThreat: the app is closing. */
    @JvmField val threatReported = AtomicBoolean(false)

    /** Set while a check asked for by requestCheck is queued or running. */
    @JvmField val watchdogStarted = AtomicBoolean(false)

    /** The first threat present now, or null. */
    @JvmStatic
    fun detectThreat(): SecurityThreat? {
        val context: Context = application ?: return null
        if (hasSystemProxy(context)) return SecurityThreat(ThreatType.PROXY, "system_proxy")
        if (PackageActive(context)) return SecurityThreat(ThreatType.CAPTURE_TOOL, "capture_app_installed")
        if (connectivityManager != null && isVpnActive(context)) return SecurityThreat(ThreatType.VPN, "vpn_active")
        return null
    }

    private fun hasSystemProxy(context: Context): Boolean {
        if (!System.getProperty("http.proxyHost").isNullOrBlank()) return true
        if (!System.getProperty("https.proxyHost").isNullOrBlank()) return true
        val resolver = context.contentResolver
        val httpProxy = Settings.Global.getString(resolver, "http_proxy")
        if (!httpProxy.isNullOrBlank() && httpProxy != ":0") return true
        if (!Settings.Global.getString(resolver, "global_http_proxy_host").isNullOrBlank()) return true
        return !Settings.Global.getString(resolver, "global_proxy_pac_url").isNullOrBlank()
    }

    /** Runs one check soon on the guard's thread, unless one is already waiting. */
    @JvmStatic
    fun requestCheck() {
        if (threatReported.get() || !watchdogStarted.compareAndSet(false, true)) return
        try {
            scheduler.execute(CleanupTask(10))
        } catch (e: Throwable) {
            watchdogStarted.set(false)
        }
    }

    /** Records the first threat as the reason the app closes, then closes the app. */
    @JvmStatic
    fun reportThreat(threat: SecurityThreat) {
        if (!threatReported.compareAndSet(false, true)) return
        val context: Context? = MyApplication.instance ?: application
        if (context != null) {
            try {
                recordTermination(context, threat)
            } catch (e: Throwable) {
            }
        }
        mainHandler.post(CleanupTask(9))
    }

    private fun recordTermination(context: Context, threat: SecurityThreat) {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        context.getSharedPreferences("security_termination", Context.MODE_PRIVATE).edit()
            .putString("reason", threat.reason)
            .putLong("timestamp_ms", System.currentTimeMillis())
            .putString("app_version", version)
            .putString("device", Build.MANUFACTURER + " " + Build.MODEL)
            .putInt("sdk", Build.VERSION.SDK_INT)
            .putBoolean("reported", false)
            .commit()
    }
}
