/*
 * Sends a JSON payload as a signed POST to the catalog endpoint and returns the decrypted JSON
 * reply. The body is encoded once, but the headers are signed again on each attempt using the
 * current session's time. A 401 on the first attempt replaces the session and loops, while any
 * other non-200 status or unusable reply throws an IOException. A generation number read before
 * the call is checked before decrypting, so a session changed elsewhere in the meantime fails the
 * call.
 */
package app.core

import com.lanrevan.clonex.MyApplication
import com.lanrevan.clonex.utils.BlindajeCrypto
import app.core.MediaType.Companion.toMediaType
import app.core.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.net.UnknownHostException

suspend fun fetchCatalog(payload: JSONObject): JSONObject {
    val appContext = MyApplication.instance.applicationContext
    val session = SessionManager.getCached() ?: SessionManager.fresh(appContext)
    var currentSession = session
    // Snapshot compared before decrypting, and refreshed whenever this function renews the
    // session.
    var generation = SessionManager.generation.get()
    val body = payload.toString().toByteArray(Charsets.UTF_8)

    // On the second attempt a 401 no longer matches the first branch and falls into the non-200
    // branch, so only one refresh can happen.
    repeat(2) { attempt ->
        val signedHeaders = BlindajeCrypto.signRequestHeaders(SeriesApi.baseUrl, body, currentSession.sessionTime)
        var request = Request.Builder()
        request = request.url(Endpoints.catalogUrl)
        val reqBody = body.toRequestBody("application/json".toMediaType(), 0, body.size)
        request = request.method("POST", reqBody)
        signedHeaders.forEach { (name, value) ->
            request = request.header(name, value)
        }
        val built = request.build()
        val response = try {
            HttpClients.client(useSmartDns = false).newCall(built).await(Long.MAX_VALUE)
        } catch (t: Throwable) {
            // Errors other than DNS failures propagate unchanged.
            if (!t.hasUnknownHost()) {
                throw t
            }
            // Host could not be resolved: retry once through the alternate client.
            HttpClients.client(useSmartDns = true).newCall(built).await(Long.MAX_VALUE)
        }
        when {
            // For example, a first 401 gets a new session, and the loop re-signs and resends the
            // same body.
            response.code == 401 && attempt == 0 -> {
                currentSession = SessionManager.fresh(
                    appContext,
                    allowModeSwitch = true
                )
                generation = SessionManager.generation.get()
            }

            response.code != 200 -> {
                throw IOException(
                    when (response.code) {
                        401, 403 -> "La cuenta no tiene acceso vigente a este contenido"
                        429 -> "Se realizaron demasiadas consultas; probá nuevamente en un minuto"
                        else -> "No se pudo cargar el contenido (HTTP ${response.code})"
                    }
                )
            }

            // A 200 reply whose version is not "2", or whose body is blank, falls to the
            // invalid-catalog error.
            response.version == "2" && !response.body.isBlank() -> {
                if (!SessionManager.isGenerationCurrent(generation)) {
                    throw IOException("La sesión se cerró durante la carga del contenido")
                }
                return JSONObject(
                    BlindajeCrypto.decryptResponse(currentSession.sessionTime, response.body)
                )
            }

            else -> throw IOException("El servicio devolvió un catálogo inválido")
        }
    }
    throw IOException("El servicio no respondió después de renovar la sesión")
}

/**
 * Follows the cause chain to its end, so an UnknownHostException wrapped by another exception
 * still counts.
 */
private fun Throwable.hasUnknownHost(): Boolean {
    var current: Throwable? = this
    while (current != null) {
        if (current is UnknownHostException) {
            return true
        }
        current = current.cause
    }
    return false
}
