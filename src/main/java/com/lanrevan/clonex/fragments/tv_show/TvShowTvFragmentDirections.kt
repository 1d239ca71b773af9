/*
 * Builds the navigation actions that lead away from the TV show screen, each one a data class
 * pairing a fixed action id with a Bundle of its arguments stored under named keys. Callers use
 * the companion factories, which return these classes typed only as NavDirections. Navigation code
 * then reads getActionId and getArguments. Each call to getArguments builds a new Bundle from the
 * stored properties, so no state is shared between calls or actions.
 */
package com.lanrevan.clonex.fragments.tv_show

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; only the nested classes and the
 * companion are used.
 */
class TvShowTvFragmentDirections private constructor() {
  data class ActionTvShowToPlayer(
    val id: String,
    val title: String,
    val subtitle: String,
    val videoType: Video.Type
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_tv_show_to_player

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // The check looks at the class, not the value, so every call takes the same branch.
        // Parcelable is tried first. An enum class is Serializable through java.lang.Enum, so it
        // takes the second branch unless it also implements Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putParcelable("videoType", this.videoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putSerializable("videoType", this.videoType as Serializable)
        } else {
          // This is thrown when getArguments runs, not when the action is built.
          throw UnsupportedOperationException(Video.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ActionTvShowToSeason(
    val tvShowId: String,
    val tvShowTitle: String,
    val tvShowPoster: String?,
    val tvShowBanner: String?,
    val seasonId: String,
    val seasonNumber: Int,
    val seasonTitle: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_tv_show_to_season

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("tvShowId", this.tvShowId)
        result.putString("tvShowTitle", this.tvShowTitle)
        // Poster, banner and seasonTitle may be null; putString still writes the key, with a null
        // value.
        result.putString("tvShowPoster", this.tvShowPoster)
        result.putString("tvShowBanner", this.tvShowBanner)
        result.putString("seasonId", this.seasonId)
        result.putInt("seasonNumber", this.seasonNumber)
        result.putString("seasonTitle", this.seasonTitle)
        return result
      }
  }

  /**
   * This class and the next two each carry one id under the key "id" and differ only in their
   * action id.
   */
  data class ActionTvShowToMovie(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_tv_show_to_movie

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  data class ActionTvShowToPeople(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_tv_show_to_people

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  data class ActionTvShowToTvShow(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_tv_show_to_tv_show

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  companion object {
    fun actionTvShowToPlayer(
      id: String,
      title: String,
      subtitle: String,
      videoType: Video.Type
    ): NavDirections = ActionTvShowToPlayer(id, title, subtitle, videoType)

    fun actionTvShowToSeason(
      tvShowId: String,
      tvShowTitle: String,
      tvShowPoster: String?,
      tvShowBanner: String?,
      seasonId: String,
      seasonNumber: Int,
      seasonTitle: String?
    ): NavDirections = ActionTvShowToSeason(tvShowId, tvShowTitle, tvShowPoster, tvShowBanner,
        seasonId, seasonNumber, seasonTitle)

    fun actionTvShowToMovie(id: String): NavDirections = ActionTvShowToMovie(id)

    fun actionTvShowToPeople(id: String): NavDirections = ActionTvShowToPeople(id)

    fun actionTvShowToTvShow(id: String): NavDirections = ActionTvShowToTvShow(id)

    /**
     * This forwards to the graph-wide factory, so the global action can be reached through this
     * companion too.
     */
    fun actionGlobalProviders(): NavDirections = NavMainGraphDirections.actionGlobalProviders()
  }
}
