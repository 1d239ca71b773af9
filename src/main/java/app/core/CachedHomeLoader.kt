/*
 * Builds the home category list from state shared on StreamProvider2: a server list, and an
 * optional head category that is placed first. The server list is reused while it is under 60
 * seconds old and the channel cache is not empty. Otherwise it is refreshed under fetchMutex on
 * the IO dispatcher. A remote head lookup is tried at most once per 60 seconds and is cut off
 * after 2.5 seconds.
 */
package app.core

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class CachedHomeLoader {
    suspend operator fun invoke(): List<Category> {
        val now = SystemClock.elapsedRealtime()
        val cached = StreamProvider2.servers
            ?.takeIf { now - StreamProvider2.cacheTimestamp < 60_000L }
            ?.takeIf { StreamProvider2.channelCache.isNotEmpty() }

        // Freshness is checked again inside the lock because a coroutine that waited may find the
        // cache already refreshed, which avoids a second refreshCatalog call.
        val servers = cached ?: StreamProvider2.fetchMutex.withLock {
            StreamProvider2.servers
                ?.takeIf { SystemClock.elapsedRealtime() - StreamProvider2.cacheTimestamp < 60_000L }
                ?.takeIf { StreamProvider2.channelCache.isNotEmpty() }
                ?: withContext(Dispatchers.IO) { StreamProvider2.refreshCatalog() }
        }

        val elapsed = SystemClock.elapsedRealtime()
        var head = StreamProvider2.lastSource
            ?.takeIf { elapsed - StreamProvider2.lastRequestTime < 60_000L }
        // A lastLookupTime of 0 means no lookup has been made yet. If a lookup 30 seconds ago
        // found nothing, head stays null and no request is made until 60 seconds have passed.
        val shouldLoadRemote = head == null &&
            (StreamProvider2.lastLookupTime == 0L || elapsed - StreamProvider2.lastLookupTime >= 60_000L)

        if (shouldLoadRemote) {
            // The time is stamped before the fetch, so a timeout or a null result still counts as
            // an attempt.
            StreamProvider2.lastLookupTime = elapsed
            // If the fetch takes longer than 2500 ms, this yields null and the list is built from
            // the servers alone.
            head = withTimeoutOrNull(2_500L) { StreamProvider2.fetchLatestCategory() }
            head?.let {
                StreamProvider2.lastSource = it
                StreamProvider2.lastRequestTime = SystemClock.elapsedRealtime()
            }
        }

        val result = buildList {
            head?.let { add(it) }
            addAll(servers)
        }
        SystemClock.elapsedRealtime()
        result.size
        return result
    }
}
