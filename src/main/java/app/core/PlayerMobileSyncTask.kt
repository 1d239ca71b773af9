package app.core

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment

@Throws(Exception::class)
suspend fun playerMobileSyncTask(fragment: PlayerMobileFragment) {
        // Once the load timeout has passed, clear the retry state if playback is running.
        kotlinx.coroutines.delay(fragment.loadTimeoutMs)
        if (fragment.isAdded && fragment.binding != null) {
            val p = fragment.player
            if (p != null && p.isPlaying) {
                val elapsedSeconds = fragment.loadTimeoutMs / 1000
                fragment.retryCount = 0
                fragment.retriesExhausted = false
            }
        }
        fragment.networkRetryJob = null
}
