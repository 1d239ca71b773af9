/*
 * Static helper that builds android.graphics.Insets from left, top, right and bottom values.
 */
package app.core;

import android.graphics.Insets;

public abstract class InsetsCompat {
    public static Insets insetsOf(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }
}
