/*
 * Holds the views of the inflated item_tv_show_mobile layout: a poster ImageView and text views
 * for title, quality and last episode. Creation always goes through bind, either directly on an
 * existing view or after one of the inflate overloads. bind checks the children in a fixed order
 * and throws on the first absent one, so a returned instance never carries a null view reference.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTvShowMobileBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the given view to ConstraintLayout, so a different root
     * type throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ImageView ivTvShowPoster;

    public final TextView tvTvShowLastEpisode;

    public final TextView tvTvShowQuality;

    public final TextView tvTvShowTitle;

    private ItemTvShowMobileBinding(ConstraintLayout rootView, ImageView ivTvShowPoster,
            TextView tvTvShowLastEpisode, TextView tvTvShowQuality, TextView tvTvShowTitle) {
        this.rootView = rootView;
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
    public static ItemTvShowMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToParent false yields a detached root without container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTvShowMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, even when asked to; parent here only shapes layout params, and
        // the later addView call requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_tv_show_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTvShowMobileBinding bind(@NonNull View rootView) {

        int id;
        // id is assigned before every lookup, so on break it still holds the id that failed; with
        // all four views present the block returns and the throw below is never reached.
        missingId: {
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

            return new ItemTvShowMobileBinding((ConstraintLayout) rootView, ivTvShowPoster,
                    tvTvShowLastEpisode, tvTvShowQuality, tvTvShowTitle);
        }
        // Resolves the id to its resource name for a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
