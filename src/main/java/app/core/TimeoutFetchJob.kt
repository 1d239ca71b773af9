package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Fetches the channel list, falling back to an empty list after eight seconds.
 */
internal class TimeoutFetchJob(private val source: ChannelInfo) {
    /**
     * After 8000 ms the fetch is cancelled; a timeout or null result gives an empty list.
     */
    internal suspend operator fun invoke(scope: CoroutineScope) =
        withTimeoutOrNull(8000L) {
            ChannelFetchJob(source, null)(this)
        } ?: emptyList()
}
