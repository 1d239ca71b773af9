/*
 * Builds the navigation directions that leave the mobile search screen. Each nested data class
 * pairs one action id from R with a fresh Bundle of its arguments, stored under fixed string keys.
 * Callers use the companion factories, which return plain NavDirections, and the navigation
 * controller reads getActionId and getArguments from the result. The provider route is delegated
 * to NavMainGraphMobileDirections instead of being declared here.
 */
package com.lanrevan.clonex.fragments.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphMobileDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its nested classes and
 * companion are used.
 */
public class SearchMobileFragmentDirections private constructor() {
  public data class ActionSearchToTvShow(
    public val id: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_search_to_tv_show

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The destination reads its arguments by key, so renaming "id" here breaks that lookup.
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
     * A new Bundle is built on each call, so changes a caller makes to one result do not reach
     * later calls.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // The check runs on the class Video.Type, not on this value, so every call takes the same
        // branch; Parcelable wins if the type implements both.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putParcelable("videoType", this.videoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
          result.putSerializable("videoType", this.videoType as Serializable)
        } else {
          // Reached only when Video.Type implements neither interface, so the error appears when
          // getArguments is called, not when the direction is created.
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
     * Hands back the graph-wide providers action, so there is no nested class for it in this file.
     */
    public fun actionGlobalProviders(): NavDirections =
        NavMainGraphMobileDirections.actionGlobalProviders()

    /**
     * All four arguments are required and non-null, and they map one to one onto the Bundle keys
     * of ActionSearchToPlayer.
     */
    public fun actionSearchToPlayer(
      id: String,
      title: String,
      subtitle: String,
      videoType: Video.Type
    ): NavDirections = ActionSearchToPlayer(id, title, subtitle, videoType)
  }
}
