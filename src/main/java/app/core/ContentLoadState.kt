package app.core

import com.lanrevan.clonex.models.Category

/** What the home feed shows: loading, the provider's rows, or why they failed to load. */
sealed class ContentLoadState {
    object Loading : ContentLoadState()

    data class RowsLoaded(val rows: List<Category>) : ContentLoadState()

    data class LoadFailed(val cause: Exception) : ContentLoadState()
}
