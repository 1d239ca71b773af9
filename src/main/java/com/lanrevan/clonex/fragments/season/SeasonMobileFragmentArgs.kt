/*
 * Carries the seven arguments a season screen receives and converts them between a typed object
 * and two key-value stores, a Bundle and a SavedStateHandle. toBundle and toSavedStateHandle write
 * every property under a key equal to its name. fromBundle and fromSavedStateHandle read those
 * same keys back to rebuild the object, so the key strings in the writers and the readers must
 * stay identical. When reading, every key must be present, even for nullable properties; a missing
 * key, or a null in a non-null slot, throws IllegalArgumentException. Poster, banner and season
 * title may be stored as null and come back as null.
 */
package com.lanrevan.clonex.fragments.season

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class, two argument sets holding the same seven values compare equal and can be copied
 * with single values changed.
 */
data class SeasonMobileFragmentArgs(
  val tvShowId: String,
  val tvShowTitle: String,
  val tvShowPoster: String?,
  val tvShowBanner: String?,
  val seasonId: String,
  val seasonNumber: Int,
  val seasonTitle: String?
) : NavArgs {
  /**
   * Nullable strings are stored as null entries rather than left out, so their keys still exist
   * and fromBundle's containsKey checks pass for them.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("tvShowId", this.tvShowId)
    result.putString("tvShowTitle", this.tvShowTitle)
    result.putString("tvShowPoster", this.tvShowPoster)
    result.putString("tvShowBanner", this.tvShowBanner)
    result.putString("seasonId", this.seasonId)
    // seasonNumber is stored as an int because fromBundle reads it back with getInt.
    result.putInt("seasonNumber", this.seasonNumber)
    result.putString("seasonTitle", this.seasonTitle)
    return result
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle can rebuild the object from a handle
   * made here; seasonNumber is stored boxed, which is why that reader declares it Int?.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("tvShowId", this.tvShowId)
    result.set("tvShowTitle", this.tvShowTitle)
    result.set("tvShowPoster", this.tvShowPoster)
    result.set("tvShowBanner", this.tvShowBanner)
    result.set("seasonId", this.seasonId)
    result.set("seasonNumber", this.seasonNumber)
    result.set("seasonTitle", this.seasonTitle)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SeasonMobileFragmentArgs {
      // The class loader is set before any value is read, so the reads below unmarshal with this
      // class's loader.
      bundle.setClassLoader(SeasonMobileFragmentArgs::class.java.getClassLoader())
      // Each argument follows the same steps: an absent key throws, and for a non-null property a
      // key present with a null value also throws, while nullable properties accept null.
      val __tvShowId : String?
      if (bundle.containsKey("tvShowId")) {
        __tvShowId = bundle.getString("tvShowId")
        if (__tvShowId == null) {
          throw IllegalArgumentException("Argument \"tvShowId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue")
      }
      val __tvShowTitle : String?
      if (bundle.containsKey("tvShowTitle")) {
        __tvShowTitle = bundle.getString("tvShowTitle")
        if (__tvShowTitle == null) {
          throw IllegalArgumentException("Argument \"tvShowTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tvShowTitle\" is missing and does not have an android:defaultValue")
      }
      // The poster has no null check, so a key holding null gives a null poster, but the key
      // itself must still exist.
      val __tvShowPoster : String?
      if (bundle.containsKey("tvShowPoster")) {
        __tvShowPoster = bundle.getString("tvShowPoster")
      } else {
        throw IllegalArgumentException("Required argument \"tvShowPoster\" is missing and does not have an android:defaultValue")
      }
      val __tvShowBanner : String?
      if (bundle.containsKey("tvShowBanner")) {
        __tvShowBanner = bundle.getString("tvShowBanner")
      } else {
        throw IllegalArgumentException("Required argument \"tvShowBanner\" is missing and does not have an android:defaultValue")
      }
      val __seasonId : String?
      if (bundle.containsKey("seasonId")) {
        __seasonId = bundle.getString("seasonId")
        if (__seasonId == null) {
          throw IllegalArgumentException("Argument \"seasonId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
      }
      val __seasonNumber : Int
      if (bundle.containsKey("seasonNumber")) {
        // getInt returns a primitive, so unlike the string arguments there is no null value to
        // reject here.
        __seasonNumber = bundle.getInt("seasonNumber")
      } else {
        throw IllegalArgumentException("Required argument \"seasonNumber\" is missing and does not have an android:defaultValue")
      }
      val __seasonTitle : String?
      if (bundle.containsKey("seasonTitle")) {
        __seasonTitle = bundle.getString("seasonTitle")
      } else {
        throw IllegalArgumentException("Required argument \"seasonTitle\" is missing and does not have an android:defaultValue")
      }
      // The non-null locals reach the constructor as String because every null path above throws
      // first.
      return SeasonMobileFragmentArgs(__tvShowId, __tvShowTitle, __tvShowPoster, __tvShowBanner,
          __seasonId, __seasonNumber, __seasonTitle)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SeasonMobileFragmentArgs {
      // Unlike fromBundle there is no class loader step; each indexed read takes its type from the
      // declared local.
      val __tvShowId : String?
      if (savedStateHandle.contains("tvShowId")) {
        __tvShowId = savedStateHandle["tvShowId"]
        if (__tvShowId == null) {
          throw IllegalArgumentException("Argument \"tvShowId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue")
      }
      val __tvShowTitle : String?
      if (savedStateHandle.contains("tvShowTitle")) {
        __tvShowTitle = savedStateHandle["tvShowTitle"]
        if (__tvShowTitle == null) {
          throw IllegalArgumentException("Argument \"tvShowTitle\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tvShowTitle\" is missing and does not have an android:defaultValue")
      }
      val __tvShowPoster : String?
      if (savedStateHandle.contains("tvShowPoster")) {
        __tvShowPoster = savedStateHandle["tvShowPoster"]
      } else {
        throw IllegalArgumentException("Required argument \"tvShowPoster\" is missing and does not have an android:defaultValue")
      }
      val __tvShowBanner : String?
      if (savedStateHandle.contains("tvShowBanner")) {
        __tvShowBanner = savedStateHandle["tvShowBanner"]
      } else {
        throw IllegalArgumentException("Required argument \"tvShowBanner\" is missing and does not have an android:defaultValue")
      }
      val __seasonId : String?
      if (savedStateHandle.contains("seasonId")) {
        __seasonId = savedStateHandle["seasonId"]
        if (__seasonId == null) {
          throw IllegalArgumentException("Argument \"seasonId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
      }
      val __seasonNumber : Int?
      if (savedStateHandle.contains("seasonNumber")) {
        // The handle holds seasonNumber as a boxed value, so it can be null; that case is rejected
        // because the property is a non-null Int.
        __seasonNumber = savedStateHandle["seasonNumber"]
        if (__seasonNumber == null) {
          throw IllegalArgumentException("Argument \"seasonNumber\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"seasonNumber\" is missing and does not have an android:defaultValue")
      }
      val __seasonTitle : String?
      if (savedStateHandle.contains("seasonTitle")) {
        __seasonTitle = savedStateHandle["seasonTitle"]
      } else {
        // For example, a handle with every key except seasonTitle throws here even though the
        // title may be null; storing seasonTitle as null avoids this.
        throw IllegalArgumentException("Required argument \"seasonTitle\" is missing and does not have an android:defaultValue")
      }
      return SeasonMobileFragmentArgs(__tvShowId, __tvShowTitle, __tvShowPoster, __tvShowBanner,
          __seasonId, __seasonNumber, __seasonTitle)
    }
  }
}
