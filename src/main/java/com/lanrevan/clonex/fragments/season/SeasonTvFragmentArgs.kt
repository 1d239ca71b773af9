/*
 * Holds the seven arguments for the season screen and converts them to and from a Bundle and a
 * SavedStateHandle. Both writers store each field under its own property name, and both readers
 * look up those same keys. Each reader requires every key to be present and throws
 * IllegalArgumentException when one is absent. tvShowId, tvShowTitle, seasonId and seasonNumber
 * must also hold non-null values, while poster, banner and season title may be null. A key renamed
 * in one writer but not in the matching reader breaks the round trip at the first read.
 */
package com.lanrevan.clonex.fragments.season

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The nullable properties may carry null, but their keys must still be written, because the
 * readers reject an absent key even for a nullable field.
 */
data class SeasonTvFragmentArgs(
    val tvShowId: String,
    val tvShowTitle: String,
    val tvShowPoster: String?,
    val tvShowBanner: String?,
    val seasonId: String,
    val seasonNumber: Int,
    val seasonTitle: String?,
) : NavArgs {
    /**
     * Writes all seven entries, including nullable strings that are null. A null put still creates
     * the key, so the containsKey checks in fromBundle succeed on this Bundle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle =
        with(Bundle()) {
            // The this@SeasonTvFragmentArgs label is needed because inside with(Bundle()) a bare
            // this refers to the Bundle, not to these arguments.
            putString("tvShowId", this@SeasonTvFragmentArgs.tvShowId)
            putString("tvShowTitle", this@SeasonTvFragmentArgs.tvShowTitle)
            putString("tvShowPoster", this@SeasonTvFragmentArgs.tvShowPoster)
            putString("tvShowBanner", this@SeasonTvFragmentArgs.tvShowBanner)
            putString("seasonId", this@SeasonTvFragmentArgs.seasonId)
            putInt("seasonNumber", this@SeasonTvFragmentArgs.seasonNumber)
            putString("seasonTitle", this@SeasonTvFragmentArgs.seasonTitle)
            // with returns its block's last value, so this line makes the filled Bundle the
            // function's result rather than the Unit from the last put call.
            this
        }

    /**
     * Mirrors toBundle with the same keys. seasonNumber is stored as a boxed Int, which
     * fromSavedStateHandle reads back through an Int? variable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().let {
            it["tvShowId"] = this@SeasonTvFragmentArgs.tvShowId
            it["tvShowTitle"] = this@SeasonTvFragmentArgs.tvShowTitle
            it["tvShowPoster"] = this@SeasonTvFragmentArgs.tvShowPoster
            it["tvShowBanner"] = this@SeasonTvFragmentArgs.tvShowBanner
            it["seasonId"] = this@SeasonTvFragmentArgs.seasonId
            it["seasonNumber"] = this@SeasonTvFragmentArgs.seasonNumber
            it["seasonTitle"] = this@SeasonTvFragmentArgs.seasonTitle
            // Returning it makes let yield the filled handle as the result.
            it
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SeasonTvFragmentArgs {
            // Sets the class loader that the Bundle uses when it unparcels its contents, before
            // any value is read.
            bundle.classLoader = SeasonTvFragmentArgs::class.java.classLoader
            // Required non-null pattern: the key must exist and its value must not be null. Both
            // failures throw, with different messages.
            val tvShowId: String?
            if (bundle.containsKey("tvShowId")) {
                tvShowId = bundle.getString("tvShowId")
                if (tvShowId == null) {
                    throw IllegalArgumentException("Argument \"tvShowId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue")
            }
            val tvShowTitle: String?
            if (bundle.containsKey("tvShowTitle")) {
                tvShowTitle = bundle.getString("tvShowTitle")
                if (tvShowTitle == null) {
                    throw IllegalArgumentException("Argument \"tvShowTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tvShowTitle\" is missing and does not have an android:defaultValue")
            }
            // Nullable pattern: only the key's presence is checked. A key mapped to null yields a
            // null poster, but a missing key throws.
            val tvShowPoster: String?
            if (bundle.containsKey("tvShowPoster")) {
                tvShowPoster = bundle.getString("tvShowPoster")
            } else {
                throw IllegalArgumentException("Required argument \"tvShowPoster\" is missing and does not have an android:defaultValue")
            }
            val tvShowBanner: String?
            if (bundle.containsKey("tvShowBanner")) {
                tvShowBanner = bundle.getString("tvShowBanner")
            } else {
                throw IllegalArgumentException("Required argument \"tvShowBanner\" is missing and does not have an android:defaultValue")
            }
            val seasonId: String?
            if (bundle.containsKey("seasonId")) {
                seasonId = bundle.getString("seasonId")
                if (seasonId == null) {
                    throw IllegalArgumentException("Argument \"seasonId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
            }
            // seasonNumber is a primitive Int, so there is no null check here. Bundle.getInt
            // returns 0 when the stored value is not an Int, so a mistyped entry becomes season 0
            // instead of an error.
            val seasonNumber: Int
            if (bundle.containsKey("seasonNumber")) {
                seasonNumber = bundle.getInt("seasonNumber")
            } else {
                throw IllegalArgumentException("Required argument \"seasonNumber\" is missing and does not have an android:defaultValue")
            }
            val seasonTitle: String?
            if (bundle.containsKey("seasonTitle")) {
                seasonTitle = bundle.getString("seasonTitle")
            } else {
                throw IllegalArgumentException("Required argument \"seasonTitle\" is missing and does not have an android:defaultValue")
            }
            // The earlier null checks let the compiler smart-cast the String? locals to String for
            // the non-null parameters.
            return SeasonTvFragmentArgs(
                tvShowId = tvShowId,
                tvShowTitle = tvShowTitle,
                tvShowPoster = tvShowPoster,
                tvShowBanner = tvShowBanner,
                seasonId = seasonId,
                seasonNumber = seasonNumber,
                seasonTitle = seasonTitle
            )
        }

        /**
         * Applies the same presence and null rules as fromBundle but reads through the handle's
         * get operator. Each value's type comes from the declared local it is assigned to.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SeasonTvFragmentArgs {
            val tvShowId: String?
            if (savedStateHandle.contains("tvShowId")) {
                tvShowId = savedStateHandle["tvShowId"]
                if (tvShowId == null) {
                    throw IllegalArgumentException("Argument \"tvShowId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue")
            }
            val tvShowTitle: String?
            if (savedStateHandle.contains("tvShowTitle")) {
                tvShowTitle = savedStateHandle["tvShowTitle"]
                if (tvShowTitle == null) {
                    throw IllegalArgumentException("Argument \"tvShowTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tvShowTitle\" is missing and does not have an android:defaultValue")
            }
            val tvShowPoster: String?
            if (savedStateHandle.contains("tvShowPoster")) {
                tvShowPoster = savedStateHandle["tvShowPoster"]
            } else {
                throw IllegalArgumentException("Required argument \"tvShowPoster\" is missing and does not have an android:defaultValue")
            }
            val tvShowBanner: String?
            if (savedStateHandle.contains("tvShowBanner")) {
                tvShowBanner = savedStateHandle["tvShowBanner"]
            } else {
                throw IllegalArgumentException("Required argument \"tvShowBanner\" is missing and does not have an android:defaultValue")
            }
            val seasonId: String?
            if (savedStateHandle.contains("seasonId")) {
                seasonId = savedStateHandle["seasonId"]
                if (seasonId == null) {
                    throw IllegalArgumentException("Argument \"seasonId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
            }
            // Declared Int? because the handle can hold null under a present key. The explicit
            // null check turns that case into an error, and the check then lets the value pass as
            // Int to the constructor.
            val seasonNumber: Int?
            if (savedStateHandle.contains("seasonNumber")) {
                seasonNumber = savedStateHandle["seasonNumber"]
                if (seasonNumber == null) {
                    throw IllegalArgumentException("Argument \"seasonNumber\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seasonNumber\" is missing and does not have an android:defaultValue")
            }
            // Like poster and banner, the season title only needs its key to be present, so a
            // stored null is accepted.
            val seasonTitle: String?
            if (savedStateHandle.contains("seasonTitle")) {
                seasonTitle = savedStateHandle["seasonTitle"]
            } else {
                throw IllegalArgumentException("Required argument \"seasonTitle\" is missing and does not have an android:defaultValue")
            }
            return SeasonTvFragmentArgs(
                tvShowId = tvShowId,
                tvShowTitle = tvShowTitle,
                tvShowPoster = tvShowPoster,
                tvShowBanner = tvShowBanner,
                seasonId = seasonId,
                seasonNumber = seasonNumber,
                seasonTitle = seasonTitle
            )
        }
    }
}
