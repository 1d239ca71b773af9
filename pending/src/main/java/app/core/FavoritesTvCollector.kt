package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.favorites.FavoritesTvFragment

private suspend fun FavoritesTvFragment.collectFavorites() {
    // Collects only while the view is at least STARTED, and restarts when it returns.
    viewModel.flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { state ->
        handleState(state)
    }
}
