package app.core

import com.lanrevan.clonex.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginCoroutine(
    activity: LoginActivity,
    username: String,
    password: String
) {
    // Any exception from the attempt becomes a LoginResult with code -1 that carries the error.
    val result = runCatching {
        LoginActivity.attemptLogin(activity, username, password)
    }.getOrElse {
        LoginResult(-1, null, it)
    }
    // The result is handled on the main thread.
    withContext(Dispatchers.Main) {
        activity.handleLoginResult(result, username, password)
    }
}
