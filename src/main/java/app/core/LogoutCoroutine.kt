package app.core

import androidx.lifecycle.lifecycleScope
import com.lanrevan.clonex.activities.main.MainMobileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The phone's "log out": the session is cleared off the main thread and the login screen opens. */
object LogoutCoroutine {
    @JvmStatic
    fun start(activity: MainMobileActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            SessionManager.logout(activity)
        }
    }
}
