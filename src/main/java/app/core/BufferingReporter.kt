/*
 * Waits 12 s after a buffering report, then moves the fragment to its next server if the player is
 * still buffering, is set to play, is on the reported server, has alternates and no switch is
 * under way. If the playhead or buffered position moved by at least 1000 ms, it waits another 5 s
 * and rechecks before switching. Afterwards it clears serverSwitchJob.
 */
package app.core

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import kotlinx.coroutines.delay

suspend fun reportBuffering(
    fragment: PlayerMobileFragment,
    serverKey: String,
    lastBufferedPositionMs: Long,
    totalBufferedDurationMs: Long,
    currentPosition: Int
) {
    fun shouldSwitch(): Boolean {
        val player = fragment.player
        if (player == null || player.playbackState != 2 || !player.playWhenReady) {
            return false
        }

        val server = fragment.currentServer
        // A report for a server the fragment has already left is ignored here.
        return server?.id == serverKey && fragment.hasAlternateServers() && !fragment.serverSwitchInProgress
    }

    delay(12000)

    // Still buffering: switch at once if nothing advanced, else recheck after 5 s
    if (shouldSwitch()) {
        val player = fragment.player!!
        val bufferAdvanced = player.currentPosition - lastBufferedPositionMs >= 1000 ||
                player.bufferedPosition - totalBufferedDurationMs >= 1000
        if (bufferAdvanced) {
            delay(5000)
            if (shouldSwitch()) {
                PlayerMobileFragment.switchToNextServer(fragment, currentPosition.toLong(), "sustained_buffering")
            }
        } else {
            PlayerMobileFragment.switchToNextServer(fragment, currentPosition.toLong(), "sustained_buffering")
        }
    }

    fragment.serverSwitchJob = null
}
