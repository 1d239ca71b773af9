package app.core

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.lanrevan.clonex.utils.RuntimeSecurityGuard

/** Checks again for threats (VPN, proxy) whenever the default network or its settings change. */
class NetworkMonitorCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = RuntimeSecurityGuard.requestCheck()

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
        RuntimeSecurityGuard.requestCheck()

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) =
        RuntimeSecurityGuard.requestCheck()
}
