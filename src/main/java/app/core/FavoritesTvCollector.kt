package app.core

import androidx.lifecycle.whenStarted
import com.lanrevan.clonex.fragments.favorites.FavoritesTvFragment

suspend fun FavoritesTvFragment.collectFavorites() {
    // Collects only while the view is at least STARTED, and pauses while it is not.
    viewLifecycleOwner.lifecycle.whenStarted {
        (viewModel.value as ChannelSource).uiState.collect { state ->
            FragmentStateRenderer(1, this@collectFavorites).emit(state)
        }
    }
}
