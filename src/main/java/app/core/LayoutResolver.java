package app.core;

import android.content.Context;

/** Which UI the app shows (the app's part of ArrayUtils.resolveAppLayout). */
public final class LayoutResolver {
    private LayoutResolver() {
    }

    /**
     * A stored layout value wins only if it matches one of AppLayoutType's values. An unset or
     * unknown value falls back to the device check.
     */
    public static AppLayoutType resolveAppLayout(Context context) {
        Number number = AppLayoutSetting.APP_LAYOUT.get();
        if (number != null) {
            int value = number.intValue();
            for (AppLayoutType type : AppLayoutType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
        }
        // Either leanback support or the television hardware type counts as a TV device.
        if (context.getPackageManager().hasSystemFeature("android.software.leanback")
                || context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return AppLayoutType.TV;
        }
        return AppLayoutType.MOBILE;
    }
}
