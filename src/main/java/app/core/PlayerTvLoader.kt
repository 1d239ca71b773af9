package app.core

import com.lanrevan.clonex.fragments.player.PlayerTvFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Resuelve el canal en segundo plano y lo entrega al fragmento. */
internal suspend fun loadPlayerTv(f: PlayerTvFragment) {
    val viewModel = f.channelViewModel
    // A null channel ends here; loadChannel then runs back on the caller's dispatcher.
    val channel = withContext(Dispatchers.IO) { viewModel.resolveChannel() } ?: return
    f.loadChannel(channel)
}
