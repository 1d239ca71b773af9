/*
 * After 12 seconds of buffering on a channel, decides whether the TV player should switch to an
 * alternate source, and clears the fragment's pending switch job on every exit path.
 */
package app.core

import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import kotlinx.coroutines.delay

suspend fun sustainedBufferingCoroutine(fragment: PlayerTvFragment, channelId: String, startPosition: Long, startTime: Long, sourceIndex: Int) {
    delay(12_000L)
    val player = fragment.player
    if (!isChannelPlaying(fragment, channelId) || player == null) {
        fragment.pendingSwitchJob = null
        return
    }
    // Neither position nor buffer moved: switch right away, otherwise re-check after a grace period
    val stalled = player.currentPosition - startPosition < 1_000L && player.bufferedPosition - startTime < 1_000L
    if (!stalled) {
        delay(5_000L)
    }
    // After the grace period, the switch happens only if the same channel still meets every
    // condition of isChannelPlaying.
    if (stalled || isChannelPlaying(fragment, channelId)) {
        fragment.switchToAlternateSource(sourceIndex, reason = "sustained_buffering")
    }
    fragment.pendingSwitchJob = null
}

private fun isChannelPlaying(fragment: PlayerTvFragment, channelId: String): Boolean {
    val player = fragment.player ?: return false
    // True only while the player is in state 2 with playWhenReady set, on the same channel, with
    // failover allowed and no source switch already in progress.
    return player.playbackState == 2 &&
        player.playWhenReady &&
        fragment.currentChannel?.id == channelId &&
        fragment.canFailover() &&
        !fragment.isSwitchingSource
}
