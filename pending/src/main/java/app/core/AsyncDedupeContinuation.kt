/*
 * Fetches episodes for every channel in parallel on the IO dispatcher, then merges all lists into
 * one.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * awaitAll keeps input order, so a duplicate key keeps the earliest channel's entry.
 */
internal suspend fun asyncDedupeContinuation(
    scope: CoroutineScope,
    items: List<ChannelInfo>,
): List<ChannelInfo> = items
    .map { ds ->
        scope.async(Dispatchers.IO) {
            fetchEpisodesWithTimeout(ds)
        }
    }
    .awaitAll()
    .flatten()
    // Keeps the first entry for each key
    .distinctBy { it.key }
