package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.widget.Toast
import com.lanrevan.clonex.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.core.MediaHelpers.Companion.createEncryptedPrefs
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONException
import org.json.JSONObject

/**
 * Gestor centralizado de autenticación y sesión persistente.
 * Maneja credenciales cifradas, caché de sesión de lectura rápida
 * y el contador de generación de sesión.
 */
object SessionManager {

    /**
     * Caché en memoria de credenciales para reconexión automática.
     * La contraseña se guarda como CharArray y se sobrescribe con ceros
     * al limpiar o reemplazar la caché.
     */
    @Volatile
    private var cachedCredentials: Credentials2? = null

    /**
     * Caché en memoria de la sesión válida recientemente.
     */
    @Volatile
    private var cachedSession: CachedSession? = null

    /**
     * Marca de tiempo (elapsedRealtime) de la última validación exitosa de sesión.
     */
    @Volatile
    @JvmStatic
    var lastValidatedAt = 0L

    /**
     * Contador de generación de sesión — se incrementa con cada clearSession().
     */
    private val generation = AtomicLong(0)

    /**
     * Guards cachedCredentials; every read, replacement and wipe of it happens inside
     * synchronized(lock).
     */
    private val lock = Any()

    /** Mutex coroutine-safe: previene logins concurrentes en coroutines */
    private val sessionMutex: Mutex = Mutex()

    /** Mutex que serializa los bloques ejecutados con withSessionLock */
    private val refreshMutex: Mutex = Mutex()

    // ============================================================
    // SESIÓN CACHÉ
    // ============================================================

    /** Devuelve la sesión en caché si sigue vigente */
    fun getCachedSession(): CachedSession? {
        // Blindaje: Validar expiración de sesión cacheada
        val cached = cachedSession ?: return null
        // The session counts as expired 5 s early, so a caller never receives one that lapses
        // mid-request. For example, expiryMs 60000 is refused from elapsedRealtime 55000 onward.
        if (SystemClock.elapsedRealtime() >= cached.expiryMs - 5000L) return null
        return cached
    }

    // ============================================================
    // GENERACIÓN DE SESIÓN (anti-cascada de logouts)
    // ============================================================

    /** Limpia todos los estados locales y tokens cifrados activos de sesión */
    fun clearSession() {
        // Bumped first, so work started under the old generation fails isCurrentGeneration before
        // the caches below are emptied.
        generation.incrementAndGet()
        cachedSession = null
        lastValidatedAt = 0

        // The first commit also cleared the session keys of BlindajeCrypto here; that class is
        // found nowhere in it.
        
        // The password chars are zeroed before the reference is dropped, under the lock, so no
        // reader sees a half-wiped array.
        synchronized(lock) {
            cachedCredentials?.let {
                // Wipe de memoria de contraseña
                it.password.fill('\u0000')
            }
            cachedCredentials = null
        }
        
        // A failing catalog reset must not stop the session teardown; its exception is discarded.
        runCatching {
            XuperCatalogProvider.reset()
        }
    }

    // ============================================================
    // LOGIN
    // ============================================================

    /**
     * Valida la sesión en Dispatchers.IO para no trabar el hilo principal.
     */
    suspend fun checkSession(context: Context, showToasts: Boolean = false, forceRefresh: Boolean = false): LoginResponseFlags {
        return withContext(Dispatchers.IO) {
            // Concurrent checks run one at a time; each waiting caller repeats the whole check.
            sessionMutex.withLock {
                // 1. Verificar caché en memoria
                if (!forceRefresh && getCachedSession() != null) {
                    return@withLock LoginResponseFlags(true, "Sesión activa desde caché", "active", "CACHED", null, false)
                }

                // 2. Cargar credenciales guardadas
                loadCredentials(context)

                // Returns null when nothing is stored, the username is blank or the password is
                // empty; no request is sent then.
                val credentials = getCredentials()
                    ?: return@withLock LoginResponseFlags(false, "No session", "error", "NO_SESSION", null, false)

                // Success means sendLoginRequest returned without throwing; any exception becomes
                // a NETWORK_ERROR result instead of propagating.
                try {
                    sendLoginRequest(credentials.first, credentials.second)
                    markValidated(context)
                    LoginResponseFlags(true, "", "active", "SUCCESS", null, false)
                } catch (e: SessionRefusedException) {
                    // The server's refusal, with its own flags and message.
                    e.flags
                } catch (e: Exception) {
                    LoginResponseFlags(false, e.message ?: "Error de red", "error", "NETWORK_ERROR", null, false)
                }
            }
        }
    }

    @Throws(NoSuchAlgorithmException::class, JSONException::class)
    fun sendLoginRequest(username: String, password: String) {
        // Huella SHA-256 de la clave pública del dispositivo, usada como deviceID
        val publicKeyBytes = DeviceKeys.myKeys.publicKey.encoded
        // The deviceID is stable per key pair. The 32-byte digest becomes 43 URL-safe Base64 chars
        // with no padding or line break.
        val digest = MessageDigest.getInstance("SHA-256").digest(publicKeyBytes)
        val deviceID = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val json = JSONObject().apply {
            put("usuario", username)
            put("contrasena", password)
            put("deviceID", deviceID)
        }

        val request = Request.Builder()
            .url(ApiUrls.LOGIN_URL)
            .method("POST", json.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()

        // The answer is read and closed: a refusal throws SessionRefusedException.
        HttpClientFactory.create(false)
            .newCall(request)
            .execute()
            .use(::checkSessionAnswer)
    }

    /**
     * Missing fields default to false or empty, and session_status is lowercased. account_active
     * maps "TRUE" to true, "1" to false, 0.5 to false (toInt gives 0), and absence or other types
     * to null.
     */
    fun parseSessionResponse(json: JSONObject): LoginResponseFlags {
        return LoginResponseFlags(
            json.optBoolean("success", false),
            json.optString("message", ""),
            json.optString("session_status", "").lowercase(),
            json.optString("reason_code", ""),
            when (val value = json.opt("account_active")) {
                is Boolean -> value
                is String -> value.equals("true", ignoreCase = true)
                is Number -> value.toInt() != 0
                else -> null
            },
            json.optBoolean("force_logout", false)
        )
    }

    // ============================================================
    // CREDENTIALS & STORAGE
    // ============================================================

    /**
     * Si la caché de credenciales es nula, lee las credenciales de las preferencias cifradas.
     */
    fun loadCredentials(context: Context) {
        synchronized(lock) {
            // Storage is read at most once until clearSession nulls the cache.
            if (cachedCredentials != null) return
            // Any failure opening or reading the encrypted prefs leaves the cache null instead of
            // throwing.
            cachedCredentials = runCatching {
                val prefs = createEncryptedPrefs(
                    context,
                    "session_credentials_secure_v1",
                    "session_credentials_legacy_v1"
                )
                val username = prefs.getString("email", null).orEmpty()
                val password = prefs.getString("password", null).orEmpty()
                if (username.isBlank() || password.isEmpty()) null
                else Credentials2(username, password.toCharArray())
            }.getOrNull()
        }
    }

    /**
     * Obtiene las credenciales extraídas de forma segura.
     */
    fun getCredentials(): Pair<String, String>? {
        synchronized(lock) {
            val c = cachedCredentials ?: return null
            if (c.username.isBlank() || c.password.isEmpty()) return null
            // A new String is built from the CharArray each call; the cached array is left intact.
            return c.username to String(c.password)
        }
    }

    /**
     * Callers capture the generation before async work; any clearSession in between makes this
     * false.
     */
    fun isCurrentGeneration(startGeneration: Long): Boolean = generation.get() == startGeneration

    /**
     * Actualiza el tiempo de validación de sesión
     */
    fun markValidated(context: Context) {
        val now = SystemClock.elapsedRealtime()
        lastValidatedAt = now
        getSessionPrefs(context).edit()
            .remove("last_session_validation_at")
            .apply()
    }

    /**
     * Cierra la sesión eliminando credenciales cifradas y estados en RAM.
     */
    fun logout(context: Activity) {
        clearSession()
        lastValidatedAt = 0
        // getSessionPrefs first moves any legacy plaintext password into the encrypted store and
        // deletes it here.
        getSessionPrefs(context).edit()
            .remove("email")
            .remove("password")
            .remove("session_cookie")
            .remove("last_session_validation_at")
            .apply()
        // commit is synchronous, so the encrypted entries are gone before the login screen opens;
        // failures are ignored.
        runCatching {
            createEncryptedPrefs(
                context,
                "session_credentials_secure_v1",
                "session_credentials_legacy_v1"
            ).edit()
                .remove("email")
                .remove("password")
                .commit()
        }
        
        // Redirigir al login
        Handler(Looper.getMainLooper()).post {
            val intent = Intent(context, LoginActivity::class.java)
            // CLEAR_TOP drops activities above an existing LoginActivity; NEW_TASK is required for
            // starting outside an activity task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Cierre de sesión remoto que notifica al usuario por qué fue cerrado
     */
    fun logoutWithMessage(activity: Activity, message: String) {
        // The credentials are read before launch; the request's outcome is ignored and the message
        // is shown regardless.
        getCredentials()?.let { credentials ->
            CoroutineScope(Dispatchers.IO).launch {
                runCatching { sendLoginRequest(credentials.first, credentials.second) }
            }
        }
        handleRejection(activity, message)
    }

    /**
     * The server refused the session: local state is cleared, the reason shown, and the login
     * screen replaces the current task.
     */
    fun handleRejection(activity: Activity, reason: String?) {
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            clearSession()
            getSessionPrefs(activity).edit()
                .remove("email")
                .remove("password")
                .remove("session_cookie")
                .remove("last_session_validation_at")
                .apply()
            if (!reason.isNullOrBlank()) {
                Toast.makeText(activity, reason, Toast.LENGTH_LONG).show()
            }
            val intent = Intent(activity, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /** A failed (not refused) check: the session state is dropped and the user asked to retry. */
    fun reset() = clearSession()

    /** The plain session preferences ("Pypref"), legacy secrets moved out first. */
    fun getPreferences(context: Context): SharedPreferences = getSessionPrefs(context)

    /**
     * Each call moves legacy plaintext credentials into the encrypted store, which is only filled
     * when it lacks a valid pair. It returns the plain prefs.
     */
    fun getSessionPrefs(context: Context): SharedPreferences {
        val prefs = context.applicationContext.getSharedPreferences("Pypref", Context.MODE_PRIVATE)
        if (prefs.contains("password") || prefs.contains("session_cookie")) {
            val username = prefs.getString("email", null).orEmpty()
            val password = prefs.getString("password", null).orEmpty()
            if (username.isNotBlank() && password.isNotEmpty()) {
                runCatching {
                    val secure = createEncryptedPrefs(
                        context,
                        "session_credentials_secure_v1",
                        "session_credentials_legacy_v1"
                    )
                    // Si el XML seguro ya tiene los datos válidos, asumimos y reutilizamos; de lo contrario migra.
                    val secUser = secure.getString("email", null).orEmpty()
                    val secPass = secure.getString("password", null).orEmpty()
                    if (secUser.isBlank() || secPass.isEmpty()) {
                        secure.edit()
                            .putString("email", username)
                            .putString("password", password)
                            .commit()
                    } else {
                        true
                    }
                }.getOrDefault(false)
            }
            // The legacy keys are removed even when the copy failed or the credentials were
            // incomplete.
            val cleaned = prefs.edit()
                .remove("password")
                .remove("session_cookie")
                .commit()
            // Throws IllegalStateException rather than return prefs still holding the legacy
            // secret.
            check(cleaned) { "No se pudo retirar el estado de sesión heredado" }
        }
        return prefs
    }

    fun saveLogin(context: Context, email: String, password: String, vencimiento: String): Boolean {
        // The password goes only to the encrypted store, never the plain prefs.
        val editor = getSessionPrefs(context).edit()
            .putString("email", email)
            .remove("password")
            .remove("last_session_validation_at")
        // A blank vencimiento removes any stale stored value.
        if (vencimiento.isNotBlank()) editor.putString("vencimiento", vencimiento) else editor.remove("vencimiento")
        val preferencesSaved = editor.commit()
        // Returns false only if the plain prefs commit fails.
        if (!preferencesSaved) return false

        runCatching {
            val securePrefs = createEncryptedPrefs(
                context,
                "session_credentials_secure_v1",
                "session_credentials_legacy_v1"
            )
            securePrefs.edit()
                .putString("email", email)
                .putString("password", password)
                .commit()
        }.getOrDefault(false)
        synchronized(lock) {
            // The previous password is zeroed before its array is replaced.
            cachedCredentials?.password?.fill('\u0000')
            cachedCredentials = Credentials2(email, password.toCharArray())
        }
        // A saved login counts as a fresh validation.
        lastValidatedAt = SystemClock.elapsedRealtime()
        return true
    }

    /**
     * Ejecuta el bloque bajo el mutex de renovación, serializando las llamadas entre coroutines.
     */
    suspend fun <T> withSessionLock(block: suspend () -> T): T {
        // Separate from sessionMutex, so this does not wait on checkSession. Mutex is not
        // reentrant: calling withSessionLock inside block suspends forever.
        return refreshMutex.withLock {
            block()
        }
    }
}
