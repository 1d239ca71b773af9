/*
 * Runs one provider session under the shared SessionLocks mutex. It skips the session when
 * NativeBridge.instance.d() is positive and differs from sessionId, and otherwise sets
 * started.child before the session call and finished.child after it.
 */
package app.core

import com.lanrevan.clonex.bridge.NativeBridge
import kotlinx.coroutines.sync.withLock

public suspend fun MutexGuardedTask(sessionId: Long, started: Obj, providerName: String, finished: Obj) {
    SessionLocks.mutex.withLock {
        val activeSession = NativeBridge.instance.d()
        // another session is already active on the bridge
        if (activeSession > 0L && activeSession != sessionId) {
            return@withLock
        }
        started.child = true
        SessionManager.withSessionLock(UpdateCoordinator.ProviderSessionCoroutine(sessionId, providerName, null))
        finished.child = true
    }
}
