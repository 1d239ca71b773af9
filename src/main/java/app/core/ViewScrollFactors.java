/*
 * Static pass-throughs that return the scaled horizontal and vertical scroll factors of the given
 * ViewConfiguration.
 */
package app.core;

import android.view.ViewConfiguration;

public abstract class ViewScrollFactors {
    public static float horizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float verticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }
}
