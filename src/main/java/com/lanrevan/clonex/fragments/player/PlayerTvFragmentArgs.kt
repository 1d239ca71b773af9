package com.lanrevan.clonex.fragments.player

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lanrevan.clonex.models.Video

/**
 * The player's navigation arguments, under the keys every *ToPlayer action writes: id, title,
 * subtitle and videoType (read back here as [type], the name the player's callers use). Fields, as
 * the Java callers (ViewModelFactory) read them.
 */
data class PlayerTvFragmentArgs(
  @JvmField val id: String,
  @JvmField val title: String,
  @JvmField val subtitle: String,
  @JvmField val type: Video.Type
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    result.putString("title", this.title)
    result.putString("subtitle", this.subtitle)
    result.putParcelable("videoType", this.type)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlayerTvFragmentArgs {
      bundle.setClassLoader(PlayerTvFragmentArgs::class.java.getClassLoader())
      fun required(key: String): Any = if (bundle.containsKey(key)) {
        bundle.get(key) ?: throw IllegalArgumentException("Argument \"$key\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
      }
      return PlayerTvFragmentArgs(
        required("id") as String, required("title") as String, required("subtitle") as String,
        required("videoType") as Video.Type
      )
    }
  }
}
