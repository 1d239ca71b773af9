/*
 * Adds gaps between RecyclerView items by filling each child's offset rect. In a grid, each item
 * takes a share of the horizontal gap from its span index and size, and gets a top gap when its
 * adapter position differs from its span index. That holds for every row but the first when items
 * span one column. In a linear list, every item except the last gets one trailing gap along the
 * scroll direction.
 */
package com.lanrevan.clonex.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int vertical;
    private final int horizontal;

    public SpacingItemDecoration(int vertical, int horizontal) {
        this.vertical = vertical;
        this.horizontal = horizontal;
    }

    public SpacingItemDecoration(int spacing) {
        this(spacing, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // A child without a holder gets position -1.
        int position = viewHolder != null ? viewHolder.getAbsoluteAdapterPosition() : -1;
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(position);
            int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
            // Splitting by span makes adjacent items' gaps add up to horizontal, with zero at the
            // outer edges: for spanCount 3 and horizontal 12, spans 0, 1 and 2 get left/right 0/8,
            // 4/4 and 8/0.
            outRect.left = horizontal * spanIndex / spanCount;
            outRect.right = horizontal - (spanIndex + spanSize) * horizontal / spanCount;
            if (position != spanIndex) {
                outRect.top = vertical;
            }
            return;
        }

        if (layoutManager instanceof LinearLayoutManager) {
            // With no adapter, itemCount is 0, so a position of -1 also matches here and no offset
            // is set.
            if (position == itemCount - 1) return;
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // Orientation 0 is horizontal and 1 is vertical in LinearLayoutManager, so the gap
            // goes right or below.
            if (orientation == 0) {
                outRect.right = horizontal;
            } else if (orientation == 1) {
                outRect.bottom = vertical;
            }
        }
    }
}
