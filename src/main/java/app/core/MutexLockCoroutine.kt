/*
 * Runs the block in a child scope while holding the mutex, and releases it in finally even when
 * the block throws.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex as ScopeHolder
import kotlinx.coroutines.coroutineScope

suspend fun mutexLockCoroutine(lock: ScopeHolder, block: suspend CoroutineScope.() -> Unit) {
    lock.lock(null)
    try {
        coroutineScope { block() }
    } finally {
        lock.unlock(null)
    }
}
