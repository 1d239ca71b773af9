/*
 * Produces navigation requests from the TV home screen to the movie, TV show and player
 * destinations, and exposes a global providers action. Every request is a data class holding its
 * arguments, with a fixed R action id and a Bundle assembled when getArguments is called. Callers
 * reach them only through the companion factories, because the outer class cannot be instantiated.
 * The keys and action ids are the same as in the mobile directions; only the graph used for the
 * global action differs.
 */
package com.lanrevan.clonex.fragments.home

import android.os.Bundle
import android.os.Parcelable
import com.lanrevan.clonex.NavMainGraphDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable
import androidx.navigation.NavDirections

class HomeTvFragmentDirections private constructor() {
    /**
     * Holds only the string id that the movie destination receives under the key "id".
     */
    data class ActionHomeToMovie(
        val id: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_home_to_movie

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("id", this.id)
                return result
            }
    }

    data class ActionHomeToTvShow(
        val id: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_home_to_tv_show

        override fun getArguments(): Bundle {
                val result = Bundle()
                // A new Bundle is returned on each call, so changes made to it by a caller do not
                // touch this object.
                result.putString("id", this.id)
                return result
            }
    }

    data class ActionHomeToPlayer(
        val id: String,
        val title: String,
        val subtitle: String,
        val videoType: Video.Type
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_home_to_player

        /**
         * Strings go in first; the video type then goes through a type check, because Bundle needs
         * a Parcelable or Serializable value for it.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("id", this.id)
                result.putString("title", this.title)
                result.putString("subtitle", this.subtitle)
                // The video type is stored as Parcelable if possible, otherwise as Serializable
                if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
                    result.putParcelable("videoType", this.videoType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
                    result.putSerializable("videoType", this.videoType as Serializable)
                } else {
                    // Reached only when Video.Type implements neither interface; the exception
                    // carries that class's name so the failing type is identifiable.
                    throw UnsupportedOperationException(Video.Type::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Delegates to the main graph's directions instead of the mobile graph's, which is the one
         * difference from the mobile version of this class.
         */
        fun actionGlobalProviders(): NavDirections =
                NavMainGraphDirections.actionGlobalProviders()

        fun actionHomeToMovie(id: String): NavDirections = ActionHomeToMovie(id)

        fun actionHomeToTvShow(id: String): NavDirections = ActionHomeToTvShow(id)

        fun actionHomeToPlayer(
            id: String,
            title: String,
            subtitle: String,
            videoType: Video.Type
        ): NavDirections = ActionHomeToPlayer(id, title, subtitle, videoType)
    }
}
