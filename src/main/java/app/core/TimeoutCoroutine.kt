/*
 * Resolves a source's real URL, returning null if resolution takes longer than ten seconds.
 */
package app.core

import kotlinx.coroutines.withTimeoutOrNull

private suspend fun waitThenResolve(source: ChannelInfo): String? {
    return withTimeoutOrNull(10_000) {
        resolveRealUrl(source)
    }
}
