package app.core

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import kotlinx.coroutines.delay

class PlayerCountdown(
    private val holder: Holder,
    private val fragment: PlayerMobileFragment,
    private val episode: Episode
) {
    /**
     * Progress is ten times the seconds left. A holder starting at zero or below plays the next
     * episode immediately.
     */
    suspend fun run() {
        while (holder.value > 0) {
            val layout = fragment.binding!!.playerLayout as PlayerLayoutBinding
            layout.countdownText.text = holder.value.toString()
            val layout2 = fragment.binding!!.playerLayout as PlayerLayoutBinding
            layout2.countdownProgress.progress = holder.value * 10
            delay(1000L)
            holder.value--
        }
        PlayerMobileFragment.playNextEpisode(fragment, episode)
    }
}
