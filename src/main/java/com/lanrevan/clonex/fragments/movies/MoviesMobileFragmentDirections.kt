/*
 * Builds navigation requests for the mobile movies screen: the movie-detail action stores the
 * movie id as a Bundle string under "id", and the providers action is delegated to the mobile main
 * graph's directions.
 */
package com.lanrevan.clonex.fragments.movies

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphMobileDirections
import com.lanrevan.clonex.R

class MoviesMobileFragmentDirections private constructor() {
  data class ActionMoviesToMovie(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_movies_to_movie

    /**
     * A fresh Bundle is built on every call, so callers never share argument state.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }

    override fun toString(): String = "ActionMoviesToMovie(id=${this.id})"
  }

  companion object {
    fun actionGlobalProviders(): NavDirections =
        NavMainGraphMobileDirections.actionGlobalProviders()

    fun actionMoviesToMovie(id: String): NavDirections = ActionMoviesToMovie(id)
  }
}
