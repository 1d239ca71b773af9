/*
 * Checks the session once with validateSession(activity, false). If it is valid, it keeps
 * rechecking with true until a check fails. Cancelling the coroutine while it waits also ends the
 * loop.
 */
package app.core

import com.lanrevan.clonex.activities.main.MainMobileActivity
import kotlinx.coroutines.delay

final class SessionChecker(
    private val activity: MainMobileActivity,
) {

    suspend fun invokeSuspend() {
        val initialValid = MainMobileActivity.validateSession(activity, false)
        if (!initialValid) {
            return
        }

        // Revalidate every ten minutes until the session is no longer valid.
        while (true) {
            // 600000 ms is ten minutes.
            delay(600000L)
            val revalidated = MainMobileActivity.validateSession(activity, true)
            if (!revalidated) {
                return
            }
        }
    }
}
