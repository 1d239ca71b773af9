package app.core

import com.lanrevan.clonex.activities.main.MainTvActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainTvSessionCheck(private val activity: MainTvActivity) {
    suspend operator fun CoroutineScope.invoke() {
        // Missing credentials or any thrown failure yields false instead of propagating.
        val success = runCatching {
            val credentials = SessionManager.getCredentials() ?: return@runCatching false
            SessionManager.sendLoginRequest(credentials.first, credentials.second)
            true
        }.getOrDefault(false)
        // The activity always gets the outcome, on the main thread.
        withContext(Dispatchers.Main) {
            activity.ApplySessionState(success)
        }
    }
}
