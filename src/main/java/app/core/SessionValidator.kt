package app.core

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object SessionValidator {

    /**
     * 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
     */
    const val SESSION_VALIDATION_MIN_INTERVAL_MS = 10 * 60 * 1000L

    /**
     * The session check by app name and Firebase installation id (ConfigFetchCoroutine's): posts
     * them with this install's id to the session service. It never grants on a failure: a transport
     * error, a blocking status or a body without validation JSON throws, as the sign-in check does.
     */
    @JvmStatic
    fun postSessionCheck(appName: String, firebaseInstallationId: String, context: android.content.Context, client: okhttp3.OkHttpClient): SessionResponse {
        val body = org.json.JSONObject()
            .put("app_name", appName)
            .put("firebase_installation_id", firebaseInstallationId)
            .put("install_id", installId(context))
            .put("check_only", true)
        val request = okhttp3.Request.Builder().url(ApiUrls.LOGIN_URL)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        val response = try {
            client.newCall(request).execute().use { r ->
                SessionResponse(body = r.body?.string(), code = r.code, cookie = r.header("Set-Cookie"))
            }
        } catch (e: Exception) {
            throw java.io.IOException("Session check failed: ${e.message}", e)
        }
        if (response.code in setOf(403, 407, 408, 451) || response.code >= 500) {
            throw java.io.IOException("Session check blocked (HTTP ${response.code})")
        }
        val json = response.body?.let { runCatching { org.json.JSONObject(it) }.getOrNull() }
        if (json == null || !json.has("success")) throw java.io.IOException("Session check gave no validation JSON")
        return response
    }
}

data class SessionResponse(
    val body: String?,
    val code: Int,
    val error: Throwable? = null,
    val cookie: String? = null
)
