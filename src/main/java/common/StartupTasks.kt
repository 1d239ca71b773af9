package common

import app.core.AppLayoutSetting
import app.core.OptionsDialog
import com.lanrevan.clonex.activities.main.MainMobileActivity
import com.lanrevan.clonex.activities.main.MainTvActivity

/**
 * On the first start of a main screen the app-layout choice (phone or TV) is offered once;
 * choosing saves HAS_SHOWN_LAYOUT_DIALOG (ArrayUtils.switchAppLayout).
 */
object MobileStartupTask {
    fun run(activity: MainMobileActivity) {
        if (AppLayoutSetting.HAS_SHOWN_LAYOUT_DIALOG.get<Boolean>() != true && !activity.isFinishing) {
            OptionsDialog(activity, 0).show()
        }
    }
}

object TvStartupTask {
    fun run(activity: MainTvActivity) {
        if (AppLayoutSetting.HAS_SHOWN_LAYOUT_DIALOG.get<Boolean>() != true && !activity.isFinishing) {
            OptionsDialog(activity, 1).show()
        }
    }
}
