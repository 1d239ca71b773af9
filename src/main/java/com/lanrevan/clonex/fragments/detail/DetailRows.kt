package com.lanrevan.clonex.fragments.detail

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.core.UiState
import com.lanrevan.clonex.fragments.dialogs.TrailerFragment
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

    /** The trailer dialog, or a toast when the item has no trailer. */
    fun showTrailer(fragment: Fragment, trailer: String?) {
        if (trailer == null) {
            Toast.makeText(fragment.requireContext(), "Trailer no disponible", Toast.LENGTH_SHORT).show()
            return
        }
        // The dialog reads the URL under "trailer_url", as TrailerFragment.newInstance puts it.
        val dialog = TrailerFragment()
        dialog.arguments = Bundle().apply { putString("trailer_url", trailer) }
        dialog.show(fragment.requireActivity().supportFragmentManager, "TrailerFragment")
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
