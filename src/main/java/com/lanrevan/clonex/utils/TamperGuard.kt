package com.lanrevan.clonex.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import com.lanrevan.clonex.MyApplication

/**
 * Integrity of the running app: it must not be debuggable, have a debugger attached or run under
 * another package name than its own classes (a repackaged copy).
 */
object TamperGuard {
    /** Set once the "wd" watchdog thread has been started in this process. */
    @JvmField @Volatile var tamperDetected = false

    /**
     * Throws SecurityException when the app is not intact; [scope] prefixes the reason
     * ("SENSITIVE_" before provider authorisation, "" at start and in the watchdog).
     */
    @JvmStatic
    fun checkIntegrity(context: Context, scope: String) {
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            throw SecurityException(scope + "debuggable")
        }
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            throw SecurityException(scope + "debugger")
        }
        if (context.packageName != MyApplication::class.java.`package`!!.name) {
            throw SecurityException(scope + "package")
        }
    }
}
