/*
 * Exposes the root view of a layout binding that also holds a page indicator and a vertical grid.
 * getView returns the constraint layout whatever kind holds, because both branches of the switch
 * return that same field. The other two views are only stored, for callers to read directly.
 */
package app.core;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import app.core.qt0;

public final class LayoutViewSource implements qt0 {

    public final int kind;
    public final ConstraintLayout layout;
    public final ShowDao pageIndicatorView;
    public final VerticalGridView gridView;

    public LayoutViewSource(ConstraintLayout constraintLayout, ShowDao pageIndicatorView, VerticalGridView verticalGridView, int kind) {
        this.kind = kind;
        this.layout = constraintLayout;
        this.pageIndicatorView = pageIndicatorView;
        this.gridView = verticalGridView;
    }

    @Override
    public final View getView() {
        switch (this.kind) {
            case 0:
                return this.layout;
            default:
                return this.layout;
        }
    }
}
