/*
 * Navigation directions for the favorites-to-player action: they hold a content id, a title, a
 * fixed subtitle and a video type, and pack them into a Bundle under the keys the player
 * destination reads. Equality, hashing and toString cover all four values, so two directions built
 * from the same data compare equal and hash alike.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

class ActionFavoritesToPlayer(
    val contentId: String,
    val title: String,
    videoType: MovieSummary
) : NavDirections {
    /**
     * Never taken from the constructor, so every instance carries this same subtitle.
     */
    val subtitle: String = "Canal en vivo"
    val videoType: Video.Type = videoType
    override val actionId: Int
        get() = R.id.action_favorites_to_player

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("id", contentId)
            result.putString("title", title)
            result.putString("subtitle", subtitle)
            // The check is made on the class, not on the value: if Video.Type implements
            // Parcelable it is stored as a parcelable, else as a serializable, and a type with
            // neither makes every read of arguments throw.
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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val otherActionFavoritesToPlayer = other as ActionFavoritesToPlayer
        if (contentId != other.contentId) return false
        if (title != otherActionFavoritesToPlayer.title) return false
        if (subtitle != other.subtitle) return false
        if (videoType != otherActionFavoritesToPlayer.videoType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + videoType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionFavoritesToPlayer(id=${contentId}, title=${title}, subtitle=${subtitle}, videoType=${videoType})"
    }
}
