/*
 * Holds the views of a card layout with a ConstraintLayout root: an image plus title, subtitle and
 * duration text views, all supplied by the caller. getRoot returns that root for the ViewBinding
 * contract, and the fields give direct access to the children.
 */
package app.core;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardBinding2 implements ViewBinding {
    public final ImageView imageView;
    public final TextView durationView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final ConstraintLayout rootView;

    public CardBinding2(ConstraintLayout constraintLayout, ImageView imageView, TextView titleView, TextView subtitleView, TextView durationView) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.durationView = durationView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
