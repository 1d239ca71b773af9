package common

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

object Api26ViewHelper {
    /** The TV nav host is its own D-pad cluster, so focus leaves the side menu for the content in one step. */
    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun setUp(view: View) {
        view.isKeyboardNavigationCluster = true
        view.defaultFocusHighlightEnabled = false
    }
}
