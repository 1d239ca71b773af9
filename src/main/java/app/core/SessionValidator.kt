package app.core

object SessionValidator {

    /**
     * 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
     */
    const val SESSION_VALIDATION_MIN_INTERVAL_MS = 10 * 60 * 1000L
}

data class SessionResponse(
    val body: String?,
    val code: Int,
    val error: Throwable? = null,
    val cookie: String? = null
)
