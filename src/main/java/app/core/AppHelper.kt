package app.core

import org.json.JSONObject

object AppHelper {
    /** The remote config read last, and when (ms); dropped at every start. */
    @JvmField @Volatile var cachedConfig: JSONObject? = null
    @JvmField @Volatile var cachedConfigTime = 0L
}
