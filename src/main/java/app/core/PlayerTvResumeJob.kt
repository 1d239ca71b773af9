/*
 * Waits position milliseconds and clears the reconnect job. Then, if the fragment is still
 * resumable and on the same channel, it releases the player for xuper-live channels or replays the
 * channel otherwise.
 */
package app.core

import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import kotlinx.coroutines.delay

internal suspend fun resumePlayback(position: Long, fragment: PlayerTvFragment, channel: ChannelInfo?) {
    delay(position)
    fragment.reconnectJob = null
    if (!fragment.isResumable() || fragment.viewBinding == null) return
    if (channel != null && fragment.currentChannel?.id != channel.id) return
    if (fragment.channelArgs.channelId.startsWith("xuper-live:")) {
        fragment.player?.run {
            stop()
            release()
        }
    } else {
        fragment.channelViewModel.play(channel)
    }
}
