package app.core

// The bases of states whose sealed parents the first commit lacks; written from the states that
// extend them (ErrorState, LoadingEpisodesState, LoadingState3, LoadingState4, SuccessLoadingState).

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
