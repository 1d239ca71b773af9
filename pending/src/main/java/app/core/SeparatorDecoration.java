/*
 * Item decoration that draws a divider below each child of a preference list when that child
 * allows a divider below and the next child allows one above. getItemOffsets reserves
 * dividerHeight pixels under those children, and onDraw paints the drawable into that gap. Both
 * use shouldDrawDivider, so the reserved space and the painting always agree.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SeparatorDecoration extends ListItemDecoration {
    public final PreferenceHostFragment fragment;
    public Drawable divider;
    public int dividerHeight;
    /**
     * Decides only the last visible child, which has no successor to ask; it starts true.
     */
    public boolean drawDivider;

    public SeparatorDecoration(PreferenceHostFragment preferenceHostFragment) {
        this.fragment = preferenceHostFragment;
        this.drawDivider = true;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, ListState state) {
        if (shouldDrawDivider(view, recyclerView)) {
            rect.bottom = this.dividerHeight;
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        // With no drawable nothing is painted, yet space is still reserved whenever dividerHeight
        // is non-zero.
        if (this.divider == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        int width = recyclerView.getWidth();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            if (shouldDrawDivider(childAt, recyclerView)) {
                // The bounds start at the child's current bottom, with any translation included
                // through getY, and span the full list width. For example, y 100, height 50 and
                // dividerHeight 2 give bounds 0,150 to width,152.
                int y = (int) childAt.getY();
                int bottom = childAt.getHeight() + y;
                this.divider.setBounds(0, bottom, width, this.dividerHeight + bottom);
                this.divider.draw(canvas);
            }
        }
    }

    public final boolean shouldDrawDivider(View view, RecyclerView recyclerView) {
        BaseViewHolder childViewHolder = recyclerView.K(view);
        // A holder that is not a PreferenceViewHolder, or one that forbids a divider below, gets
        // no divider.
        if (!(childViewHolder instanceof PreferenceViewHolder) || !((PreferenceViewHolder) childViewHolder).dividerAllowedBelow) {
            return false;
        }
        boolean z = this.drawDivider;
        int indexOfChild = recyclerView.indexOfChild(view);
        // For every child but the last, the decision comes wholly from the next child's
        // dividerAllowedAbove.
        if (indexOfChild < recyclerView.getChildCount() - 1) {
            BaseViewHolder childViewHolder2 = recyclerView.K(recyclerView.getChildAt(indexOfChild + 1));
            z = childViewHolder2 instanceof PreferenceViewHolder && ((PreferenceViewHolder) childViewHolder2).dividerAllowedAbove;
        }
        return z;
    }
}
