/*
 * Binds the overlay_next_episode_tv layout: a FrameLayout root containing countdown, thumbnail,
 * label, title and two control views. Callers use inflate or bind, and bind resolves eight
 * children by id in a fixed order, throwing on the first one not found. overlayNextEpisode is
 * filled from the root itself rather than a child lookup, so it always equals rootView. A returned
 * binding therefore never holds a null view reference.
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

public final class OverlayNextEpisodeTvBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to FrameLayout, so a root of another type
     * throws ClassCastException.
     */
    private final FrameLayout rootView;

    /**
     * Declared as a TextView while btnPlayNow is a Button; each cast in bind must match or it
     * throws ClassCastException.
     */
    public final TextView btnCancel;

    public final Button btnPlayNow;

    /**
     * Child FrameLayout found under countdown_container, separate from the root FrameLayout.
     */
    public final FrameLayout countdownContainer;

    public final ProgressBar countdownProgress;

    public final ImageView ivNextEpisodeThumbnail;

    /**
     * Alias of the root view, set without any lookup in bind.
     */
    public final FrameLayout overlayNextEpisode;

    public final TextView tvCountdown;

    public final TextView tvNextEpisodeLabel;

    public final TextView tvNextEpisodeTitle;

    private OverlayNextEpisodeTvBinding(FrameLayout rootView, TextView btnCancel, Button btnPlayNow,
            FrameLayout countdownContainer, ProgressBar countdownProgress,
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
    public static OverlayNextEpisodeTvBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayNextEpisodeTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; attaching happens only through addView below, and that
        // path requires parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.overlay_next_episode_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayNextEpisodeTvBinding bind(@NonNull View rootView) {

        int id;
        // id is assigned before every search, so a break leaves the failing id in place; for
        // example, a missing countdown_progress lets cancel, play-now and countdown container pass
        // and exits with id set to R.id.countdown_progress.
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

            // Uses the root view itself, with no null check and no change to id, since the root is
            // the overlay container.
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

            // The same rootView object fills both the root and the overlayNextEpisode slot of the
            // constructor.
            return new OverlayNextEpisodeTvBinding((FrameLayout) rootView, btnCancel, btnPlayNow,
                    countdownContainer, countdownProgress, ivNextEpisodeThumbnail,
                    overlayNextEpisode, tvCountdown, tvNextEpisodeLabel, tvNextEpisodeTitle);
        }
        // Builds the exception message from the resource name of the first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
