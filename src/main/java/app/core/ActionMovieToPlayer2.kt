/*
 * Builds the navigation request that opens the player from the movie screen: the action id, plus a
 * Bundle holding id, title, subtitle and videoType under those key names. How videoType is stored
 * depends on which interface Video.Type implements, and that is checked at runtime on every call.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

/**
 * Navigation action from the movie screen to the player.
 */
data class ActionMovieToPlayer(
    val id: String,
    val title: String,
    val subtitle: String,
    val videoType: Video.Type
) : NavDirections {
    override fun getActionId(): Int = R.id.action_movie_to_player

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", id)
        result.putString("title", title)
        result.putString("subtitle", subtitle)
        // Parcelable is tested first, so a type with both interfaces goes in through
        // putParcelable; if Video.Type is an enum, it is Serializable and takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
            result.putParcelable("videoType", videoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
            result.putSerializable("videoType", videoType as Serializable)
        } else {
            throw UnsupportedOperationException(
                Video.Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }
}
