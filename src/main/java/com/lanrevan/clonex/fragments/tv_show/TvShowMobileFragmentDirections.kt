/*
 * Builds the navigation actions that leave the TV show screen. Each nested data class pairs one
 * action id with a Bundle of its arguments under fixed string keys, and the companion factories
 * construct them and return them as NavDirections. The navigation library reads a NavDirections
 * through getActionId and getArguments. The Bundle keys must match the argument names the
 * destination reads.
 */
package com.lanrevan.clonex.fragments.tv_show

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphMobileDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; callers use only its nested types
 * and companion.
 */
class TvShowMobileFragmentDirections private constructor() {
  data class ActionTvShowToMovie(
    val id: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_tv_show_to_movie

    /**
     * Builds a new Bundle on every call, so changing the returned Bundle never affects later
     * calls.
     */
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
        // The check runs on the declared class, not on the value. Parcelable wins over
        // Serializable. If Video.Type is an enum it takes the Serializable branch, since every
        // Java enum is Serializable. Otherwise getArguments throws when it is called, not when the
        // action is constructed.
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
        // Null poster, banner or season title is still stored under its key as a null string, so
        // the key is present.
        result.putString("tvShowPoster", this.tvShowPoster)
        result.putString("tvShowBanner", this.tvShowBanner)
        result.putString("seasonId", this.seasonId)
        // seasonNumber is the only non-string argument in this file, so the destination must read
        // it as an int.
        result.putInt("seasonNumber", this.seasonNumber)
        result.putString("seasonTitle", this.seasonTitle)
        return result
      }
  }

  data class ActionTvShowToTvShow(
    val id: String
  ) : NavDirections {
    /**
     * Leads from a show to another show screen, which gets its own id argument.
     */
    override fun getActionId(): Int = R.id.action_tv_show_to_tv_show

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  /**
   * Factories return the NavDirections interface, so callers never depend on the concrete classes.
   * Data classes make two actions equal when their arguments match.
   */
  companion object {
    /**
     * Delegates to the main graph's global action, so it carries whatever id and arguments that
     * action defines.
     */
    public fun actionGlobalProviders(): NavDirections =
        NavMainGraphMobileDirections.actionGlobalProviders()

    public fun actionTvShowToTvShow(id: String): NavDirections = ActionTvShowToTvShow(id)

    public fun actionTvShowToMovie(id: String): NavDirections = ActionTvShowToMovie(id)

    public fun actionTvShowToSeason(
      tvShowId: String,
      tvShowTitle: String,
      tvShowPoster: String?,
      tvShowBanner: String?,
      seasonId: String,
      seasonNumber: Int,
      seasonTitle: String?,
    ): NavDirections = ActionTvShowToSeason(tvShowId, tvShowTitle, tvShowPoster, tvShowBanner,
        seasonId, seasonNumber, seasonTitle)

    public fun actionTvShowToPeople(id: String): NavDirections = ActionTvShowToPeople(id)

    public fun actionTvShowToPlayer(
      id: String,
      title: String,
      subtitle: String,
      videoType: Video.Type,
    ): NavDirections = ActionTvShowToPlayer(id, title, subtitle, videoType)
  }
}
