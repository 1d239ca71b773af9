package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.json.JSONObject

/**
 * Loads every json entry in parallel and returns the flattened results.
 *
 * @param scope         Scope the parallel requests are started in.
 * @param jsonItems     Raw json entries to load.
 * @param provider      Used to load each entry.
 * @return              All items from every entry's loadChannel() result, in input order.
 */
internal suspend fun fetchParallelItems(
    scope: CoroutineScope,
    jsonItems: List<JSONObject>,
    provider: ChannelDao
) = run {
    // Fire all item requests simultaneously on the IO thread pool
    val deferreds = jsonItems.map { item ->
        scope.async(Dispatchers.IO) { provider.loadChannel(item) }
    }
    // Gather results in original JSON order, then flatten
    deferreds.awaitAll().flatten()
}
