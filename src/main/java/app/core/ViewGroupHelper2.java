/*
 * Static pass-throughs to ViewGroup.suppressLayout and getChildDrawingOrder, both public platform
 * methods only from API 29.
 */
package app.core;

import android.view.ViewGroup;

public abstract class ViewGroupHelper2 {
    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean z) {
        viewGroup.suppressLayout(z);
    }

    public static int childDrawingOrder(ViewGroup viewGroup, int i) {
        return viewGroup.getChildDrawingOrder(i);
    }
}
