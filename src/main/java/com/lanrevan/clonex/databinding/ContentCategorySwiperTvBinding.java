/*
 * Binds content_category_swiper_tv, a ConstraintLayout whose children include text views for
 * title, overview, quality, rating, release and last episode, plus a rating icon, a progress bar,
 * the indicator LinearLayout, a barrier and a guideline. inflate inflates the layout and defers to
 * bind, which resolves twelve ids in field order and builds the instance only when all are
 * present. The first absent id stops the search and is reported by name in a NullPointerException.
 * The layout must therefore keep every one of these ids, including the barrier and the guideline.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ContentCategorySwiperTvBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Barrier and Guideline are ConstraintLayout layout helpers, but they are still required ids
     * here, so removing either from the layout breaks bind.
     */
    @NonNull
    public final Barrier barrier1;

    /**
     * Typed as TextView rather than Button, so the layout may use any TextView subclass for this
     * id. Code using this field can rely only on TextView methods.
     */
    @NonNull
    public final TextView btnSwiperWatchNow;

    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final ImageView ivSwiperRatingIcon;

    /**
     * Shares the ll_dots_indicator id with the mobile swiper layout.
     */
    @NonNull
    public final LinearLayout llDotsIndicator;

    @NonNull
    public final ProgressBar pbSwiperProgress;

    @NonNull
    public final TextView tvSwiperOverview;

    @NonNull
    public final TextView tvSwiperQuality;

    @NonNull
    public final TextView tvSwiperRating;

    @NonNull
    public final TextView tvSwiperReleased;

    @NonNull
    public final TextView tvSwiperTitle;

    @NonNull
    public final TextView tvSwiperTvShowLastEpisode;

    private ContentCategorySwiperTvBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier1, @NonNull TextView btnSwiperWatchNow,
            @NonNull Guideline guideline1, @NonNull ImageView ivSwiperRatingIcon,
            @NonNull LinearLayout llDotsIndicator, @NonNull ProgressBar pbSwiperProgress,
            @NonNull TextView tvSwiperOverview, @NonNull TextView tvSwiperQuality,
            @NonNull TextView tvSwiperRating, @NonNull TextView tvSwiperReleased,
            @NonNull TextView tvSwiperTitle, @NonNull TextView tvSwiperTvShowLastEpisode) {
        this.rootView = rootView;
        this.barrier1 = barrier1;
        this.btnSwiperWatchNow = btnSwiperWatchNow;
        this.guideline1 = guideline1;
        this.ivSwiperRatingIcon = ivSwiperRatingIcon;
        this.llDotsIndicator = llDotsIndicator;
        this.pbSwiperProgress = pbSwiperProgress;
        this.tvSwiperOverview = tvSwiperOverview;
        this.tvSwiperQuality = tvSwiperQuality;
        this.tvSwiperRating = tvSwiperRating;
        this.tvSwiperReleased = tvSwiperReleased;
        this.tvSwiperTitle = tvSwiperTitle;
        this.tvSwiperTvShowLastEpisode = tvSwiperTvShowLastEpisode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentCategorySwiperTvBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached and without a container, so whoever later adds the root supplies its
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentCategorySwiperTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so attaching happens only through addView, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.content_category_swiper_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentCategorySwiperTvBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            // Lookups follow field order. For example, if guideline1 and tv_swiper_title are both
            // missing, the error names guideline1 and the later views are never searched.
            id = R.id.barrier1;
            Barrier barrier1 = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier1 == null) {
                break missingId;
            }

            id = R.id.btn_swiper_watch_now;
            // The cast matches the TextView field type, and a Button in the layout still passes
            // because Button extends TextView.
            TextView btnSwiperWatchNow = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSwiperWatchNow == null) {
                break missingId;
            }

            id = R.id.guideline1;
            Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null) {
                break missingId;
            }

            id = R.id.iv_swiper_rating_icon;
            ImageView ivSwiperRatingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSwiperRatingIcon == null) {
                break missingId;
            }

            id = R.id.ll_dots_indicator;
            LinearLayout llDotsIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDotsIndicator == null) {
                break missingId;
            }

            id = R.id.pb_swiper_progress;
            ProgressBar pbSwiperProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbSwiperProgress == null) {
                break missingId;
            }

            id = R.id.tv_swiper_overview;
            TextView tvSwiperOverview = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSwiperOverview == null) {
                break missingId;
            }

            id = R.id.tv_swiper_quality;
            TextView tvSwiperQuality = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSwiperQuality == null) {
                break missingId;
            }

            id = R.id.tv_swiper_rating;
            TextView tvSwiperRating = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSwiperRating == null) {
                break missingId;
            }

            id = R.id.tv_swiper_released;
            TextView tvSwiperReleased = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSwiperReleased == null) {
                break missingId;
            }

            id = R.id.tv_swiper_title;
            TextView tvSwiperTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSwiperTitle == null) {
                break missingId;
            }

            id = R.id.tv_swiper_tv_show_last_episode;
            TextView tvSwiperTvShowLastEpisode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSwiperTvShowLastEpisode == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the root cast requires the layout
            // root to be a ConstraintLayout.
            return new ContentCategorySwiperTvBinding((ConstraintLayout) rootView, barrier1,
                    btnSwiperWatchNow, guideline1, ivSwiperRatingIcon, llDotsIndicator,
                    pbSwiperProgress, tvSwiperOverview, tvSwiperQuality, tvSwiperRating,
                    tvSwiperReleased, tvSwiperTitle, tvSwiperTvShowLastEpisode);
        }
        // Reached only after a break; getResourceName gives the full name of the missing view's id
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
