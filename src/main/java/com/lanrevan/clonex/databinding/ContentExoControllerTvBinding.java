/*
 * Binds the content_exo_controller_tv layout's views to typed final fields for the television
 * player controls. These include the categories button with its label, the previous and next
 * channel buttons, the server-switch, aspect-ratio and external-player buttons, play/pause,
 * settings, the time bar with position and duration texts, and the title texts. The inflate
 * overloads build the tree and call bind. bind looks each view up by ID and throws on the first
 * one it cannot find, or else builds the instance through the private constructor. Fields refer to
 * the live views in the tree rather than copies.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * bind is the only caller of the private constructor, so an instance exists only after all
 * eighteen child views were found. getRoot() gives the top of that tree.
 */
public final class ContentExoControllerTvBinding implements ViewBinding {

    /**
     * This holds the same object as clExoController.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnCategories;

    @NonNull
    public final ImageView btnExoAspectRatio;

    @NonNull
    public final ImageView btnExoExternalPlayer;

    @NonNull
    public final ImageButton btnExoServerSwitch;

    @NonNull
    public final ImageButton btnNextChannel;

    @NonNull
    public final ImageButton btnPrevChannel;

    /**
     * bind fills this from the root view itself rather than from a child lookup, so it equals
     * getRoot().
     */
    @NonNull
    public final ConstraintLayout clExoController;

    @NonNull
    public final ConstraintLayout exoBottomBar;

    /**
     * Only View methods are available through this field without a cast.
     */
    @NonNull
    public final View exoControlsBackground;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final ImageView exoPlayPause;

    @NonNull
    public final TextView exoPosition;

    /**
     * This time bar from the ExoPlayer UI library is looked up as that concrete class. The view
     * under exo_progress must be a DefaultTimeBar or a subclass, or the lookup throws
     * ClassCastException.
     */
    @NonNull
    public final DefaultTimeBar exoProgress;

    @NonNull
    public final ImageView exoSettings;

    /**
     * This is a separate TextView found by its own ID. It is not obtained from btnCategories.
     */
    @NonNull
    public final TextView tvBtnCategoriesLabel;

    @NonNull
    public final TextView tvExoSubtitle;

    @NonNull
    public final TextView tvExoTitle;

    @NonNull
    public final TextView tvTimeSeparator;

    private ContentExoControllerTvBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnCategories,
            @NonNull ImageView btnExoAspectRatio,
            @NonNull ImageView btnExoExternalPlayer,
            @NonNull ImageButton btnExoServerSwitch,
            @NonNull ImageButton btnNextChannel,
            @NonNull ImageButton btnPrevChannel,
            @NonNull ConstraintLayout clExoController,
            @NonNull ConstraintLayout exoBottomBar,
            @NonNull View exoControlsBackground,
            @NonNull TextView exoDuration,
            @NonNull ImageView exoPlayPause,
            @NonNull TextView exoPosition,
            @NonNull DefaultTimeBar exoProgress,
            @NonNull ImageView exoSettings,
            @NonNull TextView tvBtnCategoriesLabel,
            @NonNull TextView tvExoSubtitle,
            @NonNull TextView tvExoTitle,
            @NonNull TextView tvTimeSeparator) {
        // The constructor stores references without checks, because bind has already rejected any
        // null lookup.
        this.rootView = rootView;
        this.btnCategories = btnCategories;
        this.btnExoAspectRatio = btnExoAspectRatio;
        this.btnExoExternalPlayer = btnExoExternalPlayer;
        this.btnExoServerSwitch = btnExoServerSwitch;
        this.btnNextChannel = btnNextChannel;
        this.btnPrevChannel = btnPrevChannel;
        this.clExoController = clExoController;
        this.exoBottomBar = exoBottomBar;
        this.exoControlsBackground = exoControlsBackground;
        this.exoDuration = exoDuration;
        this.exoPlayPause = exoPlayPause;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.exoSettings = exoSettings;
        this.tvBtnCategoriesLabel = tvBtnCategoriesLabel;
        this.tvExoSubtitle = tvExoSubtitle;
        this.tvExoTitle = tvExoTitle;
        this.tvTimeSeparator = tvTimeSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This returns the view that was passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    /**
     * The lookups run inside a labeled block, in field order. A null from findViewById breaks out
     * to the throw, and only a full pass reaches the return. With several IDs missing, the message
     * names the first one in this order. findViewById also checks the root view itself, and a view
     * of another class under an ID throws ClassCastException at the assignment.
     */
    @NonNull
    public static ContentExoControllerTvBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // Breaking from this label leaves id holding the ID whose lookup returned null.
        missingId: {
            id = R.id.btn_categories;
            ImageButton btnCategories = rootView.findViewById(id);
            if (btnCategories == null) {
                break missingId;
            }

            id = R.id.btn_exo_aspect_ratio;
            ImageView btnExoAspectRatio = rootView.findViewById(id);
            if (btnExoAspectRatio == null) {
                break missingId;
            }

            id = R.id.btn_exo_external_player;
            ImageView btnExoExternalPlayer = rootView.findViewById(id);
            if (btnExoExternalPlayer == null) {
                break missingId;
            }

            id = R.id.btn_exo_server_switch;
            ImageButton btnExoServerSwitch = rootView.findViewById(id);
            if (btnExoServerSwitch == null) {
                break missingId;
            }

            id = R.id.btn_next_channel;
            ImageButton btnNextChannel = rootView.findViewById(id);
            if (btnNextChannel == null) {
                break missingId;
            }

            id = R.id.btn_prev_channel;
            ImageButton btnPrevChannel = rootView.findViewById(id);
            if (btnPrevChannel == null) {
                break missingId;
            }

            // The root is taken as clExoController without a lookup. The cast throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            ConstraintLayout clExoController = (ConstraintLayout) rootView;

            id = R.id.exo_bottom_bar;
            ConstraintLayout exoBottomBar = rootView.findViewById(id);
            if (exoBottomBar == null) {
                break missingId;
            }

            id = R.id.exo_controls_background;
            View exoControlsBackground = rootView.findViewById(id);
            if (exoControlsBackground == null) {
                break missingId;
            }

            id = R.id.exo_duration;
            TextView exoDuration = rootView.findViewById(id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_play_pause;
            ImageView exoPlayPause = rootView.findViewById(id);
            if (exoPlayPause == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView exoPosition = rootView.findViewById(id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_progress;
            DefaultTimeBar exoProgress = rootView.findViewById(id);
            if (exoProgress == null) {
                break missingId;
            }

            id = R.id.exo_settings;
            ImageView exoSettings = rootView.findViewById(id);
            if (exoSettings == null) {
                break missingId;
            }

            id = R.id.tv_btn_categories_label;
            TextView tvBtnCategoriesLabel = rootView.findViewById(id);
            if (tvBtnCategoriesLabel == null) {
                break missingId;
            }

            id = R.id.tv_exo_subtitle;
            TextView tvExoSubtitle = rootView.findViewById(id);
            if (tvExoSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_exo_title;
            TextView tvExoTitle = rootView.findViewById(id);
            if (tvExoTitle == null) {
                break missingId;
            }

            id = R.id.tv_time_separator;
            TextView tvTimeSeparator = rootView.findViewById(id);
            if (tvTimeSeparator == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView field, so that argument and
            // clExoController are the same object.
            return new ContentExoControllerTvBinding((ConstraintLayout) rootView, btnCategories,
                    btnExoAspectRatio, btnExoExternalPlayer, btnExoServerSwitch, btnNextChannel,
                    btnPrevChannel, clExoController, exoBottomBar, exoControlsBackground,
                    exoDuration, exoPlayPause, exoPosition, exoProgress, exoSettings,
                    tvBtnCategoriesLabel, tvExoSubtitle, tvExoTitle, tvTimeSeparator);
        }
        // This line is reached only through a break. getResourceName converts the failed ID into a
        // package:type/name string for the message. An unknown ID makes it throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContentExoControllerTvBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentExoControllerTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always refused here, so inflate returns the layout root itself rather than
        // the parent. A non-null parent still provides layout params, and the attach step is done
        // by hand below.
        View root = inflater.inflate(R.layout.content_exo_controller_tv, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws with the root already inside
        // parent.
        return bind(root);
    }
}
