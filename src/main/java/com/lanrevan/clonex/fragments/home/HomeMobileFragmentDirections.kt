/*
 * Builds navigation requests that lead from the mobile home screen to the movie, TV show and
 * player destinations, plus a global providers action. Each nested data class pairs a fixed action
 * id from R with a Bundle that getArguments builds fresh on each call. The companion functions are
 * the entry points and return these objects typed as NavDirections. The outer class has a private
 * constructor, so callers only ever go through the companion.
 */
package com.lanrevan.clonex.fragments.home

import android.os.Bundle
import android.os.Parcelable
import com.lanrevan.clonex.NavMainGraphMobileDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable
import androidx.navigation.NavDirections

class HomeMobileFragmentDirections private constructor() {
    /**
     * As a data class, two requests carrying the same id compare equal and share a hash code.
     */
    data class ActionHomeToMovie(
        val id: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_home_to_movie

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The key "id" must match the argument name that the target destination reads back
                // from its Bundle.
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
         * Four entries are stored: three strings under "id", "title" and "subtitle", plus the
         * video type under "videoType".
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
                    // Both checks test the declared class Video.Type, not the instance, so every
                    // call takes the same branch; if this one is reached, building the arguments
                    // fails on every call.
                    throw UnsupportedOperationException(Video.Type::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Delegates to the mobile graph's directions, so the action id and arguments for providers
         * come from there rather than from this class.
         */
        fun actionGlobalProviders(): NavDirections =
                NavMainGraphMobileDirections.actionGlobalProviders()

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
