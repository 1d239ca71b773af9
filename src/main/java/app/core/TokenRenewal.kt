package app.core

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

// The session's token renewal that TokenRenewCoroutine runs: its cache and its request.

/** The renewed session tokens: ts_b and the account's id. */
data class Credentials(val tsB: String, val accountUUID: String)

/** The tokens renewed last without a proxy country, and when (ms). */
@Volatile internal var sessionCache: Credentials? = null
@Volatile internal var lastFetchTime = 0L

/** The session service's renovar_tokens.php (the name TokenRenewCoroutine's error gives) */
const val RENEW_TOKENS_URL = "https://session-api.example/login/renovar_tokens.php"

/**
 * Asks the session service to renew the signed-in user's tokens, for [proxyCountry] if given, and
 * returns its answer's text; any answer but a success throws.
 */
internal fun requestRenewTokens(proxyCountry: String?): String {
    val (user, password) = SessionManager.getCredentials() ?: throw Exception("Sin sesión")
    val json = JSONObject().put("usuario", user).put("contrasena", password)
    if (proxyCountry != null) json.put("country", proxyCountry)
    val request = Request.Builder()
        .url(RENEW_TOKENS_URL)
        .post(json.toString().toRequestBody("application/json".toMediaTypeOrNull()))
        .build()
    HttpClientFactory.create(false).newCall(request).execute().use { response ->
        val body = response.body?.string().orEmpty()
        if (!response.isSuccessful) throw Exception("renovar_tokens.php: HTTP ${response.code}")
        return body
    }
}
