/*
 * Builds navigation targets for leaving the season screen: one to the player, carrying an id,
 * title, subtitle and video type, and one that forwards to the main graph's global providers
 * action. The private constructor leaves the companion's factory functions as the only way in.
 * Each factory returns a NavDirections that supplies an action id and an arguments Bundle.
 */
package com.lanrevan.clonex.fragments.season

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.NavMainGraphMobileDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

class SeasonMobileFragmentDirections private constructor() {
  data class ActionSeasonToPlayer(
    val id: String,
    val title: String,
    val subtitle: String,
    val videoType: Video.Type
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_season_to_player

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // Picks how videoType is stored by checking at runtime whether its class is Parcelable,
        // and otherwise Serializable; an enum type would take the Serializable branch.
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

  companion object {
    fun actionGlobalProviders(): NavDirections =
        NavMainGraphMobileDirections.actionGlobalProviders()

    fun actionSeasonToPlayer(
      id: String,
      title: String,
      subtitle: String,
      videoType: Video.Type
    ): NavDirections = ActionSeasonToPlayer(id, title, subtitle, videoType)
  }
}
