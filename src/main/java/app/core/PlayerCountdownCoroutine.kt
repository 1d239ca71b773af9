package app.core

import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlayerCountdownCoroutine(
    private val state: CountdownState,
    private val fragment: PlayerTvFragment,
    private val nextEpisode: Episode,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Ticks once per second, then moves on to the next episode; stops once the view is gone.
        while (state.remaining > 0) {
            // Returns without showing the next episode once the view is gone.
            val b = fragment.viewBinding ?: return
            b.resetCW.countdownText.text = state.remaining.toString()
            // Scaled by 10, so 5 seconds left sets progress 50.
            fragment.viewBinding!!.resetCW.countdownProgress.setProgress(state.remaining * 10)
            delay(1000L)
            state.remaining--
        }
        fragment.showNextEpisode(nextEpisode)
    }
}
