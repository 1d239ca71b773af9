/*
 * Carries the arguments for one navigation action: the content id, title and video type from the
 * constructor, plus a subtitle that is the same for every instance. getArguments packs all four
 * into a Bundle, and equals, hashCode and toString cover the same four values.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

class FavoritesToPlayerAction(
    val contentId: String,
    val title: String,
    val videoType: Video.Type,
) : NavDirections {
    @IdRes
    override fun getActionId(): Int = R.id.action_favorites_to_player
    /**
     * Set here rather than passed in, but still written to the bundle and counted in equality and
     * hashing.
     */
    val subtitle: String = "Canal en vivo"

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("id", this.contentId)
            result.putString("title", this.title)
            result.putString("subtitle", this.subtitle)
            // The test is on the declared class, not on the value, so every call takes the same
            // branch, and Parcelable wins when both interfaces apply.
            if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
                result.putParcelable("videoType", this.videoType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
                result.putSerializable("videoType", this.videoType as Serializable)
            } else {
                // Reached only when Video.Type implements neither interface, so every call to
                // getArguments would fail.
                throw UnsupportedOperationException(
                    Video.Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FavoritesToPlayerAction) {
            return false
        }
        if (this.contentId != other.contentId) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.subtitle != other.subtitle) {
            return false
        }
        if (this.videoType != other.videoType) {
            return false
        }
        return true
    }

    /**
     * Hashes the same four values that equals compares, so equal actions always hash alike.
     */
    override fun hashCode(): Int {
        var result = this.contentId.hashCode()
        result = 31 * result + this.title.hashCode()
        result = 31 * result + this.subtitle.hashCode()
        result = 31 * result + this.videoType.hashCode()
        return result
    }

    override fun toString(): String {
        // Labels contentId as "id", the same key the bundle uses.
        return "ActionFavoritesToPlayer(id=" + this.contentId + ", title=" + this.title + ", subtitle=" + this.subtitle + ", videoType=" + this.videoType + ")"
    }
}
