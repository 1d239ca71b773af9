/*
 * Adds equal spacing between RecyclerView items. For a GridLayoutManager it splits the horizontal
 * gap across spans and adds the vertical gap above items whose position differs from their span
 * index; with span size 1, those are the items in every row after the first. For a
 * LinearLayoutManager it adds the gap after every item but the last, on the right or the bottom
 * depending on orientation.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
   public final int verticalSpacing;
   public final int horizontalSpacing;

   public GridSpacingDecoration(int spacing) {
      this.verticalSpacing = spacing;
      this.horizontalSpacing = spacing;
   }

   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(outRect, "outRect");
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
      int position;
      // A missing holder gives position -1, and a missing adapter gives an item count of 0.
      if (holder != null) {
         position = holder.getAbsoluteAdapterPosition();
      } else {
         position = -1;
      }

      RecyclerView.Adapter<?> adapter = parent.getAdapter();
      int itemCount;
      if (adapter != null) {
         itemCount = adapter.getItemCount();
      } else {
         itemCount = 0;
      }

      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      int vertical = this.verticalSpacing;
      int horizontal = this.horizontalSpacing;
      if (layoutManager instanceof GridLayoutManager) {
         GridLayoutManager grid = (GridLayoutManager)layoutManager;
         int spanCount = grid.getSpanCount();
         int spanSize = grid.getSpanSizeLookup().getSpanSize(position);
         int spanIndex = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
         // Shares the gap so columns stay equal width: with 3 spans and 30 px, span 0 gets left 0
         // and right 20, span 1 gets 10 and 10, and span 2 gets 20 and 0.
         outRect.left = spanIndex * horizontal / spanCount;
         outRect.right = horizontal - (spanSize + spanIndex) * horizontal / spanCount;
         if (position != spanIndex) {
            outRect.top = vertical;
         }
      } else if (layoutManager instanceof LinearLayoutManager && position != itemCount - 1) {
         int orientation = ((LinearLayoutManager)layoutManager).getOrientation();
         // In LinearLayoutManager, orientation 0 is horizontal and 1 is vertical.
         if (orientation != 0) {
            if (orientation == 1) {
               outRect.bottom = vertical;
            }
         } else {
            outRect.right = horizontal;
         }
      }

   }
}
