package app.core

import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.ProviderRegistry
import com.lanrevan.clonex.providers.TvProvider
import com.lanrevan.clonex.utils.RuntimeSecurityGuard
import io.sentry.Sentry

// What VideoSourceLoader2 (the phone player's source load of another version) runs on: its request,
// the providers it asks, and the view model's members it calls.

typealias SourceLoading = com.lanrevan.clonex.fragments.player.PlayerViewModel.Event.SourceLoading
typealias SourceReady = com.lanrevan.clonex.fragments.player.PlayerViewModel.Event.SourceReady
typealias SourceFailed = com.lanrevan.clonex.fragments.player.PlayerViewModel.Event.SourceFailed

/** The setting that VideoSourceLoader2 reads the current provider from. */
typealias Preference = AppLayoutSetting

fun AppLayoutSetting.read(): String? = getValue()

/** A video asked for: a movie's or an episode's, by id. */
class Ds0Request(val videoType: Video.Type, val id: String)

object AppInitializer {
    /** The security check that runs before every provider load. */
    suspend fun awaitReady() = RuntimeSecurityGuard.requestCheck()
}

/** A provider as VideoSourceLoader2 asks it for a video. */
interface SourceProvider {
    fun getName(): String

    /** The video of the request's first server that resolves. */
    suspend fun fetchSource(request: Ds0Request): Any

    companion object {
        /** The registry's providers. */
        val all: List<SourceProvider> get() = ProviderRegistry.providers.map { RegistrySource(it) }
    }
}

open class RegistrySource(private val provider: Provider) : SourceProvider {
    override fun getName(): String = provider.name

    override suspend fun fetchSource(request: Ds0Request): Any {
        var last = Exception("No source found")
        for (server in provider.getServers(request.id, request.videoType)) {
            try {
                return provider.getVideo(server)
            } catch (e: Exception) {
                last = e
            }
        }
        throw last
    }
}

/** The provider when the current one is no registry name: the live-channel provider. */
object DefaultSourceProvider : RegistrySource(TvProvider)

/** "PPV.TO"'s provider. */
object PpvSourceProvider : RegistrySource(DefaultProvider.INSTANCE)

val VideoSource.url: String get() = source

/** Keeps the resolved video under the id it was asked for. */
fun PlayerViewModel.onSourceResolved(source: VideoSource) {
    cache[videoId] = source
}

/** Where the player starts the video. */
val PlayerViewModel.playerOptions: Long get() = resumeTime

/** Sends the failure of [stage] to Sentry, tagged as playback's (DiagnosticsActionHandler kind 1). */
fun PlayerViewModel.reportError(stage: String, error: Exception) {
    Sentry.withScope(DiagnosticsActionHandler(stage, error.toString(), error, 1))
}

object CacheUtils {
    /** Drops the entries whose key starts with [prefix]. */
    fun clearByPrefix(cache: MutableMap<String, *>, prefix: String, ignoreCase: Boolean) {
        cache.keys.removeAll { it.startsWith(prefix, ignoreCase) }
    }
}
