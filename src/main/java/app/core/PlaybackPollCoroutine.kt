/*
 * Polls the player every 2 s while the coroutine's Job stays active and tracks how far the
 * playback position runs past the buffered position. Each tick, that gap and the fragment's flags
 * and timestamps feed nextRetryCount, and its result is kept as qualityLevel for the next call.
 * Two branches can then start a prefetch of the servers missing from triedChannels, passing true
 * or false as the third argument, and each resets the state it used.
 */
package app.core

import android.os.SystemClock
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

// Polls the player every 2 s while the coroutine is active and, when the measured gap
// meets the thresholds, prefetches the servers that have not been tried yet.
suspend fun PlayerMobileFragment.pollPlayback() {
    val ctx = coroutineContext
    // Returns before the first delay if the Job is already inactive; when the context has no Job,
    // this check and the one at the loop's end never stop the loop.
    if (ctx[Job]?.isActive == false) return
    delay(2000L)
    while (true) {
        val player = this.player
        if (player != null && this.isAutoSwitchEnabled()) {
            // playbackState 3 is the ready state
            if (player.isPlaying && player.playbackState == 3) {
                val pos = player.currentPosition
                val buf = player.bufferedPosition
                // Clamped at 0, so a buffer ahead of the position counts as no gap; e.g. position
                // 90,000 and buffer 30,000 give 60,000, which sets both flags below.
                val behind = (pos - buf).coerceAtLeast(0L)
                if (behind >= 25_000L) this.isFirstLoad = true
                if (behind >= 60_000L) {
                    this.isBackgrounded = true
                    this.qualityLevel = 0
                }
                val now = SystemClock.elapsedRealtime()
                val nextQ = nextRetryCount(this.lastSeekPosition, behind, this.isBackgrounded, this.qualityLevel)
                this.qualityLevel = nextQ
                val quality = nextQ
                // Saved after the call so the next tick passes this tick's gap as the previous
                // one.
                this.lastSeekPosition = behind
                // Reached only after a gap of 60 s or more has set isBackgrounded, once the gap
                // has fallen to 40 s or less and 75 s have passed since lastUpdateMs.
                if (this.isBackgrounded && behind <= 40_000L && quality >= 2 && now - this.lastUpdateMs >= 75_000L) {
                    val current = this.currentServer
                    if (current != null) {
                        val tried = this.triedChannels
                        val candidates = this.servers.filter { it.id !in tried }
                        StreamProvider2.launchPrefetch(candidates, current, true)
                        this.isBackgrounded = false
                        this.qualityLevel = 0
                        this.isFirstLoad = false
                        this.lastPositionMs = now
                        this.lastUpdateMs = now
                    }
                } else if ((this.isFirstLoad || now - this.lastPositionMs >= 60_000L) && behind <= 12_000L) {
                    val current = this.currentServer
                    if (current != null) {
                        val tried = this.triedChannels
                        val candidates = this.servers.filter { it.id !in tried }
                        StreamProvider2.launchPrefetch(candidates, current, false)
                        this.isFirstLoad = false
                        this.lastPositionMs = now
                    }
                }
            }
        }
        val jobActive = ctx[Job]?.isActive
        if (jobActive == false) break
        delay(2000L)
    }
}
