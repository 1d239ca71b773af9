/*
 * Waits the given delay and then switches the fragment's view model to the given source. It skips
 * the switch if the fragment lost its view or player, or if a different server was selected
 * meanwhile. For xuper-live channels it stops and releases the player instead.
 */
package app.core

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import kotlinx.coroutines.delay

suspend fun updateLivePlayer(
    delayTimeMs: Long,
    fragment: PlayerMobileFragment,
    source: ChannelInfo?,
    sourceIndex: Int
) {
  delay(delayTimeMs)
  fragment.retryJob = null;
  // player is lateinit; reading it before it is set throws
  val playerInitialized = runCatching { fragment.player }.isSuccess
  if (!fragment.isReady() || fragment.binding == null || !playerInitialized) {
    return
  }
  // A null source skips this staleness check.
  if (source != null && fragment.currentServer?.id != source.id) {
    return
  }
  if (fragment.channelArgs.url.startsWith("xuper-live:")) {
    fragment.player?.stop()
    fragment.player?.release()
    return
  }

  fragment.playerViewModel.switchChannel(source)

}
