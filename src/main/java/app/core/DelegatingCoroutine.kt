package app.core

import kotlinx.coroutines.CoroutineScope

// A coroutine that forwards its invocation to an injected suspend function.
internal class DelegatingCoroutine(private val block: suspend (CoroutineScope) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Exceptions from block propagate unchanged to the caller.
        block(scope)
    }
}
