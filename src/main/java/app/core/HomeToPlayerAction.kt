/*
 * Navigation directions that carry an id, title, subtitle and video type to the player
 * destination. getArguments packs them into a Bundle under fixed keys, which the receiving side
 * must read by the same names. Equality and hashing cover all four fields, so two actions with the
 * same values are interchangeable.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

/**
 * Navigation directions for the action [R.id.action_home_to_player].
 */
class HomeToPlayerAction(
    public val id: String,
    public val title: String,
    public val subtitle: String,
    public val videoType: Video.Type
) : NavDirections {
    public override fun getActionId(): Int = R.id.action_home_to_player

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // The check is on the class Video.Type, not on the value. If Video.Type is an enum, it
        // takes the Serializable branch, because every Java enum is Serializable.
        if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
            result.putParcelable("videoType", this.videoType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
            result.putSerializable("videoType", this.videoType as Serializable?)
        } else {
            // When the type is neither Parcelable nor Serializable, this throws on every call.
            throw UnsupportedOperationException(Video.Type::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as HomeToPlayerAction

        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (videoType != other.videoType) return false

        return true
    }

    public override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next field, so the field order changes the
        // hash.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + videoType.hashCode()
        return result
    }

    public override fun toString(): String =
        "ActionHomeToPlayer(id=" + id + ", title=" + title + ", subtitle=" + subtitle + ", videoType=" + videoType + ")"
}
