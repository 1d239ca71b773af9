/*
 * Shuts the app down hard once exiting has been enabled elsewhere. exitApp starts a non-daemon
 * thread that halts the process, then clears proxy and session state one step at a time, finishes
 * the app's tasks, and finally halts the process itself. The shared atomic flags gate entry to
 * exitApp.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread
import kotlin.system.exitProcess

object AppExitHelper {
    val exitEnabled = AtomicBoolean(false)
    val exiting = AtomicBoolean(false)
    val exited = AtomicBoolean(false)
    val lastExitMillis = AtomicLong(0L)

    @JvmStatic
    fun haltProcess() {
        try {
            Process.killProcess(Process.myPid())
        } catch (_: Throwable) {
        }
        exitProcess(0)
    }

    // Clears proxy and session state step by step, ignoring failures, closes all app tasks and kills the process
    fun exitApp(context: Context) {
        if (!exitEnabled.get()) return
        if (exited.get()) return
        // compareAndSet lets only the first caller go on; any later caller returns at once without
        // waiting for the exit.
        if (!exiting.compareAndSet(false, true)) return
        runCatching {
            // This halt thread races the cleanup below, so the later steps may not all run before
            // the process dies.
            thread(name = "background-hard-exit", start = true, isDaemon = false, block = ::haltProcess)
        }

        runCatching { ProxyManager.setProxyEnabled(false) }
        runCatching {
            ProxyManager.hasCachedProxy = false
            ProxyManager.cachedProxy = null
        }
        runCatching {
            ProxyManager.primaryProxy = null
            ProxyManager.proxyVersion.incrementAndGet()
            ProxyManager.retryAfter = 0L
            ProxyManager.lastProvider = null
        }
        runCatching { ProxyManager.secondaryProxy = null }
        runCatching { SessionManager.clearSession() }

        runCatching {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.appTasks.forEach { it.finishAndRemoveTask() }
        }

        haltProcess()
    }
}
