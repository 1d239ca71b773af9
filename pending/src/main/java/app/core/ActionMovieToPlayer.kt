/*
 * Supplies the navigation action from the movie screen to the player, with the id, title, subtitle
 * and video type packed into the argument Bundle under those key names.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video.Type
import java.io.Serializable

data class ActionMovieToPlayer(
    private val id: String,
    private val title: String,
    private val subtitle: String,
    private val videoType: Type
) : NavDirections {
    override fun getActionId() = R.id.action_movie_to_player

    override fun getArguments() = Bundle().apply {
        putString("id", this@ActionMovieToPlayer.id)
        putString("title", this@ActionMovieToPlayer.title)
        putString("subtitle", this@ActionMovieToPlayer.subtitle)
        // The branch depends only on the declared class Type, not on the value. Parcelable is
        // tried before Serializable, and a Type that is neither makes every getArguments call
        // throw.
        if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
            putParcelable("videoType", this@ActionMovieToPlayer.videoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
            putSerializable("videoType", this@ActionMovieToPlayer.videoType as Serializable)
        } else {
            throw UnsupportedOperationException(Type::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
    }
}
