package app.core

import java.io.IOException
import okhttp3.Response
import org.json.JSONObject

/** The account server refused the session; [flags] are its answer, as SessionManager parses it. */
class SessionRefusedException(val flags: LoginResponseFlags) : Exception(flags.message)

/**
 * Reads the answer to SessionManager.sendLoginRequest. A refusal (by the same rule as the login
 * screen's: success false, an inactive account, a forced logout or an inactive session) throws
 * SessionRefusedException; an answer that is not JSON throws an IOException, as a failed request
 * does; a granted session returns.
 */
internal fun checkSessionAnswer(response: Response) {
    val json = runCatching { JSONObject(response.body?.string().orEmpty()) }.getOrNull()
        ?: throw IOException("Respuesta inválida del servidor (HTTP ${response.code})")
    val flags = SessionManager.parseSessionResponse(json)
    if (!flags.success || flags.accountActive == false || flags.forceLogout || flags.sessionStatus == "inactive") {
        throw SessionRefusedException(flags)
    }
}
