package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Processes every chunk concurrently and returns all results as one flat list.
 */
internal suspend fun CoroutineScope.mapAllSuspend(
    chunks: List<List<Any?>>,
    dao: ChannelDao,
    importer: ChannelImporter
): List<Any?> = chunks.map {
    // Each chunk runs on the IO dispatcher. Results come back in chunk order, not in the order
    // chunks finish.
    async(Dispatchers.IO) {
        processChunk(it, dao, importer)
    }
}.awaitAll()
    .flatten()
