package app.core

/** A proxy is in use: its service and exit as the settings' proxy row shows them. */
data class ProxyActiveState(
    val provider: ProxyConfig,
    val ipAddress: String,
    val location: String,
    val isp: String,
    val isHosting: Boolean?,
    val isRefreshing: Boolean,
) : ProxyState
