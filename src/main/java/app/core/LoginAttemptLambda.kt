package app.core

import com.lanrevan.clonex.LoginActivity

/**
 * One try of the sign-in request for RetryHelper.requestWithFallback: kind 0 sends it over the
 * screen's own client (the direct route), kind 1 over a new client made for the fallback route.
 */
class LoginAttemptLambda(
    val activity: LoginActivity,
    val url: String,
    val username: String,
    val password: String,
    val kind: Int,
) : suspend () -> LoginAttemptResult {
    override suspend fun invoke(): LoginAttemptResult {
        val client = if (kind == 0) activity.httpClient else HttpClientFactory.create(true)
        return activity.executeLogin(client, activity.buildLoginRequest(url, username, password))
    }
}
