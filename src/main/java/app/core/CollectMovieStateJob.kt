/*
 * Renders the view model's uiState on the fragment only while its lifecycle is at least STARTED,
 * since flowWithLifecycle stops collecting below that and restarts on return. Loading shows the
 * empty-screen gradient and the progress bar; MoviesLoaded submits seasonItems to moviesAdapter
 * and hides the bar.
 */
package app.core

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.R
import com.lanrevan.clonex.fragments.home.MoviesHomeTvFragment

suspend fun collectMovieStateJob(fragment: MoviesHomeTvFragment) {
    fragment.viewModelLazy.value.uiState.flowWithLifecycle(
        fragment.lifecycle,
        Lifecycle.State.STARTED
    ).collect { it ->
        when (it) {
            MovieScreenState3.Loading -> {
                fragment.rootLayout.setBackgroundResource(R.drawable.gradient_empty_screen)
                fragment.progressBar.visibility = View.VISIBLE
            }

            is MovieScreenState3.MoviesLoaded -> {
                fragment.moviesAdapter.submitList(it.seasonItems)
                fragment.progressBar.visibility = View.GONE
            }
        }
    }
}
