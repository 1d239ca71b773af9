/*
 * Sets a view's left, top, right and bottom in one call by forwarding to
 * View.setLeftTopRightBottom.
 */
package app.core;

import android.view.View;

public abstract class ViewBoundsUtils {
    public static void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
