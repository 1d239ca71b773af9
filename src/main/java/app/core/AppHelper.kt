package app.core

import org.json.JSONObject

object AppHelper {
    /** The remote config read last, and when (ms); dropped at every start. */
    @JvmField @Volatile var cachedConfig: JSONObject? = null
    @JvmField @Volatile var cachedConfigTime = 0L

    /**
     * Called before every provider request: asks the runtime guard (proxy, capture tools, VPN) for
     * a check now; a threat found closes the app as at start.
     */
    @JvmStatic
    fun initSecurityGuards() {
        com.lanrevan.clonex.utils.RuntimeSecurityGuard.requestCheck()
    }
}
