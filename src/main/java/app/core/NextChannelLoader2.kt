/*
 * Looks up the next channel on Dispatchers.IO, then either plays it in the fragment or shows a
 * short toast when there is none.
 */
package app.core

import android.widget.Toast
import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend fun NextChannelLoader2(playerTvFragment: PlayerTvFragment) {
    val channelViewModel = playerTvFragment.channelViewModel
    val nextChannel = withContext(Dispatchers.IO, NextChannelTask(channelViewModel, null))
    if (nextChannel != null) {
        // withContext resumes on the caller's dispatcher, so playChannel and the toast run there
        // and not on IO.
        playerTvFragment.playChannel(nextChannel)
    } else {
        Toast.makeText(
                playerTvFragment.requireContext(),
                "No hay canal siguiente", Toast.LENGTH_SHORT)
                .show()
    }
}
