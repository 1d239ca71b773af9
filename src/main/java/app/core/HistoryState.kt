package app.core

import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Movie

/** The history screen's state: loading, the watched movies and episodes, or an error. */
interface HistoryState

object HistoryLoadingState : HistoryState

data class HistoryLoaded(@JvmField val movies: List<Movie>, @JvmField val episodes: List<Episode>) : HistoryState

data class HistoryError(val error: Throwable) : HistoryState
