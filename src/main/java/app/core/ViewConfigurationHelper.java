/*
 * Static wrappers for two ViewConfiguration queries: menu shortcuts when a keyboard is present,
 * and the scaled hover slop.
 */
package app.core;

import android.view.ViewConfiguration;

public abstract class ViewConfigurationHelper {
    public static boolean shouldShowMenuShortcuts(ViewConfiguration configuration) {
        return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static int getHoverSlop(ViewConfiguration configuration) {
        return configuration.getScaledHoverSlop();
    }
}
