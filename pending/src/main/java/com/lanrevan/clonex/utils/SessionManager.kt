/*
 * Keeps login credentials, a session cookie and the time of the last successful check in one
 * private SharedPreferences file, and uses them to decide whether the stored session is still
 * valid. validateStoredSession reads the credentials and skips the network while the last check is
 * under ten minutes old. Otherwise it posts them, retrying once with system DNS after lookup,
 * timeout or SSL failures. parseSessionResponse reduces the JSON reply to flags that choose
 * Active, Inactive or Error, and only Active stores the cookie and the new check time.
 * forceLogoutToLogin wipes these keys and returns to the login screen.
 */
package com.lanrevan.clonex.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.lanrevan.clonex.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

/**
 * Gestor centralizado de sesiones y preferencias.
 *
 * Maneja los accesos a SharedPreferences para credenciales, validación y estado.
 */
object SessionManager {
    const val PREFS_NAME = "Pypref"
    private const val KEY_EMAIL = "email"
    private const val KEY_PASSWORD = "password"
    private const val KEY_SESSION_COOKIE = "session_cookie"
    private const val KEY_LAST_VALIDATION_AT = "last_session_validation_at"

    /**
     * 10 × 60 × 1000 = 600,000 ms, so ten minutes between server checks.
     */
    const val SESSION_VALIDATION_INTERVAL_MS = 10L * 60L * 1000L
    private const val TAG = "SessionManager"

    /**
     * Error covers network failures, empty or unparseable bodies, and replies that match neither
     * the active rule nor the inactive rule.
     */
    sealed class ValidationResult {
        data object Active : ValidationResult()
        data class Inactive(val message: String) : ValidationResult()
        data class Error(val message: String, val cause: Throwable? = null) : ValidationResult()
    }

    /**
     * Raw outcome of one HTTP attempt; a thrown exception yields error set, null body and httpCode
     * -1, so readers check error before body.
     */
    internal data class ValidationRequestResult(
        val body: String?,
        val httpCode: Int,
        val error: Throwable? = null,
        val cookieHeader: String? = null
    )

    /**
     * accountActive stays null when the key is missing or has an unexpected type, and the decision
     * treats null as neither active nor inactive.
     */
    internal data class SessionResponseFlags(
        val success: Boolean,
        val message: String,
        val sessionStatus: String,
        val reasonCode: String,
        val accountActive: Boolean?,
        val forceLogout: Boolean
    )

    /**
     * Uses the application context so every caller opens the same file regardless of which
     * Activity passes itself in.
     */
    fun getPreferences(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun hasStoredCredentials(context: Context): Boolean {
        val prefs = getPreferences(context)
        val email = prefs.getString(KEY_EMAIL, null)
        val password = prefs.getString(KEY_PASSWORD, null)
        // Both values must be non-blank; a saved email with a blank password counts as no
        // credentials.
        return !email.isNullOrBlank() && !password.isNullOrBlank()
    }

    /**
     * apply writes to disk asynchronously, but later reads in this process see the new value at
     * once.
     */
    fun saveSessionCookie(context: Context, cookie: String) {
        getPreferences(context)
            .edit()
            .putString(KEY_SESSION_COOKIE, cookie)
            .apply()
    }

    /**
     * Dropping the validation time as well makes isValidationDue return true right after the next
     * login.
     */
    fun clearSessionData(context: Context) {
        getPreferences(context).edit()
            .remove(KEY_EMAIL)
            .remove(KEY_PASSWORD)
            .remove(KEY_SESSION_COOKIE)
            .remove(KEY_LAST_VALIDATION_AT)
            .apply()
    }

    fun isValidationDue(context: Context, now: Long = System.currentTimeMillis()): Boolean {
        val lastValidationAt = getPreferences(context).getLong(KEY_LAST_VALIDATION_AT, 0L)
        // Example: last check at 1,000,000 and now 1,500,000 gives 500,000 < 600,000, so not due;
        // at 1,600,000 it is due. A stored 0 or missing key is always due.
        return lastValidationAt <= 0L || (now - lastValidationAt) >= SESSION_VALIDATION_INTERVAL_MS
    }

    fun markSessionValidated(context: Context, time: Long = System.currentTimeMillis()) {
        getPreferences(context).edit()
            .putLong(KEY_LAST_VALIDATION_AT, time)
            .apply()
    }

    /**
     * Runs all preference and network work on the IO dispatcher; force bypasses the interval so
     * the server is called even right after a successful check.
     */
    suspend fun validateStoredSession(context: Context, force: Boolean = false): ValidationResult {
        return withContext(Dispatchers.IO) {
            if (!hasStoredCredentials(context)) {
                return@withContext ValidationResult.Inactive(
                    "Tu sesion ya no esta disponible. Inicia sesion nuevamente."
                )
            }

            // This early Active leaves the stored check time unchanged, so the interval keeps
            // counting from the last real server check.
            if (!force && !isValidationDue(context)) {
                return@withContext ValidationResult.Active
            }

            val prefs = getPreferences(context)
            val email = prefs.getString(KEY_EMAIL, null).orEmpty()
            val password = prefs.getString(KEY_PASSWORD, null).orEmpty()
            val deviceId = DeviceIdentity.getDeviceLabel(context)

            val json = JSONObject().apply {
                put("usuario", email)
                put("contrasena", password)
                put("deviceID", deviceId)
                put("check_only", true)
            }

            // The same Request is reused for the retry; its body comes from an in-memory string,
            // so it can be sent twice.
            val request = Request.Builder()
                .url("https://session-api.example/login/")
                .post(
                    json.toString().toRequestBody("application/json".toMediaType())
                )
                .build()

            // The first attempt keeps whatever DNS the NetworkClientFactory builder sets up.
            val primaryResult = executeValidationRequest(
                client = buildValidationClient(useSystemDns = false),
                request = request,
                label = "configured_dns"
            )

            // Errores de red (DNS, timeout, SSL) se reintentan una vez con el DNS del sistema
            val validationResult = if (
                primaryResult.error != null && shouldRetryWithSystemDns(primaryResult.error)
            ) {
                Log.w(TAG, "Retrying session validation with system DNS: ${primaryResult.error.message}")
                executeValidationRequest(
                    client = buildValidationClient(useSystemDns = true),
                    request = request,
                    label = "system_dns_fallback"
                )
            } else {
                primaryResult
            }

            // Reaching this means the only attempt failed with a non-retried exception or both
            // attempts failed; the message comes from the last exception.
            if (validationResult.error != null) {
                return@withContext ValidationResult.Error(
                    mapValidationError(validationResult.error),
                    validationResult.error
                )
            }

            val responseBody = validationResult.body.orEmpty()
            // A reply with no content gives Error rather than Inactive, whatever its HTTP code.
            if (responseBody.isBlank()) {
                return@withContext ValidationResult.Error(
                    "El servidor devolvio una respuesta vacia (HTTP ${validationResult.httpCode})"
                )
            }

            return@withContext try {
                val root = JSONObject(responseBody)
                val responseFlags = parseSessionResponse(root)

                // Branch order matters. success false with reason_code DEVICE_LIMIT_REACHED falls
                // to Inactive; success false with no negative flag or known code falls to Error;
                // success true with account_active absent passes, since null != false.
                when {
                    responseFlags.success &&
                        responseFlags.accountActive != false &&
                        !responseFlags.forceLogout &&
                        responseFlags.sessionStatus != "inactive" -> {
                        // Only one Set-Cookie value is read, and it is saved only on Active; a
                        // missing header leaves the old cookie in place.
                        validationResult.cookieHeader?.let { cookie ->
                            saveSessionCookie(context, cookie)
                        }
                        // The time is stored only here, so after Inactive or Error the next call
                        // is due immediately.
                        markSessionValidated(context)
                        ValidationResult.Active
                    }

                    responseFlags.forceLogout ||
                        responseFlags.accountActive == false ||
                        responseFlags.sessionStatus in setOf("inactive", "expired", "blocked") ||
                        responseFlags.reasonCode in setOf(
                            "ACCOUNT_EXPIRED",
                            "DEVICE_LIMIT_REACHED",
                            "DEVICE_NOT_AUTHORIZED"
                        ) -> {
                        // The server's message is preferred; the default text is used only when it
                        // is blank.
                        ValidationResult.Inactive(
                            responseFlags.message.ifBlank {
                                "Tu cuenta ya no esta activa. Se cerro la sesion."
                            }
                        )
                    }

                    else -> {
                        ValidationResult.Error(
                            responseFlags.message.ifBlank {
                                "No se pudo validar la sesion (HTTP ${validationResult.httpCode})"
                            }
                        )
                    }
                }
            } catch (e: Exception) {
                ValidationResult.Error(
                    "Respuesta invalida del servidor (HTTP ${validationResult.httpCode})",
                    e
                )
            }
        }
    }

    /**
     * Safe to call from any thread because the work is posted to the UI thread; if the activity is
     * finishing or destroyed nothing happens, including the data wipe.
     */
    fun forceLogoutToLogin(activity: Activity, reason: String? = null) {
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread

            clearSessionData(activity)

            if (!reason.isNullOrBlank()) {
                Toast.makeText(activity, reason, Toast.LENGTH_LONG).show()
            }

            val intent = Intent(activity, LoginActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK empties the current task, so Back cannot return to
                // screens opened under the old session.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * callTimeout caps the whole call, including OkHttp's own connection retries, at 30 seconds;
     * with useSystemDns false the factory builder's DNS is left as is.
     */
    internal fun buildValidationClient(useSystemDns: Boolean): OkHttpClient {
        return NetworkClientFactory.createBuilder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            callTimeout(30, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
            if (useSystemDns) {
                dns(Dns.SYSTEM)
            }
        }.build()
    }

    internal fun executeValidationRequest(
        client: OkHttpClient,
        request: Request,
        label: String
    ): ValidationRequestResult {
        return try {
            // use closes the response, so the body is read fully inside the block; non-2xx replies
            // still return their body for the JSON decision.
            client.newCall(request).execute().use { response ->
                Log.d(TAG, "[$label] Session validation HTTP: ${response.code}")
                val responseBody = response.body?.string()
                ValidationRequestResult(
                    body = responseBody,
                    httpCode = response.code,
                    cookieHeader = response.header("Set-Cookie")
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "[$label] Session validation failed: ${e.message}", e)
            // Any exception is turned into a result instead of propagating; label appears only in
            // logs.
            ValidationRequestResult(body = null, httpCode = -1, error = e)
        }
    }

    internal fun shouldRetryWithSystemDns(error: Throwable?): Boolean {
        // Other failures, such as a refused connection, are not retried.
        return error is UnknownHostException ||
            error is SocketTimeoutException ||
            error is SSLException
    }

    /**
     * Example: an IOException with message "reset" maps to the generic text plus ": reset"; a null
     * message adds no suffix.
     */
    internal fun mapValidationError(error: Throwable?): String {
        return when (error) {
            is UnknownHostException -> "No se pudo resolver el servidor para validar la sesion."
            is SocketTimeoutException -> "La validacion de sesion demoro demasiado."
            is SSLException -> "El dispositivo tuvo un problema SSL al validar la sesion."
            else -> "No se pudo validar la sesion" + (error?.message?.let { ": $it" } ?: "")
        }
    }

    internal fun parseSessionResponse(root: JSONObject): SessionResponseFlags {
        val success = root.optBoolean("success", false)
        val message = root.optString("message").orEmpty()
        // Lowercased so "INACTIVE" matches the checks; reason_code is not, so it must match the
        // uppercase codes exactly.
        val sessionStatus = root.optString("session_status").orEmpty().lowercase()
        val reasonCode = root.optString("reason_code").orEmpty()
        // Examples: "TRUE" gives true, "yes" false, 0 false, 2 true; an explicit JSON null is
        // JSONObject.NULL, which falls to else and yields null.
        val accountActive = root.opt("account_active")?.let { value ->
            when (value) {
                is Boolean -> value
                is String -> value.equals("true", ignoreCase = true)
                is Number -> value.toInt() != 0
                else -> null
            }
        }
        val forceLogout = root.optBoolean("force_logout", false)

        return SessionResponseFlags(
            success = success,
            message = message,
            sessionStatus = sessionStatus,
            reasonCode = reasonCode,
            accountActive = accountActive,
            forceLogout = forceLogout
        )
    }
}
