/*
 * Reports two device conditions as booleans: whether any package from a fixed list of network
 * capture tools is installed, and whether the active network is carried over a VPN. Each check
 * logs a warning only when it returns true. The two public functions are independent, need only a
 * Context, and share nothing but the log tag.
 */
package com.lanrevan.clonex.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log

private const val TAG = "IsVpnActiveKt"

/**
 * RELEASE MODE: Detect network capture tools
 *
 * Checks for:
 * 1. Packet capture apps (Wireshark, Charles, etc.)
 * 2. VPN connections
 */

// Check if common network capture/inspection apps are installed
fun PackageActive(context: Context): Boolean {
    val captureApps = arrayOf(
        "org.wireshark.android",
        "com.xk72.charles",
        "com.telerik.fiddler",
        "com.portswigger.android.burp",
        "app.greyshirts.sslcapture",
        "com.guoshi.httpcanary",
        "jp.co.taosoftware.android.packetcapture",
        "org.proxydroid",
        "com.mobiwol.packetcapture",
        "com.kaitensoft.tcpiptool",
        "com.minhui.networkcapture",
        "com.tech.httptoolkit.android.v1",
        "com.minhui.networkcapture.pro",
        "tech.httptoolkit.android.v1",
        "com.emanuelef.remote_capture"
    )

    // Stops at the first installed match, so at most one package is logged per call; false means
    // every lookup failed.
    for (app in captureApps) {
        if (isPackageInstalled(app, context)) {
            Log.w(TAG, "RELEASE MODE: Packet capture app detected: $app")
            return true
        }
    }
    return false
}

// Helper function to check if a package is installed
private fun isPackageInstalled(packageName: String, context: Context): Boolean {
    return try {
        // Flags 0 asks for no extra package details; only whether the lookup succeeds matters, and
        // an absent package shows up as NameNotFoundException.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

// Check if a VPN is currently active
fun isVpnActive(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // API 23 and later read the transports of the active network; older releases fall back to the
    // deprecated NetworkInfo type check.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // No active network, or no capabilities for it, counts as no VPN rather than an error.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        val isVpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        if (isVpn) {
            Log.w(TAG, "RELEASE MODE: VPN detected")
        }
        isVpn
    } else {
        @Suppress("DEPRECATION")
        val networkInfo = connectivityManager.activeNetworkInfo ?: return false
        @Suppress("DEPRECATION")
        val isVpn = networkInfo.type == ConnectivityManager.TYPE_VPN
        if (isVpn) {
            Log.w(TAG, "RELEASE MODE: VPN detected")
        }
        isVpn
    }
}
