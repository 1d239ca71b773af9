/*
 * Runs the stream unlock on the IO dispatcher, then, back on the caller's context, reloads the
 * fragment's channel or reports failure.
 */
package app.core

import com.lanrevan.clonex.fragments.player.PlayerTvFragment

/**
 * Tries to unlock the stream in the background; on success reloads the current channel,
 * otherwise shows an error toast.
 */
@Throws(Exception::class)
suspend fun playerTvUnlockTask(fragment: PlayerTvFragment) {
        val success =
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                app.tv.ChannelManifestRetry.unlockTvStream()
            }
        // The unlock can outlast the fragment, so it must still be attached and have a view
        // binding before the channel is touched.
        if (success && fragment.isAdded && fragment.viewBinding != null) {
            // With no current channel, the channel is loaded afresh from the fragment's arguments.
            fragment.getCurrentChannel()?.let { ch ->
                fragment.getChannelViewModel().setCurrentChannel(
                    ch,
                    null
                )
            } ?: fragment.getChannelViewModel().loadChannel(
                channelId = fragment.getChannelArgs().channelId,
                sourceUrl = fragment.getChannelArgs().sourceUrl
            )
        } else if (fragment.isAdded) {
            // Shown on failure, or on success once the binding is gone; requireContext relies on
            // the isAdded check.
            android.widget.Toast.makeText(
                fragment.requireContext(),
                "No se pudo desbloquear la transmisión",
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
}
