package common

import android.content.Context
import app.core.SessionManager

/** The outcome of a session check of the main screens. */
sealed interface SessionCheck

object SessionValid : SessionCheck

/** The server (or the missing stored session) refused the session; [reason] is shown. */
class SessionRejected(val reason: String?) : SessionCheck

/** No decision could be reached (network); the user is asked to retry. */
object SessionFailure : SessionCheck

object SessionValidationTask {
    /** Checks the stored session; [force] skips the cached session (the periodic checks). */
    suspend fun run(context: Context, force: Boolean): SessionCheck {
        val flags = SessionManager.checkSession(context, false, force)
        return when {
            flags.success -> SessionValid
            flags.reasonCode == "NETWORK_ERROR" -> SessionFailure
            flags.reasonCode == "NO_SESSION" ->
                SessionRejected("Tu sesion ya no esta disponible. Inicia sesion nuevamente.")
            else -> SessionRejected(flags.message)
        }
    }
}
