package app.core

import android.content.Context
import kotlin.math.roundToInt

object MediaUtils {
    /** [dp] in pixels of [context]'s screen. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
