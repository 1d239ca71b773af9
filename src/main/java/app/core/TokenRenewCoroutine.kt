/*
 * Returns session credentials. With no proxy country, a cached pair is reused for up to 60
 * seconds; otherwise new tokens are requested under the session lock, and the result is cached.
 */
package app.core

import org.json.JSONObject

private suspend fun renewTokens(proxyCountry: String?): Credentials {
    if (proxyCountry == null) {
        sessionCache?.let {
            if (System.currentTimeMillis() - lastFetchTime < 60_000) return it
        }
    }
    val json = JSONObject(
        SessionManager.withSessionLock {
            requestRenewTokens(proxyCountry)
        }
    )
    // An absent or empty ts_b throws, while a missing account uuid becomes an empty string.
    val tsB = json.getJSONObject("tokens").optString("ts_b")
        .takeIf { it.isNotEmpty() } ?: throw Exception("ts_b vacío en renovar_tokens.php")
    val accountUUID = json.optJSONObject("account")?.optString("uuid") ?: ""
    val creds = Credentials(tsB, accountUUID).also {
        sessionCache = it
        lastFetchTime = System.currentTimeMillis()
    }
    return creds
}
