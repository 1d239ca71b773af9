/*
 * Navigation action from the season screen to the player that packs id, title, subtitle and the
 * video type into the argument Bundle.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video.Type
import java.io.Serializable

data class ActionSeasonToPlayer(
    val id: String,
    val title: String,
    val subtitle: String,
    val videoType: Type
) : NavDirections {
    override fun getActionId(): Int
        = R.id.action_season_to_player

    override fun getArguments(): Bundle
        = Bundle().apply {
            putString("id", this@ActionSeasonToPlayer.id)
            putString("title", this@ActionSeasonToPlayer.title)
            putString("subtitle", this@ActionSeasonToPlayer.subtitle)
            // The check is on the Type class, not the value, so every instance takes the same
            // branch; Parcelable wins when both apply, and a Kotlin enum Type lands in the
            // Serializable branch.
            if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
                putParcelable("videoType", videoType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
                putSerializable("videoType", videoType as Serializable)
            } else {
                // Thrown only when getArguments is called, so the error appears at navigation time
                // rather than at construction.
                throw UnsupportedOperationException(
                    Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
}
