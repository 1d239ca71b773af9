package app.core

/** What a detail screen shows while its item loads: the spinner, the item, or the error. */
sealed class UiState<out T> {
    object Loading : UiState<Nothing>()

    data class Success<T>(val data: T) : UiState<T>()

    data class Error(val error: Exception) : UiState<Nothing>()
}
