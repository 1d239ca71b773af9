/*
 * Asks the session server whether the stored credentials are still accepted and turns the outcome
 * into a SessionValidation. validate restores the saved session and may return early when a
 * validation is recent. Otherwise it calls postSessionCheck, which posts the credentials with
 * device data and throws on transport failures, blocking statuses and bodies without validation
 * JSON. validate maps those exceptions to error messages and sorts a parsed reply into valid,
 * ended-session message or error. Only the valid outcome calls markValidated.
 */
package app.core

import android.content.Context
import android.os.SystemClock
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import app.core.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import app.core.Request
import app.core.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object SessionResult {

    /**
     * When force is true, the recent-validation shortcut is skipped and the server is always
     * queried.
     */
    suspend fun validate(
        context: Context,
        force: Boolean
    ): SessionValidation {
        SessionManager.prefs(context)
        SessionManager.restore(context)
        // Without stored credentials the user gets the sign-in-again message and no request is
        // sent.
        val credentials = SessionManager.credentials()
            ?: return SessionValidation.SessionMessage("Tu sesion ya no esta disponible. Inicia sesion nuevamente.")

        if (!force) {
            SessionManager.prefs(context)
                .edit()
                .remove("last_session_validation_at")
                .apply()

            // No se revalida si la ultima validacion fue hace menos de 10 minutos.
            val last = SessionManager.lastValidationAt
            // Worked case: last at 1_000_000 and now at 1_400_000 gives 400_000 ms, which is under
            // 600_000, so the session counts as valid. A last of 0 counts as never validated.
            if (last > 0L && SystemClock.elapsedRealtime() - last < SessionValidator.SESSION_VALIDATION_MIN_INTERVAL_MS) {
                return SessionValidation.SessionValid
            }
        }

        val username = credentials.first
        val password = credentials.second

        val response = try {
            // Con VPN activa se consulta directamente con el cliente compartido.
            if (VpnProxy.isActive()) {
                postSessionCheck(
                    username = username,
                    password = password,
                    context = context,
                    client = NetworkClients.shared()
                )
            } else {
                // The main block and the fallback block send the same request with the same shared
                // client.
                RetryHelper.runWithFallback(
                    label = "validación de sesión",
                    requiresSuccessBody = true,
                    block = {
                        postSessionCheck(
                            username = username,
                            password = password,
                            context = context,
                            client = NetworkClients.shared()
                        )
                    },
                    fallbackBlock = {
                        postSessionCheck(
                            username = username,
                            password = password,
                            context = context,
                            client = NetworkClients.shared()
                        )
                    }
                )
            }
        } catch (e: Exception) {
            // postSessionCheck rethrows transport exceptions as their own type, so host, timeout
            // and SSL failures reach these specific messages. Its own IOExceptions get the generic
            // message with their text appended.
            val message = when (e) {
                is UnknownHostException -> "No se pudo resolver el servidor para validar la sesion."
                is SocketTimeoutException -> "La validacion de sesion demoro demasiado."
                is SSLException -> "El dispositivo tuvo un problema SSL al validar la sesion."
                else -> "No se pudo validar la sesion" + (e.message?.let { ": $it" } ?: "")
            }
            return SessionValidation.ErrorState(message, e)
        }

        val body = response.body

        // A null or blank body gives an error carrying the HTTP code instead of a JSON parse
        // failure.
        if (body.isNullOrBlank()) {
            return SessionValidation.ErrorState(
                "El servidor devolvio una respuesta vacia (HTTP ${response.code})",
                null
            )
        }

        return try {
            val json = JSONObject(body)
            val parsed = SessionManager.parseValidation(json)

            when {
                // Valid needs success true, active true or absent, expired false and a status
                // other than inactive; only this branch records the validation.
                parsed.success && parsed.active != false && !parsed.expired && parsed.status != "inactive" -> {
                    if (response.cookie != null) {
                        SessionManager.prefs(context)
                            .edit()
                            .remove("session_cookie")
                            .apply()
                    }
                    SessionManager.markValidated(context)
                    SessionValidation.SessionValid
                }

                // Reached only when the first branch fails. For example, success false with
                // errorCode DEVICE_LIMIT_REACHED gives the server message, or the default closing
                // text if that message is blank. Success false with status ok and no listed code
                // falls through to the error below.
                parsed.expired || parsed.active == false ||
                        parsed.status in listOf(
                    "inactive",
                    "expired",
                    "blocked"
                ) ||
                        parsed.errorCode in listOf(
                    "ACCOUNT_EXPIRED",
                    "DEVICE_LIMIT_REACHED",
                    "DEVICE_NOT_AUTHORIZED"
                )
                -> {
                    SessionValidation.SessionMessage(
                        parsed.message.ifBlank {
                            "Tu cuenta ya no esta activa. Se cerro la sesion."
                        }
                    )
                }

                else -> SessionValidation.ErrorState(
                    parsed.message.ifBlank {
                        "No se pudo validar la sesion (HTTP ${response.code})"
                    },
                    null
                )
            }
        } catch (e: Exception) {
            // JSON that fails to parse, or a parseValidation call that throws, ends here with the
            // HTTP code for context.
            SessionValidation.ErrorState(
                "Respuesta invalida del servidor (HTTP ${response.code})",
                e
            )
        }
    }

    /**
     * Sends one check request and returns the response only when it looks like a validation
     * answer. Every other outcome throws, so callers never receive a transport failure as a
     * result.
     */
    fun postSessionCheck(
        username: String,
        password: String,
        context: Context,
        client: OkHttpClient
    ): SessionResponse {
        val body = JSONObject()
        body.put("usuario", username)
        body.put("contrasena", password)
        body.put("check_only", true)

        // Device keys are added after the credentials, so a key with the same name as an earlier
        // field replaces it. device_label and install_id are written last and override any device
        // key of those names.
        DeviceKeys.asMap().forEach { (k, v) ->
            body.put(k, v)
        }

        body.put("device_label", deviceLabel(context))
        body.put("install_id", installId(context))
        val request = Request.Builder()
        request.url(ApiEndpoints.SESSION_URL)
        request.method(
            "POST",
            body.toString().toRequestBody("application/json".toMediaType())
        )
        val finalRequest = request.build()

        val response = try {
            // The body is read inside use, so the response is closed once the SessionResponse
            // holds the text.
            client.newCall(finalRequest).execute().use { response ->
                SessionResponse(
                    body = response.body?.string(),
                    code = response.code,
                    error = null,
                    cookie = response.header("Set-Cookie", null)
                )
            }
        } catch (e: Exception) {
            // A transport exception is kept in the response with code -1 and rethrown just below
            // as its original type.
            SessionResponse(body = null, code = -1, error = e)
        }
        response.error?.let {
            throw it as? Exception ?: IOException("Fallo de transporte al validar sesión", it)
        }
        // Statuses 403, 407, 408, 451 and any 5xx count as a blocked transport and throw; a 401 or
        // 404 goes on to the JSON check.
        if (
            response.code in setOf(403, 407, 408, 451) ||
            response.code >= 500
        ) {
            throw IOException("Transporte de validación bloqueado (HTTP ${response.code})")
        }
        val text = response.body.orEmpty().ifBlank { null }
        val json = text?.let { runCatching { JSONObject(it) }.getOrNull() }
        // A 429 passes with any JSON object, while every other status needs a success key. A 429
        // with {"message":"x"} is returned, a 200 with {"ok":1} throws, and an empty or non-JSON
        // body always throws.
        if (json == null ||
            response.code != 429 && !json.has("success")
        ) {
            throw IOException("El transporte no devolvió JSON de validación válido")
        }
        return response
    }
}
