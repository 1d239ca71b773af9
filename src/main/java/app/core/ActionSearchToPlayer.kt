/*
 * Gives the navigation action from the search screen to the player; the Bundle uses the same keys
 * and the same Type check as the movie-to-player action.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video.Type
import java.io.Serializable

data class ActionSearchToPlayer(
    private val id: String,
    private val title: String,
    private val subtitle: String,
    private val videoType: Type
) : NavDirections {
    override fun getActionId() = R.id.action_search_to_player

    override fun getArguments() = Bundle().apply {
        putString("id", this@ActionSearchToPlayer.id)
        putString("title", this@ActionSearchToPlayer.title)
        putString("subtitle", this@ActionSearchToPlayer.subtitle)
        // Decided by the declared class Type, not the value. Parcelable wins over Serializable,
        // and if Type is neither, every call to getArguments throws.
        if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
            putParcelable("videoType", this@ActionSearchToPlayer.videoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
            putSerializable("videoType", this@ActionSearchToPlayer.videoType as Serializable)
        } else {
            throw UnsupportedOperationException(Type::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
    }
}
