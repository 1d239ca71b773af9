/*
 * Builds navigation requests from the movie screen as data classes that pair a graph action id
 * with a Bundle of string-keyed arguments. The companion factories are the entry points. Each
 * getArguments call builds a new Bundle from the data class fields. The action ids and keys match
 * those used by MovieMobileFragmentDirections, but the global providers action comes from
 * NavMainGraphDirections.
 */
package com.lanrevan.clonex.fragments.movie

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

/**
 * Only the companion factories are meant to be used, because the private constructor blocks
 * creating the outer class.
 */
class MovieTvFragmentDirections private constructor() {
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
        // For example, if Video.Type is an enum with no Parcelable implementation, the first check
        // fails and the second succeeds. The value is then stored with putSerializable under the
        // key videoType.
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
    /**
     * No local data class is built for this action; the result is whatever NavMainGraphDirections
     * returns for the global providers action.
     */
    fun actionGlobalProviders(): NavDirections =
        NavMainGraphDirections.actionGlobalProviders()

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
