package com.lanrevan.clonex.fragments.detail

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import app.core.ClickHandler
import app.core.MovieRowHolder
import app.core.TrailerClickListener
import app.core.UiState
import com.lanrevan.clonex.adapters.viewholders.TvShowViewHolder
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Show
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.format

/** What the movie, TV show and season screens share: the loading block and the rows they list. */
object DetailRows {

    /**
     * Shows the loading block's spinner while loading, its error text and retry (one group) on
     * failure, and hides the block once the item is there. Returns the item on success.
     */
    fun <T> showState(state: UiState<T>?, root: View, progress: ProgressBar, retryGroup: View, error: TextView): T? {
        root.visibility = if (state is UiState.Success) View.GONE else View.VISIBLE
        progress.visibility = if (state == null || state is UiState.Loading) View.VISIBLE else View.GONE
        retryGroup.visibility = if (state is UiState.Error) View.VISIBLE else View.GONE
        if (state is UiState.Error) error.text = state.error.message
        return (state as? UiState.Success<T>)?.data
    }

    /** Year, quality and runtime, as far as the provider gives them. */
    fun info(year: java.util.Calendar?, quality: String?, runtime: Int?): String =
        listOfNotNull(year?.format("yyyy"), quality, runtime?.let { "$it min" }).joinToString(" · ")

    fun navigate(fragment: Fragment, directions: NavDirections) {
        NavHostFragment.findNavController(fragment).navigate(directions)
    }

    /**
     * The header's trailer button: the first commit's row listeners (TrailerClickListener for a movie,
     * ClickHandler for a TV show, both kind 0: the trailer dialog, or a toast when there is none), on a
     * row holder of the screen that carries the item.
     */
    fun showTrailer(fragment: Fragment, movie: Movie) {
        val holder = MovieRowHolder(ViewBinding { fragment.requireView() }).also { it.movie = movie }
        TrailerClickListener(holder, 0).onClick(fragment.requireView())
    }

    fun showTrailer(fragment: Fragment, show: TvShow) {
        val holder = TvShowViewHolder(ViewBinding { fragment.requireView() }).also { it.tvShow = show }
        ClickHandler(holder, 0).onClick(fragment.requireView())
    }

    /** Recommendations: a movie opens the movie screen, a show the TV show screen. */
    fun recommendations(shows: List<Show>, toMovie: (String) -> NavDirections, toTvShow: (String) -> NavDirections, fragment: Fragment) =
        shows.mapNotNull { show ->
            when (show) {
                is Movie -> DetailAdapter.Row.Line(show.title) { navigate(fragment, toMovie(show.id)) }
                is TvShow -> DetailAdapter.Row.Line(show.title) { navigate(fragment, toTvShow(show.id)) }
                else -> null
            }
        }
}
