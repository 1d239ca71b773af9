/*
 * After the delay, event type 1 reselects the current channel if one is set, and any other type
 * replays the channel and playlist from the fragment's arguments.
 */
package app.core

// Espera el retardo y actualiza el reproductor si el fragmento sigue activo
object PlayerStateUpdater {

    suspend fun update(delayMs: Long, fragment: com.lanrevan.clonex.fragments.player.PlayerTvFragment, eventType: Int) {
        kotlinx.coroutines.delay(delayMs)
        // Checked after the wait, since the fragment can be detached or lose its view during it.
        if (!fragment.isAdded || fragment.viewBinding == null) return
        when (eventType) {
            1 -> fragment.currentChannel?.let {
                fragment.channelViewModel.select(it, null)
            }
            else -> fragment.channelViewModel.play(
                fragment.channelArgs.channel,
                fragment.channelArgs.playlist
            )
        }
    }
}
