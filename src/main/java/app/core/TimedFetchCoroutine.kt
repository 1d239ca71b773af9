package app.core

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

// Fetch a stream from the provider under a timeout and complete the result with it unless already done
private suspend fun CoroutineScope.timedFetch(result: CompletableDeferred<ResolvedVideo?>, timeoutMs: Long, request: ChannelInfo, block: suspend CoroutineScope.() -> VideoSource) {
    // Skips the fetch once another attempt has completed the result.
    if (result.isCompleted) return
    try {
        val stream = withTimeout(timeoutMs) { block() }
        // Checked again after the wait because a competing fetch may finish first; blank sources
        // never complete it, and timeouts or errors leave it for others.
        if (!result.isCompleted && !stream.source.isBlank()) {
            request.name
            result.complete(ResolvedVideo(stream, request))
        }
    } catch (e: Exception) {
        request.name
        e.message
    }
}
