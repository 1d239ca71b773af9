/*
 * Collects content load states while the fragment is at least STARTED and switches between the
 * recycler, the progress bar and the empty/error text. Each state clears any view left visible by
 * the previous one. uiState.value is read once, so the flow collected is the contentState present
 * when collection starts.
 */
package app.core

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.home.MoviesHomeMobileFragment

suspend fun MoviesHomeMobileFragment.collectHomeState() {
    // flowWithLifecycle stops collecting below STARTED and restarts when the fragment returns to
    // STARTED.
    uiState.value.contentState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
        when (state) {
            ContentLoadState.Loading -> {
                movieRecycler.isVisible = false
                binding.emptyText.isVisible = false
                binding.progressBar.isVisible = true
            }

            is ContentLoadState.RowsLoaded -> {
                adapter.submitList(state.rows)
                binding.progressBar.isVisible = false
                // An empty row list hides the recycler and shows the empty text instead.
                movieRecycler.isVisible = state.rows.isNotEmpty()
                binding.emptyText.isVisible = state.rows.isEmpty()
            }

            is ContentLoadState.LoadFailed -> {
                // Clearing the list keeps rows from an earlier load from staying in the adapter
                // after a failure.
                adapter.submitList(emptyList())
                binding.progressBar.isVisible = false
                movieRecycler.isVisible = false
                binding.emptyText.apply {
                    // Falls back to a generic text when the failure carries no message.
                    text = state.cause.message ?: "No se pudo cargar el contenido."
                    isVisible = true
                }
            }
        }
    }
}
