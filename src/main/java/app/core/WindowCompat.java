/*
 * Forwards to Window.setDecorFitsSystemWindows, a method added in Android API level 30.
 */
package app.core;

import android.view.Window;

public abstract class WindowCompat {
    public static void setFitsSystemWindows(Window window, boolean z) {
        window.setDecorFitsSystemWindows(z);
    }
}
