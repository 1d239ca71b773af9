package app.core

/**
 * What a screen shows while its content loads: the spinner, the content, or the error. The
 * favourites' HomeSuccess is one more content state.
 */
interface UiState<out T> {
    object Loading : UiState<Nothing>

    data class Success<T>(val data: T) : UiState<T>

    data class Error(val error: Exception) : UiState<Nothing>
}
