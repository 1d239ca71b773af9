package app.core

/** The outcome of one sign-in request: the HTTP [code] and [body], or the [error] that stopped it (code -1). */
data class LoginAttemptResult(
    @JvmField val code: Int,
    @JvmField val body: String?,
    @JvmField val error: Throwable?,
)
