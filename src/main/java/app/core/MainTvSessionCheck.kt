package app.core

import com.lanrevan.clonex.activities.main.MainTvActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

    companion object {
        /** The TV logout's "Sí": the check runs in the activity's scope, off the main thread. */
        @JvmStatic
        fun launch(activity: MainTvActivity) {
            activity.lifecycleScope.launch(Dispatchers.IO) { with(MainTvSessionCheck(activity)) { invoke() } }
        }
    }
}

/**
 * The outcome of the TV logout's server call: as on the phone, the session is cleared and the login
 * screen opens whatever the server answered.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MainTvActivity.ApplySessionState(success: Boolean) {
    SessionManager.logout(this)
}
