/*
 * Binds the inflated item_tv_show_tv layout, whose root is a ConstraintLayout containing a
 * Barrier, a CardView, a poster ImageView and three text views. inflate creates the tree and
 * delegates to bind. bind requires all six children: it searches them one by one and throws on the
 * first id it cannot find. The Barrier and CardView are required here, so a layout lacking either
 * one cannot be bound even though the poster and text views are present.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTvShowTvBinding implements ViewBinding {
    /**
     * Root view passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Required by bind like the visible views; if the layout drops this barrier, binding throws
     * before the remaining lookups.
     */
    public final Barrier barrier1;

    /**
     * Looked up separately from ivTvShowPoster; bind checks the card first, then the image.
     */
    public final CardView cvTvShowPoster;

    public final ImageView ivTvShowPoster;

    public final TextView tvTvShowLastEpisode;

    public final TextView tvTvShowQuality;

    public final TextView tvTvShowTitle;

    private ItemTvShowTvBinding(ConstraintLayout rootView, Barrier barrier1,
            CardView cvTvShowPoster, ImageView ivTvShowPoster, TextView tvTvShowLastEpisode,
            TextView tvTvShowQuality, TextView tvTvShowTitle) {
        this.rootView = rootView;
        this.barrier1 = barrier1;
        this.cvTvShowPoster = cvTvShowPoster;
        this.ivTvShowPoster = ivTvShowPoster;
        this.tvTvShowLastEpisode = tvTvShowLastEpisode;
        this.tvTvShowQuality = tvTvShowQuality;
        this.tvTvShowTitle = tvTvShowTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTvShowTvBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment: the caller receives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTvShowTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is left to addView below, which needs a non-null
        // parent when attachToParent is true, while parent otherwise only supplies layout params.
        View root = inflater.inflate(R.layout.item_tv_show_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTvShowTvBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run barrier, card, image, then the three texts; id is set before each one, so if
        // for example cv_tv_show_poster is missing, the barrier check passes, the card check
        // breaks, and id holds R.id.cv_tv_show_poster when control reaches the throw.
        missingId: {
            id = R.id.barrier1;
            Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier1 == null) {
                break missingId;
            }

            id = R.id.cv_tv_show_poster;
            CardView cvTvShowPoster = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvTvShowPoster == null) {
                break missingId;
            }

            id = R.id.iv_tv_show_poster;
            ImageView ivTvShowPoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTvShowPoster == null) {
                break missingId;
            }

            id = R.id.tv_tv_show_last_episode;
            TextView tvTvShowLastEpisode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTvShowLastEpisode == null) {
                break missingId;
            }

            id = R.id.tv_tv_show_quality;
            TextView tvTvShowQuality = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTvShowQuality == null) {
                break missingId;
            }

            id = R.id.tv_tv_show_title;
            TextView tvTvShowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTvShowTitle == null) {
                break missingId;
            }

            return new ItemTvShowTvBinding((ConstraintLayout) rootView, barrier1, cvTvShowPoster,
                    ivTvShowPoster, tvTvShowLastEpisode, tvTvShowQuality, tvTvShowTitle);
        }
        // The failing id is turned into its full resource name so the message names the missing
        // view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
