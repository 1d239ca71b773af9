/*
 * Navigation directions from the TV show screen to the player, carrying id, title, subtitle and
 * video type. The action id selects the navigation route, and getArguments packs the four values
 * into a Bundle under fixed keys.
 */
package app.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrevan.clonex.R
import com.lanrevan.clonex.models.Video
import java.io.Serializable

data class TvShowToPlayerAction(
    val id: String,
    val title: String,
    val subtitle: String,
    val videoType: Video.Type
) : NavDirections {

    override fun getActionId(): Int
        = R.id.action_tv_show_to_player

    override fun getArguments(): Bundle
        {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("title", title)
            bundle.putString("subtitle", subtitle)
            // The check uses the declared class, not the value, so every call takes the same
            // branch. A Parcelable type is stored as parcelable, and otherwise it must be
            // Serializable (enums are) or an exception is thrown.
            if (Parcelable::class.java.isAssignableFrom(Video.Type::class.java)) {
                bundle.putParcelable("videoType", videoType as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Video.Type::class.java)) {
                    throw UnsupportedOperationException(
                        Video.Type::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("videoType", videoType as Serializable)
            }
            return bundle
        }

    override fun toString(): String =
        "ActionTvShowToPlayer(id=$id, title=$title, subtitle=$subtitle, videoType=$videoType)"
}
