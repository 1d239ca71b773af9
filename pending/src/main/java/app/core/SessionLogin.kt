/*
 * Logs in against the session endpoint and caches the resulting session. requestSession sends the
 * credentials, a key-exchange value, device fields, a label and an install id as JSON, and it
 * rejects transport-level failures before the login result is read. checkSession reuses the cached
 * session while more than 30 seconds of it remain. Otherwise it takes sessionMutex, checks again,
 * requests a new login with the saved credentials, opens the encrypted answer with BlindajeCrypto,
 * and stores the result in cachedSession. The generation counter read at the start detects a
 * logout that happens during the request.
 */
package app.core

import android.content.Context
import android.os.SystemClock
import com.lanrevan.clonex.utils.BlindajeCrypto
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * Throws IOException for status 403, 407, 408, 451 or any 5xx, and for a body that is blank, is
 * not JSON, or lacks "success" unless the status is 429. For example, a 401 with {"success":false}
 * returns normally, and checkSession turns it into the login error.
 */
suspend fun requestSession(
    username: String,
    password: String,
    context: Context,
    scope: CoroutineScope,
    client: HttpClient2,
): HttpResponse {
    // The key-exchange value is sent so that the "skx" field of the answer can later be opened by
    // BlindajeCrypto.openSession.
    val kx = BlindajeCrypto.startKeyExchange()
    val req = JSONObject()
    req.put("usuario", username)
    req.put("contrasena", password)
    req.put("kx", kx)
    req.put("check_only", false)

    // Device headers are put after the fixed fields, so a header key equal to one of them
    // overwrites it.
    DeviceKeys.buildDeviceHeaders().forEach { (key, value) ->
        req.put(key, value)
    }
    req.put("device_label", deviceLabel(context))
    req.put("install_id", installId(context))

    val request = EpisodeRepository()
        .setUrl(LoginEndpoints.url)
        .setMethod(
            "POST",
            req.toString().toRequestBody("application/json".toMediaTypeOrNull()),
        )
        .buildRequest()

    val response = client.newCall(request).awaitResponse(Long.MAX_VALUE)

    val code = response.code
    if (code in setOf(403, 407, 408, 451) || code >= 500) {
        throw IOException("Transporte de sesión bloqueado (HTTP $code)")
    }

    val body = response.body
        .takeIf { it.isNotBlank() }
        ?.let { runCatching { JSONObject(it) }.getOrNull() }
    if (body == null || (code != 429 && !body.has("success"))) {
        throw IOException("El transporte no devolvió JSON de sesión válido")
    }

    return response
}

suspend fun CoroutineScope.checkSession(
    context: Context,
    forceRefresh: Boolean,
    startupCheck: Boolean,
): CachedSession {
    // Read before any waiting so that a change made during the login can be detected after
    // openSession.
    val checkGeneration = generation.get()
    val local = cachedSession
    val localAt = SystemClock.elapsedRealtime()
    // This path reuses the session without taking the lock, and only while more than 30 seconds
    // remain. For example, with expiresAt 100000 and now 70001 the check fails and a refresh
    // follows.
    if (!forceRefresh && local != null && localAt < local.expiresAt - 30000L) {
        return local
    }

    sessionMutex.withLock {
        val nowLocal = cachedSession
        // Another caller may have replaced the session while this one waited for the lock.
        val lockedWaitWasForced = forceRefresh && nowLocal !== local
        if (nowLocal != null && SystemClock.elapsedRealtime() < nowLocal.expiresAt - 30000L) {
            // With forceRefresh, a valid session is returned only if another caller replaced it
            // during the wait, so concurrent forced refreshes lead to a single login.
            if (!forceRefresh || lockedWaitWasForced) return nowLocal
        }

        val savedCredentials = getCredentials()
            ?: throw IllegalStateException("La contraseña no se conserva en el dispositivo. Inicia sesión nuevamente")

        val (username, password) = savedCredentials
        // Only a startup check without an active proxy goes through RetryHelper, trying direct
        // first and then the proxy. Every other call uses the shared client once.
        val response = if (!ProxyManager.isProxyActive() && startupCheck) {
            RetryHelper.requestWithFallback(
                label = "sesión de catálogo",
                directFirst = true,
                direct = SessionAttempt(username, password, context, this, null, 0),
                proxy = SessionAttempt(username, password, context, this, null, 1),
            )
        } else {
            requestSession(username, password, context, this, HttpClientHolder.client())
        }

        val resBody = response.body.ifBlank { error("Respuesta de login vacia") }
        val data = JSONObject(resBody)

        if (!data.optBoolean("success", false)) {
            error(data.optString("message", "Login rechazado"))
        }

        val token = data.optString("session_token")
        val deviceToken = data.optString("device_token")
        val encryptedResponse = data.optString("skx")
        // Defaults to 600 seconds, which gives an expiry of now plus 600000 ms below.
        val expiresIn = data.optInt("session_expires_in", 600)

        if (token.isNullOrBlank() || encryptedResponse.isNullOrBlank()) {
            error("El servidor no devolvio sesion (token/skx)")
        }

        val session = BlindajeCrypto.openSession(encryptedResponse, token, deviceToken)
        // If the generation moved on, for instance through a logout, the session that was just
        // opened is cleared instead of cached.
        if (generation.get() != checkGeneration) {
            BlindajeCrypto.clearSession()
            error("La sesión fue cerrada durante la autorización")
        }
        val cached = CachedSession(session, SystemClock.elapsedRealtime() + expiresIn * 1000L)
        cachedSession = cached
        markValidated(context)
        return cached
    }
}
