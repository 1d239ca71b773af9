/*
 * Binds the overlay_next_episode_mobile layout, whose root is a FrameLayout holding a countdown
 * area with progress bar and text, a thumbnail, label and title texts, and cancel and play-now
 * controls. inflate creates the tree and hands it to bind, which finds eight children by id in a
 * fixed order and throws on the first one absent. The ninth field, overlayNextEpisode, is not a
 * child lookup: it is the root itself, so it and rootView always refer to the same object.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OverlayNextEpisodeMobileBinding implements ViewBinding {
    /**
     * Root FrameLayout, also stored in overlayNextEpisode; both come from the same cast in bind.
     */
    private final FrameLayout rootView;

    /**
     * Typed as TextView, unlike btnPlayNow which is a Button; the view under btn_cancel only needs
     * to be castable to TextView.
     */
    public final TextView btnCancel;

    public final Button btnPlayNow;

    /**
     * A FrameLayout nested inside the root, found by id; distinct from overlayNextEpisode.
     */
    public final FrameLayout countdownContainer;

    public final ProgressBar countdownProgress;

    public final ImageView ivNextEpisodeThumbnail;

    /**
     * Same object as rootView; no id lookup is done for it, so it can never be the cause of a
     * missing-view error.
     */
    public final FrameLayout overlayNextEpisode;

    public final TextView tvCountdown;

    public final TextView tvNextEpisodeLabel;

    public final TextView tvNextEpisodeTitle;

    private OverlayNextEpisodeMobileBinding(FrameLayout rootView, TextView btnCancel,
            Button btnPlayNow, FrameLayout countdownContainer, ProgressBar countdownProgress,
            ImageView ivNextEpisodeThumbnail, FrameLayout overlayNextEpisode, TextView tvCountdown,
            TextView tvNextEpisodeLabel, TextView tvNextEpisodeTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnPlayNow = btnPlayNow;
        this.countdownContainer = countdownContainer;
        this.countdownProgress = countdownProgress;
        this.ivNextEpisodeThumbnail = ivNextEpisodeThumbnail;
        this.overlayNextEpisode = overlayNextEpisode;
        this.tvCountdown = tvCountdown;
        this.tvNextEpisodeLabel = tvNextEpisodeLabel;
        this.tvNextEpisodeTitle = tvNextEpisodeTitle;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayNextEpisodeMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayNextEpisodeMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; parent only supplies layout params and addView below attaches,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.overlay_next_episode_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayNextEpisodeMobileBinding bind(@NonNull View rootView) {

        int id;
        // Lookup order is cancel, play-now, countdown container, countdown progress, thumbnail,
        // then countdown text, label and title; id is set before each search, so if
        // tv_next_episode_label is missing the first seven succeed and id holds
        // R.id.tv_next_episode_label at the break.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_play_now;
            Button btnPlayNow = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnPlayNow == null) {
                break missingId;
            }

            id = R.id.countdown_container;
            FrameLayout countdownContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (countdownContainer == null) {
                break missingId;
            }

            id = R.id.countdown_progress;
            ProgressBar countdownProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (countdownProgress == null) {
                break missingId;
            }

            id = R.id.iv_next_episode_thumbnail;
            ImageView ivNextEpisodeThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNextEpisodeThumbnail == null) {
                break missingId;
            }

            // The root is assigned directly rather than searched for, and id is left untouched, so
            // a later failure still reports the id of its own lookup.
            FrameLayout overlayNextEpisode = (FrameLayout) rootView;

            id = R.id.tv_countdown;
            TextView tvCountdown = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = R.id.tv_next_episode_label;
            TextView tvNextEpisodeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNextEpisodeLabel == null) {
                break missingId;
            }

            id = R.id.tv_next_episode_title;
            TextView tvNextEpisodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNextEpisodeTitle == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as overlayNextEpisode, through
            // the same FrameLayout cast.
            return new OverlayNextEpisodeMobileBinding((FrameLayout) rootView, btnCancel,
                    btnPlayNow, countdownContainer, countdownProgress, ivNextEpisodeThumbnail,
                    overlayNextEpisode, tvCountdown, tvNextEpisodeLabel, tvNextEpisodeTitle);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
