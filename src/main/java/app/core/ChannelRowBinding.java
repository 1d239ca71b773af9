/*
 * View binding for a channel row. It holds a ConstraintLayout root, two image views, a
 * RecyclerView of items and a title text view, all passed in already built. getRoot returns the
 * root; nothing is inflated or looked up here.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ChannelRowBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView badgeView;

    public final ImageView thumbView;

    public final RecyclerView itemsList;

    public final TextView titleView;

    public ChannelRowBinding(ConstraintLayout root, ImageView badgeView,
                             ImageView thumbView, RecyclerView itemsList, TextView titleView) {
        this.root       = root;
        this.badgeView  = badgeView;
        this.thumbView  = thumbView;
        this.itemsList  = itemsList;
        this.titleView  = titleView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
