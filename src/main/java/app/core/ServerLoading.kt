package app.core

import android.util.Log
import com.lanrevan.clonex.fragments.player.PlayerViewModel
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.Provider
import kotlinx.coroutines.channels.Channel

// What ServerLoadCoroutine (another version's server load of the player's view model) calls: its
// states are the view model's events, its channel the view model's.

object StreamResolver {
    object InternalStates {
        val ServersRequested: PlayerViewModel.Event get() = PlayerViewModel.Event.ServersRequested
        fun ServersLoaded(servers: List<Video.Server>): PlayerViewModel.Event = PlayerViewModel.Event.ServersLoaded(servers)
        fun FailedLoadingServers(error: Exception): PlayerViewModel.Event = PlayerViewModel.Event.Failed("servers", error)
    }
}

val StreamResolver3.stateChannel: Channel<PlayerViewModel.Event> get() = eventChannel

/** The id of the video the view model plays. */
val StreamResolver3.sourceId: String get() = videoId

/** Logs a failed stage of [resolver]'s video. */
fun PlayerViewModel.Companion.reportPlaybackError(resolver: StreamResolver3, stage: String, error: Exception) {
    Log.w("PlayerViewModel", "$stage failed for ${resolver.videoId}", error)
}

/** The setting's stored value as text. */
fun AppLayoutSetting.currentValue(): String? = getValue()

/** The providers of this version load a video's servers by its id alone: nothing to prepare. */
@Suppress("UNUSED_PARAMETER")
suspend fun Provider.prepareVideo(id: String) = Unit

suspend fun Provider.fetchServers(videoType: Video.Type, id: String): List<Video.Server> = getServers(id, videoType)
