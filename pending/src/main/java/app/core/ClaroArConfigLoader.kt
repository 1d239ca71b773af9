/*
 * Loads remote configuration by decrypting a payload split into iv, tag and data fields with a key
 * loaded first, then stores its top-level entries as strings in RemoteConfigFetcher.cache.
 */
package app.core

import android.util.Log
import org.json.JSONObject

suspend fun ClaroArConfigLoader(): Int {
    CryptoHelper.loadKey()
    // Failures here are swallowed and leave cachedJson as it was; errors from the second fetch
    // onward reach the caller.
    runCatching {
        RemoteConfigFetcher.cachedJson = JSONObject(RemoteConfigFetcher.fetchJson(RemoteConfigFetcher.firstKey))
    }
    val second = RemoteConfigFetcher.fetchJson(RemoteConfigFetcher.secondKey)
    val obj = JSONObject(second)
    val iv = obj.getString("iv")
    val tag = obj.getString("tag")
    val data = obj.getString("data")
    val decrypted = CryptoHelper.decrypt(iv, tag, data)
    val cfgJson = JSONObject(decrypted)
    val map = mutableMapOf<String, String>()
    val keys = cfgJson.keys()
    while (keys.hasNext()) {
        val k = keys.next()
        map[k] = cfgJson.getString(k)
    }
    RemoteConfigFetcher.cache = map
    return Log.d("ClaroArConfig", "ClaroAr config lista: region=${RemoteConfigFetcher.cache["region"]}")
}
