/*
 * Gives typed access to the two views of the fragment_trailer layout: a close ImageView and a
 * YouTubePlayerView from the androidyoutubeplayer library. inflate builds the tree and hands it to
 * bind, which returns a binding only when both children are found by id and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTrailerBinding implements ViewBinding {
    public final ImageView ivClose;
    private final ConstraintLayout rootView;
    public final YouTubePlayerView youtubePlayerView;

    private FragmentTrailerBinding(ConstraintLayout rootView, ImageView ivClose, YouTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentTrailerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTrailerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, then added to parent only when attachToParent is
        // true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_trailer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTrailerBinding bind(View rootView) {
        // iv_close is checked first, so if both views are missing the error names iv_close; id
        // tracks the lookup in progress for that message.
        int id = R.id.iv_close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.youtube_player_view;
            YouTubePlayerView youTubePlayerView = (YouTubePlayerView) ViewBindings.findChildViewById(rootView, id);
            if (youTubePlayerView != null) {
                // Each lookup has passed by this point; the root cast fails with
                // ClassCastException if the layout's top view is not a ConstraintLayout.
                return new FragmentTrailerBinding((ConstraintLayout) rootView, imageView, youTubePlayerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
