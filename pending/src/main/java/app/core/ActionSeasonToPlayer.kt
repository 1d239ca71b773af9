/*
 * Navigation action to the player destination. It packs a video's id, title, subtitle and type
 * into a new argument bundle each time arguments is read.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

data class ActionSeasonToPlayer(
    val id: String,
    val title: String,
    val subtitle: String,
    val videoType: Video.Type
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_season_to_player

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("id", this.id)
            bundle.putString("title", this.title)
            bundle.putString("subtitle", this.subtitle)
            // Video.Type is checked by reflection on every read. Parcelable is tried before
            // Serializable, and a type that is neither throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
                bundle.putParcelable("videoType", this.videoType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
                bundle.putSerializable("videoType", this.videoType as Serializable)
            } else {
                throw UnsupportedOperationException(Video.Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }
}
