/*
 * Sends a POST with an empty body to the content validation path, using headers built from the
 * path, the body and the session key. It then decrypts the reply into a JSONObject. A 401 forces
 * one session refresh and a retry. Any other non-200 code, or a second 401, throws.
 */
package app.core

import com.lanrevan.clonex.MyApplication
import com.lanrevan.clonex.utils.BlindajeCrypto
import app.core.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SecureJsonFetcher {
    suspend fun invoke(): JSONObject {
        val app = MyApplication.instance
        var session = SessionManager.obtainSession(app)
        var retries = 0
        while (true) {
            val body = ByteArray(0)
            val path = ContentValidation.PATH
            // Headers are rebuilt on each pass so that a retry uses the refreshed session key.
            val headers = BlindajeCrypto.buildHeaders(path, body, session.key)
            val builder = Request.Builder()
            builder.url(ApiConfig.BASE_URL + path)
            builder.method("POST", body.toRequestBody("application/json".toMediaType()))
            for ((key, value) in headers) {
                builder.header(key as String, value as String)
            }
            val call = HttpClientProvider.client().newCall(builder.build())
            val result = awaitResponse(call, Long.MAX_VALUE)
            val code = result.code
            // A rejected session is refreshed once and the request repeated
            if (code == 401 && retries == 0) {
                retries++
                session = SessionManager.obtainSession(app, true)
                continue
            }
            if (code != 200) {
                throw Exception("No se pudo validar el contenido (HTTP " + code + ")")
            }
            // Decrypts with the same session key that built this request's headers.
            return JSONObject(BlindajeCrypto.decrypt(session.key, result.body))
        }
    }
}
