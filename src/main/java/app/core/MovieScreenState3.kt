package app.core

import com.lanrevan.clonex.adapters.AppAdapter

/** What the TV movies home shows: loading, or the items of its list. */
sealed class MovieScreenState3 {
    object Loading : MovieScreenState3()

    data class MoviesLoaded(val seasonItems: List<AppAdapter.Item>) : MovieScreenState3()
}
