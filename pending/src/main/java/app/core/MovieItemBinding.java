/*
 * View binding for a movie list item. inflate builds the item layout without attaching it to the
 * parent. It then looks up the poster, progress bar, quality, release-year and title views by ID
 * and wraps them with the root layout. Lookups run in that fixed order and stop at the first
 * missing view. That view's resource name is reported in a NullPointerException.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

public final class MovieItemBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot.
     */
    public final ConstraintLayout rootView;

    public final ImageView ivMoviePoster;

    public final ProgressBar pbMovieProgress;

    public final TextView tvMovieQuality;

    public final TextView tvMovieReleasedYear;

    public final TextView tvMovieTitle;

    public MovieItemBinding(ConstraintLayout rootView, ImageView ivMoviePoster,
        ProgressBar pbMovieProgress, TextView tvMovieQuality,
        TextView tvMovieReleasedYear, TextView tvMovieTitle) {
        this.rootView = rootView;
        this.ivMoviePoster = ivMoviePoster;
        this.pbMovieProgress = pbMovieProgress;
        this.tvMovieQuality = tvMovieQuality;
        this.tvMovieReleasedYear = tvMovieReleasedYear;
        this.tvMovieTitle = tvMovieTitle;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }


    public static MovieItemBinding inflate(LayoutInflater inflater,
        final RecyclerView parent) {
        // attachToRoot is false, so the view is not added to parent here. The parent is still
        // passed to inflate.
        View view = inflater.inflate(R.layout.item_movie_mobile, parent, false);

        // id is reassigned before each lookup. When a lookup returns null, id still names that
        // view at the failure point below.
        int id = R.id.iv_movie_poster;
        ImageView posterImageView = (ImageView) ViewLookup.findChildViewById(view, id);

        if (posterImageView != null) {
            id = R.id.pb_movie_progress;
            ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(view, id);

            if (progressBar != null) {
                id = R.id.tv_movie_quality;
                TextView qualityTextView = (TextView) ViewLookup.findChildViewById(view, id);

                if (qualityTextView != null) {
                    id = R.id.tv_movie_released_year;
                    TextView releasedYearTextView = (TextView) ViewLookup.findChildViewById(view, id);

                    if (releasedYearTextView != null) {
                        id = R.id.tv_movie_title;
                        TextView titleTextView = (TextView) ViewLookup.findChildViewById(view, id);

                        if (titleTextView != null) {
                            // The cast assumes the layout's top-level view is a ConstraintLayout.
                            return new MovieItemBinding(
                                    (ConstraintLayout) view,
                                    posterImageView,
                                    progressBar,
                                    qualityTextView,
                                    releasedYearTextView,
                                    titleTextView
                            );
                        }
                    }
                }
            }
        }

        // Example: if the quality view is absent, id holds tv_movie_quality's ID, and the message
        // names that resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
