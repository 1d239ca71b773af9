/*
 * Builds the navigation actions available from the season screen: a player action that carries an
 * id, a title, a subtitle and a video type, and a global providers action taken from
 * NavMainGraphDirections. Callers obtain them only through the companion's factory methods,
 * because the private constructor allows no instances.
 */
package com.lanrevan.clonex.fragments.season

import android.os.Bundle
import android.os.Parcelable
import com.lanrevan.clonex.NavMainGraphDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable
import androidx.navigation.NavDirections

class SeasonTvFragmentDirections private constructor() {
    data class ActionSeasonToPlayer(
        val id: String,
        val title: String,
        val subtitle: String,
        val videoType: Video.Type
    ) : NavDirections {
        /**
         * Must name an action defined for this destination in the navigation graph, otherwise
         * navigating with it fails.
         */
        override fun getActionId() = R.id.action_season_to_player

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments() = Bundle().apply {
            putString("id", this@ActionSeasonToPlayer.id)
            putString("title", this@ActionSeasonToPlayer.title)
            putString("subtitle", this@ActionSeasonToPlayer.subtitle)
            // Checks the class Video.Type at runtime and tries Parcelable before Serializable. If
            // the type implements neither, building the arguments throws
            // UnsupportedOperationException, so the player action cannot be used.
            if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
                putParcelable("videoType", this@ActionSeasonToPlayer.videoType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
                putSerializable("videoType", this@ActionSeasonToPlayer.videoType as Serializable)
            } else {
                throw UnsupportedOperationException(Video.Type::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    companion object {
        fun actionGlobalProviders(): NavDirections =
            NavMainGraphDirections.actionGlobalProviders()

        /**
         * Returned as the NavDirections interface, so callers see only the action id and the
         * argument Bundle.
         */
        fun actionSeasonToPlayer(
            id: String,
            title: String,
            subtitle: String,
            videoType: Video.Type
        ): NavDirections = ActionSeasonToPlayer(id, title, subtitle, videoType)
    }
}
