/*
 * Switches to the main dispatcher, which runs at once if already on the main thread, and passes
 * the lifecycle, state, outer scope and block to LifecycleUtils.watchLifecycleBlock.
 */
package app.core

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.watchLifecycle(lifecycle: Lifecycle, state: Lifecycle.State, dispatcher: suspend CoroutineScope.() -> Unit) {
    return withContext(Dispatchers.Main.immediate) {
        LifecycleUtils.watchLifecycleBlock(lifecycle, state, this@watchLifecycle, dispatcher)
    }
}
