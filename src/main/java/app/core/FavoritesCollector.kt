/*
 * Collects the favorites view model's UI state only while the fragment's view lifecycle is at
 * least STARTED, passing each state to a renderer built with 0 and the fragment.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.favorites.FavoritesMobileFragment

final class FavoritesCollector(
    private val fragment: FavoritesMobileFragment,
) {
    suspend fun collect() {
        // The cast throws ClassCastException if the view model is not a ChannelSource.
        val viewModel = fragment.viewModel.value as ChannelSource
        viewModel.uiState
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(FragmentStateRenderer(0, fragment))
    }
}
