package app.core

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.lanrevan.clonex.models.format
import java.util.Calendar
import kotlin.math.roundToInt

object MediaUtils {
    /** [dp] in pixels of [context]'s screen. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    /** [date] written with [pattern] (e.g. "yyyy"). */
    @JvmStatic
    fun formatDate(date: Calendar, pattern: String): String = date.format(pattern)

    /** The screen the navigation host shows now, or null when the activity has none. */
    @JvmStatic
    fun findCurrentFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()

    /**
     * Follows [directions] from the screen that holds [view]; a click that comes after the screen
     * has already moved on (the action is not one of the current destination's) does nothing.
     */
    @JvmStatic
    fun tryNavigateFromView(view: android.view.View, directions: NavDirections) {
        try {
            Navigation.findNavController(view).navigate(directions)
        } catch (e: IllegalArgumentException) {
        }
    }
}
