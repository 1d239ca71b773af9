/*
 * Resolves channel through StreamProvider2.resolveCached; cancellation is rethrown and every other
 * throwable is dropped.
 */
package app.core

import java.util.concurrent.CancellationException

suspend fun waitForCompletionJob(channel: ChannelInfo) {
    try {
        StreamProvider2.resolveCached(channel)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Other failures are ignored.
    }
}
