package app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for a card layout. It keeps direct references to the child views so callers skip
 * repeated lookups. The root is the outer LinearLayout.
 */
public final class CardBinding implements ViewBinding {
    public final ImageButton actionButton;
    public final FrameLayout badgeFrame;
    public final LinearLayout footerLayout;
    public final ImageView imageView;
    public final LinearLayout infoLayout;
    public final LinearLayout rootView;
    public final TextView subtitleView;
    public final FrameLayout thumbnailFrame;
    public final TextView titleView;

    /**
     * The parameter order differs from the field order: the root comes first, and thumbnailFrame
     * comes before badgeFrame.
     */
    public CardBinding(LinearLayout linearLayout, ImageButton imageButton, FrameLayout frameLayout, LinearLayout linearLayout2, ImageView imageView, FrameLayout frameLayout2, LinearLayout linearLayout3, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.actionButton = imageButton;
        this.thumbnailFrame = frameLayout;
        this.infoLayout = linearLayout2;
        this.imageView = imageView;
        this.badgeFrame = frameLayout2;
        this.footerLayout = linearLayout3;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
