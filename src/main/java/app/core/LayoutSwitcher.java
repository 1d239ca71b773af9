package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The app's part of ArrayUtils.switchAppLayout: keeps the chosen UI and opens its main screen. */
public final class LayoutSwitcher {
    private LayoutSwitcher() {
    }

    /**
     * The choice and the dialog flag are saved even when the layout is unchanged. The main screen
     * of the new layout opens in a new task only on a real change.
     */
    public static void switchAppLayout(Context context, AppLayoutType newLayout) {
        AppLayoutType currentLayout = LayoutResolver.resolveAppLayout(context);
        AppLayoutSetting.APP_LAYOUT.setValue(newLayout.value);
        AppLayoutSetting.HAS_SHOWN_LAYOUT_DIALOG.setValue(Boolean.TRUE);
        if (currentLayout == newLayout) {
            return;
        }
        // Named by class name: the main screens (activities.main) join the build with the main shell.
        String activityClass = newLayout == AppLayoutType.TV
                ? "com.lanrevan.clonex.activities.main.MainTvActivity"
                : "com.lanrevan.clonex.activities.main.MainMobileActivity";
        Intent intent = new Intent().setClassName(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
