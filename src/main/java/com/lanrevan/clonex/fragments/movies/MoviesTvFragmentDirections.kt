/*
 * Builds navigation requests for the TV movies screen: the movie-detail action puts the id into a
 * Bundle under "id", while the providers action comes from NavMainGraphDirections.
 */
package com.lanrevan.clonex.fragments.movies

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphDirections
import com.lanrevan.clonex.R

class MoviesTvFragmentDirections private constructor() {
  data class ActionMoviesToMovie(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_movies_to_movie

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }

    override fun toString(): String = "ActionMoviesToMovie(id=${this.id})"
  }

  companion object {
    fun actionGlobalProviders(): NavDirections = NavMainGraphDirections.actionGlobalProviders()

    /**
     * Returned as NavDirections, so callers can hand it to navigation without knowing the concrete
     * class.
     */
    fun actionMoviesToMovie(id: String): NavDirections = ActionMoviesToMovie(id)
  }
}
