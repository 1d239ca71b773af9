/*
 * Builds the navigation requests that leave the movie screen. Each companion factory wraps its
 * arguments in a data class. That class's getActionId names the graph action, and its getArguments
 * packs the values into a new Bundle under fixed string keys. A fresh Bundle is made on every
 * getArguments call, so requests share no state. The global providers route is not declared here
 * and is delegated to NavMainGraphMobileDirections.
 */
package com.lanrevan.clonex.fragments.movie

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphMobileDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

/**
 * The private constructor leaves the class as a namespace, so callers can reach the directions
 * only through the companion factories.
 */
class MovieMobileFragmentDirections private constructor() {
  data class ActionMovieToPlayer(
    val id: String,
    val title: String,
    val subtitle: String,
    val videoType: Video.Type
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_movie_to_player

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // Reflection on the declared type picks the Bundle writer. An enum falls into the
        // Serializable branch because Java enums implement Serializable. A type that is neither
        // throws here, when getArguments runs, not when the object is constructed.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putParcelable("videoType", this.videoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putSerializable("videoType", this.videoType as Serializable)
        } else {
          throw UnsupportedOperationException(Video.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ActionMovieToTvShow(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_movie_to_tv_show

    /**
     * The tv show, movie and people actions all write a single id string and differ only in the
     * action id they report.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  data class ActionMovieToMovie(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_movie_to_movie

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  data class ActionMovieToPeople(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_movie_to_people

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  companion object {
    fun actionGlobalProviders(): NavDirections =
        NavMainGraphMobileDirections.actionGlobalProviders()

    fun actionMovieToPlayer(
      id: String,
      title: String,
      subtitle: String,
      videoType: Video.Type
    ): NavDirections = ActionMovieToPlayer(id, title, subtitle, videoType)

    fun actionMovieToTvShow(id: String): NavDirections = ActionMovieToTvShow(id)

    fun actionMovieToMovie(id: String): NavDirections = ActionMovieToMovie(id)

    fun actionMovieToPeople(id: String): NavDirections = ActionMovieToPeople(id)
  }
}
