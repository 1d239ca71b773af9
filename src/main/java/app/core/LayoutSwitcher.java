package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrevan.clonex.activities.main.MainMobileActivity;
import com.lanrevan.clonex.activities.main.MainTvActivity;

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
        Intent intent = new Intent(context, newLayout == AppLayoutType.TV ? MainTvActivity.class : MainMobileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
