package app.core

// The bases of states whose sealed parents the first commit lacks, and a state it names nowhere else;
// written from the states that extend them and from ErrorEmitter.

/** A result: ErrorState is its error. */
abstract class ResultState

/** A channel's episodes request: LoadingEpisodesState is its loading state. */
abstract class ChannelRequest

/** A screen state: LoadingState3 is its loading state. */
abstract class UiState2

/** A save of items: LoadingState4 is its loading state. */
abstract class ItemSaveRequest

/** The continue-watching lookup: SuccessLoadingState holds the movie it found. */
abstract class ContinueWatchingSource

/** A failed load, as ErrorEmitter emits it (the history's is HistoryError). */
data class LoadError(val error: Throwable)
