package app.core

/** A move of the focus on a TV list screen (MoviesStateCollector places the focus on each). */
sealed class TvNavigationState {
    object Moving : TvNavigationState()
}

/** The view model's focus moves, read through the TV movies screen's lazy. */
val Lazy<MoviesViewModel>.navigationState get() = value.navigationState
