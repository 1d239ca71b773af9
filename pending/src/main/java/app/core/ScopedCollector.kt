/*
 * A Flow that runs its stored block with a ScopedSubscription as receiver; the subscription wraps
 * the downstream collector and current context, and is released even if the block throws.
 */
package app.core

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScopedCollector<T>(
    private val scope: suspend FlowCollector<T>.() -> Unit,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val subscription = ScopedSubscription(collector, coroutineContext)
        try {
            scope(subscription)
        } finally {
            subscription.release()
        }
    }
}
