/*
 * Binds the views of one swiper card row for a RecyclerView. inflate creates the layout without
 * attaching it, then looks up each required child in a fixed order and fails on the first one that
 * is absent, naming it in the error. Only when every lookup succeeds does it build the binding
 * from the root and ten child views. getRoot exposes that root.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

public final class ContentCategorySwiperTvBinding implements RootViewBinding {
    public final TextView btnSwiperWatchNow;
    public final ImageView ivSwiperRatingIcon;
    public final LinearLayout lldotsIndicator;
    /**
     * The inflated root, cast to ConstraintLayout only after all lookups pass; a root of another
     * type would throw ClassCastException there.
     */
    public final ConstraintLayout root;
    public final ProgressBar pbSwiperProgress;
    public final TextView tvSwiperOverview;
    public final TextView tvSwiperQuality;
    public final TextView tvSwiperRating;
    public final TextView tvSwiperReleased;
    public final TextView tvSwiperTitle;
    public final TextView tvSwiperTvShowLastEpisode;

    /**
     * Stores the views as given with no null checks; inflate is the path that checks each one
     * first.
     */
    public ContentCategorySwiperTvBinding(ConstraintLayout root, TextView btnSwiperWatchNow,
                                          ImageView ivSwiperRatingIcon, LinearLayout lldotsIndicator,
                                          ProgressBar pbSwiperProgress, TextView tvSwiperOverview,
                                          TextView tvSwiperQuality, TextView tvSwiperRating,
                                          TextView tvSwiperReleased, TextView tvSwiperTitle,
                                          TextView tvSwiperTvShowLastEpisode) {
        this.root = root;
        this.btnSwiperWatchNow = btnSwiperWatchNow;
        this.ivSwiperRatingIcon = ivSwiperRatingIcon;
        this.lldotsIndicator = lldotsIndicator;
        this.pbSwiperProgress = pbSwiperProgress;
        this.tvSwiperOverview = tvSwiperOverview;
        this.tvSwiperQuality = tvSwiperQuality;
        this.tvSwiperRating = tvSwiperRating;
        this.tvSwiperReleased = tvSwiperReleased;
        this.tvSwiperTitle = tvSwiperTitle;
        this.tvSwiperTvShowLastEpisode = tvSwiperTvShowLastEpisode;
    }

    public static ContentCategorySwiperTvBinding inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // attachToRoot is false because a RecyclerView attaches item views itself; the parent only
        // supplies layout parameters.
        View rootView = layoutInflater.inflate(R.layout.content_category_swiper_tv, recyclerView, false);
        // missingId always holds the ID about to be checked, so when a lookup returns null the
        // error below names that view.
        int missingId = R.id.barrier1;
        // The barrier and guideline1 are only checked for presence; the binding does not keep
        // them.
        if (((Barrier) Interceptors.findChildViewById(rootView, R.id.barrier1)) != null) {
            missingId = R.id.btn_swiper_watch_now;
            TextView watchNow = (TextView) Interceptors.findChildViewById(rootView, R.id.btn_swiper_watch_now);
            if (watchNow != null) {
                missingId = R.id.guideline1;
                if (((Guideline) Interceptors.findChildViewById(rootView, R.id.guideline1)) != null) {
                    missingId = R.id.iv_swiper_rating_icon;
                    ImageView ratingIcon = (ImageView) Interceptors.findChildViewById(rootView, R.id.iv_swiper_rating_icon);
                    if (ratingIcon != null) {
                        missingId = R.id.ll_dots_indicator;
                        LinearLayout dotsIndicator = (LinearLayout) Interceptors.findChildViewById(rootView, R.id.ll_dots_indicator);
                        if (dotsIndicator != null) {
                            missingId = R.id.pb_swiper_progress;
                            ProgressBar progressBar = (ProgressBar) Interceptors.findChildViewById(rootView, R.id.pb_swiper_progress);
                            if (progressBar != null) {
                                missingId = R.id.tv_swiper_overview;
                                TextView overview = (TextView) Interceptors.findChildViewById(rootView, R.id.tv_swiper_overview);
                                if (overview != null) {
                                    missingId = R.id.tv_swiper_quality;
                                    TextView quality = (TextView) Interceptors.findChildViewById(rootView, R.id.tv_swiper_quality);
                                    if (quality != null) {
                                        missingId = R.id.tv_swiper_rating;
                                        TextView rating = (TextView) Interceptors.findChildViewById(rootView, R.id.tv_swiper_rating);
                                        if (rating != null) {
                                            missingId = R.id.tv_swiper_released;
                                            TextView released = (TextView) Interceptors.findChildViewById(rootView, R.id.tv_swiper_released);
                                            if (released != null) {
                                                missingId = R.id.tv_swiper_title;
                                                TextView title = (TextView) Interceptors.findChildViewById(rootView, R.id.tv_swiper_title);
                                                if (title != null) {
                                                    missingId = R.id.tv_swiper_tv_show_last_episode;
                                                    TextView lastEpisode = (TextView) Interceptors.findChildViewById(rootView, R.id.tv_swiper_tv_show_last_episode);
                                                    if (lastEpisode != null) {
                                                        // Reached only when all twelve lookups have found a
                                                        // view.
                                                        return new ContentCategorySwiperTvBinding((ConstraintLayout) rootView, watchNow, ratingIcon, dotsIndicator, progressBar, overview, quality, rating, released, title, lastEpisode);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message; an
        // unknown ID would make it throw NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // A layout that does not match fails here at inflation with NullPointerException, rather
        // than later when a view is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the ConstraintLayout root as a plain View, as RootViewBinding requires.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
