/*
 * Collects favorites UI state while the view lifecycle is at least STARTED, rendering each state
 * through a new FragmentStateRenderer; the cast fails if the view model is not a ChannelSource.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.favorites.FavoritesTvFragment

suspend fun FavoritesTvFragment.collectFavorites() {
    (viewModel.value as ChannelSource).uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
        FragmentStateRenderer(1, this@collectFavorites).emit(state)
    }
}
