package app.core

import android.os.Bundle
import androidx.navigation.NavArgs

/** The "id" argument of the MovieMobile screen, read as TvShowTvFragmentArgs reads its own. */
data class MovieMobileArgs(@JvmField val id: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MovieMobileArgs {
            bundle.classLoader = MovieMobileArgs::class.java.classLoader
            require(bundle.containsKey("id")) { "Required argument \"id\" is missing and does not have an android:defaultValue" }
            val id = bundle.getString("id")
                ?: throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
            return MovieMobileArgs(id)
        }
    }
}
