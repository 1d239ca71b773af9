/*
 * Binds the content_exo_controller_mobile layout's views to typed final fields, so player-control
 * code can reach the back, aspect-ratio, external-player and server-switch buttons, the
 * play/pause, rewind and fast-forward controls, the position and duration texts, the time bar and
 * the title texts without repeated lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by ID, throws at the first one that is absent, and
 * otherwise calls the private constructor. The fields hold the same view objects as the tree, so
 * changes made through them show on screen.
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

/**
 * Only bind calls the private constructor, so every instance has had each required view checked.
 * Each field is assigned once and refers to a view inside the tree returned by getRoot().
 */
public final class ContentExoControllerMobileBinding implements ViewBinding {

    /**
     * This is the same object that bind stores in clExoController.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnExoAspectRatio;

    @NonNull
    public final ImageView btnExoBack;

    @NonNull
    public final ImageView btnExoExternalPlayer;

    @NonNull
    public final ImageButton btnExoServerSwitch;

    /**
     * This view is not looked up by ID: bind assigns the root view itself here, so this field and
     * getRoot() return one object.
     */
    @NonNull
    public final ConstraintLayout clExoController;

    @NonNull
    public final ConstraintLayout exoBottomBar;

    /**
     * The field is typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View exoControlsBackground;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final ImageView exoFfwd;

    @NonNull
    public final ImageView exoPlayPause;

    @NonNull
    public final TextView exoPosition;

    /**
     * The time bar comes from the ExoPlayer UI library and is looked up as that concrete class.
     * The view under exo_progress must therefore be a DefaultTimeBar or a subclass.
     */
    @NonNull
    public final DefaultTimeBar exoProgress;

    @NonNull
    public final ImageView exoRew;

    @NonNull
    public final ImageView exoSettings;

    @NonNull
    public final TextView tvExoSubtitle;

    @NonNull
    public final TextView tvExoTitle;

    @NonNull
    public final TextView tvTimeSeparator;

    private ContentExoControllerMobileBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView btnExoAspectRatio,
            @NonNull ImageView btnExoBack,
            @NonNull ImageView btnExoExternalPlayer,
            @NonNull ImageButton btnExoServerSwitch,
            @NonNull ConstraintLayout clExoController,
            @NonNull ConstraintLayout exoBottomBar,
            @NonNull View exoControlsBackground,
            @NonNull TextView exoDuration,
            @NonNull ImageView exoFfwd,
            @NonNull ImageView exoPlayPause,
            @NonNull TextView exoPosition,
            @NonNull DefaultTimeBar exoProgress,
            @NonNull ImageView exoRew,
            @NonNull ImageView exoSettings,
            @NonNull TextView tvExoSubtitle,
            @NonNull TextView tvExoTitle,
            @NonNull TextView tvTimeSeparator) {
        // The constructor only stores references and does no checks, because bind has already
        // rejected every null lookup.
        this.rootView = rootView;
        this.btnExoAspectRatio = btnExoAspectRatio;
        this.btnExoBack = btnExoBack;
        this.btnExoExternalPlayer = btnExoExternalPlayer;
        this.btnExoServerSwitch = btnExoServerSwitch;
        this.clExoController = clExoController;
        this.exoBottomBar = exoBottomBar;
        this.exoControlsBackground = exoControlsBackground;
        this.exoDuration = exoDuration;
        this.exoFfwd = exoFfwd;
        this.exoPlayPause = exoPlayPause;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.exoRew = exoRew;
        this.exoSettings = exoSettings;
        this.tvExoSubtitle = tvExoSubtitle;
        this.tvExoTitle = tvExoTitle;
        this.tvTimeSeparator = tvTimeSeparator;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // This returns the ConstraintLayout passed to the constructor, which is the view bind was
        // given.
        return rootView;
    }

    /**
     * A labeled block drives the lookups: a null result breaks out to the throw below, and
     * reaching the return means every view was found. The lookups run in field order, so when
     * several IDs are missing only the first is reported. findViewById also matches the root view
     * itself. A view of a different class under an ID fails with ClassCastException at the
     * assignment, not with the message below.
     */
    @NonNull public static ContentExoControllerMobileBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // A break from this label skips the return and leaves id set to the lookup that failed.
        missingId: {
            id = R.id.btn_exo_aspect_ratio;
            ImageView btnExoAspectRatio = rootView.findViewById(id);
            if (btnExoAspectRatio == null) {
                break missingId;
            }

            id = R.id.btn_exo_back;
            ImageView btnExoBack = rootView.findViewById(id);
            if (btnExoBack == null) {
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

            // The root becomes clExoController without a lookup. This cast throws
            // ClassCastException when the layout's root is not a ConstraintLayout.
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

            id = R.id.exo_ffwd;
            ImageView exoFfwd = rootView.findViewById(id);
            if (exoFfwd == null) {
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

            id = R.id.exo_rew;
            ImageView exoRew = rootView.findViewById(id);
            if (exoRew == null) {
                break missingId;
            }

            id = R.id.exo_settings;
            ImageView exoSettings = rootView.findViewById(id);
            if (exoSettings == null) {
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

            // The root is cast again for the rootView field, so the first argument and
            // clExoController are the same object.
            return new ContentExoControllerMobileBinding((ConstraintLayout) rootView, btnExoAspectRatio,
                    btnExoBack, btnExoExternalPlayer, btnExoServerSwitch, clExoController,
                    exoBottomBar, exoControlsBackground, exoDuration, exoFfwd, exoPlayPause,
                    exoPosition, exoProgress, exoRew, exoSettings, tvExoSubtitle, tvExoTitle,
                    tvTimeSeparator);
        }
        // This point is reached only through a break. getResourceName turns the failed ID into a
        // package:type/name string for the message. If the number is not a known resource, it
        // throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContentExoControllerMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes no parent, so the root gets no layout params from a container and
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentExoControllerMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. When parent is non-null it still supplies layout params, and any
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.content_exo_controller_mobile, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after attaching, so if a view is missing, the exception leaves the root
        // already added to parent.
        return bind(root);
    }
}
