package app.core

/**
 * What a screen shows while its content loads: the spinner, the content, or the error. The
 * favourites' HomeSuccess is one more content state.
 */
interface UiState<out T> {
    object Loading : UiState<Nothing>

    // Not data classes: each answer is a new state, so a state flow passes on a second answer equal
    // to the first (the search screen shows its spinner and waits for the next state).
    class Success<T>(val data: T) : UiState<T>

    class Error(val error: Exception) : UiState<Nothing>
}
