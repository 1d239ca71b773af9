/*
 * Holds the views of a compact card layout: a ConstraintLayout root with a poster image, a
 * LinearLayout of details, and title and subtitle text. It keeps only the references it is given
 * and does no inflating or lookup itself; getRoot returns the root layout.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ChannelCardCompact implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView posterImage;
    public final LinearLayout detailsContainer;
    public final TextView titleText;
    public final TextView subtitleText;

    public ChannelCardCompact(ConstraintLayout root, ImageView posterImage, LinearLayout detailsContainer, TextView titleText, TextView subtitleText) {
        this.rootView = root;
        this.posterImage = posterImage;
        this.detailsContainer = detailsContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
