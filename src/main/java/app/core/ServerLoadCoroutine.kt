/*
 * Loads the playable servers for a video and reports progress on the resolver's state channel:
 * ServersRequested first, then ServersLoaded with the list or FailedLoadingServers with the error.
 */
package app.core

import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.CancellationException

internal suspend fun loadServer(resolver: StreamResolver3, videoId: String, videoType: Video.Type) {
    resolver.stateChannel.send(StreamResolver.InternalStates.ServersRequested)
    try {
        // The PPV.TO setting maps to the default provider, and any other name is looked up in the
        // registry, falling back to StreamProvider2 when nothing matches.
        val provider = when (val providerName = AppLayoutSetting.CURRENT_PROVIDER.currentValue()) {
            "PPV.TO" -> DefaultProvider.INSTANCE
            else -> ProviderRegistry.providers.find { it.name == providerName } ?: StreamProvider2
        }
        AppHelper.VARIANT_12.initSecurityGuards()
        provider.prepareVideo(videoId)
        AppHelper.VARIANT_12.initSecurityGuards()
        val servers = provider.fetchServers(videoType, videoId)
        // An empty list counts as a failure, so the caller gets FailedLoadingServers instead of an
        // empty ServersLoaded.
        if (servers.isEmpty()) {
            throw Exception("No servers found")
        }
        resolver.stateChannel.send(StreamResolver.InternalStates.ServersLoaded(servers))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        StreamResolver3.reportPlaybackError(resolver, "servers", e)
        // The result of this check is not used.
        resolver.sourceId.startsWith("xuper-", ignoreCase = true)
        resolver.stateChannel.send(StreamResolver.InternalStates.FailedLoadingServers(e))
    }
}
