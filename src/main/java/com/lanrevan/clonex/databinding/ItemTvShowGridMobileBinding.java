/*
 * Wraps the inflated item_tv_show_grid_mobile layout and gives callers typed handles to its poster
 * image and three text views. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child by id in a fixed order and either builds the holder or throws, so
 * every instance returned holds four non-null views.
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

public final class ItemTvShowGridMobileBinding implements ViewBinding {
    /**
     * Same object that bind received, cast to ConstraintLayout; a layout whose root is another
     * type fails at that cast with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ImageView ivTvShowPoster;

    public final TextView tvTvShowLastEpisode;

    public final TextView tvTvShowQuality;

    public final TextView tvTvShowTitle;

    private ItemTvShowGridMobileBinding(ConstraintLayout rootView, ImageView ivTvShowPoster,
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
    public static ItemTvShowGridMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is inflated without a container's layout params and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTvShowGridMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params; attaching is
        // done by addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_tv_show_grid_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTvShowGridMobileBinding bind(@NonNull View rootView) {

        int id;
        // Each step stores its id before searching, so a break leaves id naming the first missing
        // view: if tv_tv_show_quality is absent, the poster and last-episode lookups succeed and
        // id holds R.id.tv_tv_show_quality.
        missingId: {
            id = R.id.iv_tv_show_poster;
            ImageView ivTvShowPoster = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivTvShowPoster == null) {
                break missingId;
            }

            id = R.id.tv_tv_show_last_episode;
            TextView tvTvShowLastEpisode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTvShowLastEpisode == null) {
                break missingId;
            }

            id = R.id.tv_tv_show_quality;
            TextView tvTvShowQuality = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTvShowQuality == null) {
                break missingId;
            }

            id = R.id.tv_tv_show_title;
            TextView tvTvShowTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTvShowTitle == null) {
                break missingId;
            }

            return new ItemTvShowGridMobileBinding((ConstraintLayout) rootView, ivTvShowPoster,
                    tvTvShowLastEpisode, tvTvShowQuality, tvTvShowTitle);
        }
        // Converts the numeric id into its full resource name, ending in id/ and the entry name,
        // so the exception names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
