/*
 * Resolves a playable source for one channel, allowing longer for the voe extractors than for the
 * rest. A result is dropped with a cancellation when the session generation changed during the
 * wait. Otherwise a usable result is stored in the shared result cache, but only by the call that
 * still owns the key's pending entry.
 */
package app.core

import android.os.SystemClock
import kotlinx.coroutines.withTimeout
import java.util.Locale
import java.util.concurrent.CancellationException

class VodSourceResolver(
    private val source: ChannelInfo,
    private val sessionId: Long,
    private val cache: StreamProvider2,
    private val cacheKey: String,
    private val cacheValue: Any,
) {
    suspend fun resolve(): VideoSource {
        val extractor = source.extras
            ?.get("extractor")
            ?.lowercase(Locale.ROOT)
        // Only the exact string "true" marks a source as direct.
        val isDirect = source.extras?.get("_direct") == "true"

        // Some extractors need more time to resolve
        val timeoutMs = when (extractor) {
            in listOf("voesx", "voe") -> 28000L
            else -> 12000L
        }

        // If the time runs out, withTimeout throws, so nothing is cached or returned.
        val result = withTimeout(timeoutMs) {
            StreamResolveCoroutine(extractor, isDirect, cache, source).resolve()
        }

        // Checked after resolving, so a result from an earlier session is neither cached nor
        // returned.
        if (!SessionManager.isCurrentGeneration(sessionId)) {
            throw CancellationException("La sesión cambió durante la resolución VOD")
        }

        // Webview results and blank sources are returned but never cached.
        if (result.type != "webview" && !result.source.isNullOrBlank()) {
            synchronized(StreamProvider2.cacheLock) {
                // Identity check: a call whose pending value was replaced still returns its result
                // but does not write it.
                if (StreamProvider2.pendingLocks[cacheKey] === cacheValue) {
                    val now = SystemClock.elapsedRealtime()
                    StreamProvider2.evictExpired(now)
                    // Drop the oldest entries to keep at most 16 cached results
                    while (StreamProvider2.resultCache.size >= 16) {
                        // With 16 entries, one is removed first, so the insert below leaves 16
                        // again.
                        StreamProvider2.resultCache.entries.iterator().apply {
                            next()
                            remove()
                        }
                    }
                    StreamProvider2.resultCache[cacheKey] = CachedResult(result, now)
                }
            }
        }

        return result
    }
}
