/*
 * Describes the navigation from search to the player. actionId names the action, and arguments
 * builds a fresh Bundle each time it is read, holding id, title, subtitle and videoType under
 * those keys for the destination to read back.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

data class ActionSearchToPlayer(
    val id: String,
    val title: String,
    val subtitle: String,
    val videoType: Video.Type,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_search_to_player

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("id", id)
            result.putString("title", title)
            result.putString("subtitle", subtitle)
            // The video type goes in as Parcelable if its class supports it, else as Serializable.
            if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
                result.putParcelable("videoType", videoType as Parcelable)
            } else {
                // The check is on the class, not the value, so it fails the same way for every
                // instance whose type is neither Parcelable nor Serializable.
                if (!Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
                    throw UnsupportedOperationException(
                        Video.Type::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putSerializable("videoType", videoType as Serializable)
            }
            return result
        }
}
