/*
 * Runs a login attempt, turns any thrown error into a result with code -1, and then hands the
 * result to LoginResultHandler on the main dispatcher.
 */
package app.core

import com.lanrevan.clonex.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginCoroutine(
    activity: LoginActivity,
    username: String,
    password: String
) {
    val result = runCatching {
        activity.attemptLogin(username, password)
    }.getOrElse {
        LoginAttemptResult(-1, null, it)
    }
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, LoginResultHandler(activity, result, username, password, null) as suspend CoroutineScope.() -> Unit)
}
