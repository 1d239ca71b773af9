/*
 * Adds a nested-scroll callback with type and consumed-array parameters to NestedScrollParent.
 */
package app.core;

import android.view.View;

public interface NestedScrollCallback extends NestedScrollParent {
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
