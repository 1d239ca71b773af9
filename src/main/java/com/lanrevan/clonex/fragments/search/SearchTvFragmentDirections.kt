/*
 * Builds the navigation directions that leave the TV search screen, with the same actions and
 * argument keys as the mobile search directions. Each nested data class returns one action id from
 * R and packs its fields into a new Bundle under fixed string keys. Callers go through the
 * companion factories, which return plain NavDirections for the navigation controller to read. The
 * providers route comes from NavMainGraphDirections, the TV counterpart of the mobile graph.
 */
package com.lanrevan.clonex.fragments.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

/**
 * This class is only a namespace; the private constructor stops instances from being made.
 */
public class SearchTvFragmentDirections private constructor() {
  public data class ActionSearchToTvShow(
    public val id: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_search_to_tv_show

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public data class ActionSearchToGenre(
    public val id: String,
    public val name: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_search_to_genre

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Both "id" and "name" are written as strings, so a destination reading either key under
        // another type would not find it.
        result.putString("id", this.id)
        result.putString("name", this.name)
        return result
      }
  }

  public data class ActionSearchToMovie(
    public val id: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_search_to_movie

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        return result
      }
  }

  public data class ActionSearchToPlayer(
    public val id: String,
    public val title: String,
    public val subtitle: String,
    public val videoType: Video.Type
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_search_to_player

    /**
     * The player action carries three strings plus the video type, which is the only argument here
     * that is not a String.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // The type test uses Video.Type's class, not this instance, so the branch taken is fixed
        // for all calls and Parcelable is checked first.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putParcelable("videoType", this.videoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putSerializable("videoType", this.videoType as Serializable)
        } else {
          // Only reached if Video.Type is neither Parcelable nor Serializable, so navigation to
          // the player fails as soon as the arguments are requested.
          throw UnsupportedOperationException(Video.Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionSearchToTvShow(id: String): NavDirections =
        ActionSearchToTvShow(id)

    public fun actionSearchToGenre(id: String, name: String): NavDirections =
        ActionSearchToGenre(id, name)

    public fun actionSearchToMovie(id: String): NavDirections = ActionSearchToMovie(id)

    /**
     * Delegates to the shared graph's providers action instead of declaring a local one.
     */
    public fun actionGlobalProviders(): NavDirections =
        NavMainGraphDirections.actionGlobalProviders()

    /**
     * Like the other factories, it returns the NavDirections interface and hides the concrete data
     * class from callers.
     */
    public fun actionSearchToPlayer(
      id: String,
      title: String,
      subtitle: String,
      videoType: Video.Type
    ): NavDirections = ActionSearchToPlayer(id, title, subtitle, videoType)
  }
}
