/*
 * Each emitted value launches a new child coroutine in the given scope. The previous child, kept
 * in the shared ErrorHolder's job, is first cancelled and awaited. The child runs a
 * RequestSendCoroutine built from the action, the upstream collector and the value.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScopedFlowCollector<T>(
    private val jobHolder: ErrorHolder,
    private val context: CoroutineScope,
    private val action: ProducerFlow,
    private val upstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Cancel and wait for the previous child before starting the next one.
        jobHolder.job?.let {
            it.cancel(
                ChildCancellationException("Child of the scoped flow was cancelled"),
            )
            // Joining makes the cancelled child finish before the next one starts, so two children
            // never overlap within one sequence of emits.
            it.join()
        }

        val next = RequestSendCoroutine(action, upstream, value)

        // UNDISPATCHED runs the child on the caller's thread until its first suspension, and the
        // returned Job is stored so the next emit can cancel it.
        jobHolder.job =
            context.launch(block = next, start = CoroutineStart.UNDISPATCHED)
    }
}
