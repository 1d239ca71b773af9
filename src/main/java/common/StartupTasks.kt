package common

import app.core.AppLayoutSetting
import com.lanrevan.clonex.activities.main.MainMobileActivity
import com.lanrevan.clonex.activities.main.MainTvActivity

/**
 * First start of a main screen: while no theme has been chosen yet, the theme list is offered
 * (the screen keeps the dialog to close it in onDestroy).
 */
object MobileStartupTask {
    fun run(activity: MainMobileActivity): ThemeSelectionDialog? {
        if (AppLayoutSetting.SELECTED_THEME.getValue() != null || activity.isFinishing) return null
        return ThemeSelectionDialog(activity).also { it.show() }
    }
}

object TvStartupTask {
    fun run(activity: MainTvActivity): TvThemeSelectionDialog? {
        if (AppLayoutSetting.SELECTED_THEME.getValue() != null || activity.isFinishing) return null
        return TvThemeSelectionDialog(activity).also { it.show() }
    }
}
