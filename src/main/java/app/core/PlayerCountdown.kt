/*
 * Ticks a shared counter down once a second, showing it and a progress value in the next-episode
 * overlay, then plays the next episode. Holding the counter in a Ref means changes made elsewhere
 * are seen at the next check.
 */
package app.core

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.lanrevan.clonex.models.Episode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

class PlayerCountdown(
    private val holder: Ref.IntRef,
    private val fragment: PlayerMobileFragment,
    private val episode: Episode
) {
    suspend fun run() {
        while (holder.element > 0) {
            val layout = fragment.binding!!.nextEpisodeOverlay
            layout.tvCountdown.text = holder.element.toString()
            val layout2 = fragment.binding!!.nextEpisodeOverlay
            // Progress is ten times the count, so 7 shows 70.
            layout2.countdownProgress.progress = holder.element * 10
            delay(1000L)
            holder.element--
        }
        // This is reached even when the counter starts at zero or below.
        PlayerMobileFragment.playNextEpisode(fragment, episode)
    }
}
