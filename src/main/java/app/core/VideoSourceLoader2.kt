/*
 * Resolves a playable source for a request and reports progress as events: loading first, then
 * either ready or failed. It waits for app initialization and picks a provider from the stored
 * preference. When no registered provider has that name, it falls back to the default provider.
 */
package app.core

import java.util.concurrent.CancellationException

class VideoSourceLoader2(private val service: PlayerViewModel, private val request: Ds0Request) {
    suspend fun invoke() {
        service.events.emit(SourceLoading(request))
        try {
            AppInitializer.awaitReady()
            val providerName = Preference.CURRENT_PROVIDER.read()
            // PPV.TO has its own provider; any other name is looked up among the registered ones
            val provider = if (providerName != "PPV.TO") {
                SourceProvider.all.firstOrNull { it.getName() == providerName } ?: DefaultSourceProvider
            } else {
                PpvSourceProvider
            }
            val source = provider.fetchSource(request) as VideoSource
            // An empty URL counts as a failure and goes through the same error path as a thrown
            // exception.
            if (source.url.length == 0) {
                throw Exception("No source found")
            }
            service.onSourceResolved(source)
            service.events.emit(SourceReady(source, request, service.playerOptions))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            service.reportError("video", e)
            CacheUtils.clearByPrefix(service.cache, "xuper-", true)
            service.events.emit(SourceFailed(e, request))
        }
    }
}
