package common

import com.lanrevan.clonex.activities.main.MainTvActivity
import kotlinx.coroutines.delay

/** The TV screen's session check: once at start, then every ten minutes while the screen is visible. */
object TvRefreshTask {
    suspend fun run(activity: MainTvActivity) {
        if (!MainTvActivity.validateSession(activity, false)) {
            return
        }
        while (true) {
            delay(600000L)
            if (!MainTvActivity.validateSession(activity, true)) {
                return
            }
        }
    }
}
