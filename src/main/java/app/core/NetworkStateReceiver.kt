/*
 * On every broadcast, checks whether an active network exists and calls exactly one of the two
 * callbacks.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Needed for activeNetworkInfo and NetworkInfo.isConnected, which only the pre-N branch uses.
 */
@Suppress("DEPRECATION")
class NetworkStateReceiver(
    private val connectedCallback: () -> Unit,
    private val disconnectedCallback: () -> Unit,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On N and later, only Wi-Fi, cellular or Ethernet transports count; an active network on
        // any other transport is treated as disconnected.
        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Null capabilities, as when there is no active network, mean disconnected.
            capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                )
        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo
            activeNetwork != null && activeNetwork.isConnected
        }

        if (isConnected) {
            connectedCallback()
        } else {
            disconnectedCallback()
        }
    }
}
