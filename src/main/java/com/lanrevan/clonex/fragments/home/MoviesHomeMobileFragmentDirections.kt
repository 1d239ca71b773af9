package com.lanrevan.clonex.fragments.home

import androidx.navigation.NavDirections
import app.core.ActionMoviesHomeToMovie
import app.core.ActionMoviesHomeToTvShow
import app.core.MoviesHomeToGenreAction
import com.lanrevan.clonex.NavMainGraphMobileDirections

/** The movies home's actions (graph destination movies_home); the action classes are the first commit's. */
class MoviesHomeMobileFragmentDirections private constructor() {
    companion object {
        fun actionGlobalProviders(): NavDirections = NavMainGraphMobileDirections.actionGlobalProviders()

        fun actionMoviesHomeToGenre(id: String, name: String): NavDirections = MoviesHomeToGenreAction(id, name)

        fun actionMoviesHomeToMovie(id: String): NavDirections = ActionMoviesHomeToMovie(id)

        fun actionMoviesHomeToTvShow(id: String): NavDirections = ActionMoviesHomeToTvShow(id)
    }
}
