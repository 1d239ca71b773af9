/*
 * Binds the movie grid item layout to typed fields for its root and five child views. inflate
 * creates the layout against the RecyclerView and looks up each child by ID in a fixed order. If
 * any lookup returns null, it throws NullPointerException naming that ID's resource. b returns the
 * root view for the binding interface.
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

import app.core.Sr0;
import app.core.qt0;

public final class MovieGridItemBinding implements qt0 {
    /**
     * Root of the inflated layout, returned by b().
     */
    public final ConstraintLayout rootView;
    public final ImageView posterImage;
    public final ProgressBar progressBar;
    public final TextView qualityView;
    public final TextView releasedYearView;
    public final TextView titleView;

    public MovieGridItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.posterImage = imageView;
        this.progressBar = progressBar;
        this.qualityView = textView;
        this.releasedYearView = textView2;
        this.titleView = textView3;
    }

    public static MovieGridItemBinding inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // Passing false for attachToRoot uses recyclerView only for layout parameters and leaves
        // the view unattached.
        View view = layoutInflater.inflate(R.layout.item_movie_grid_mobile, recyclerView, false);
        // i always holds the ID currently being looked up, so the exception after the nested
        // checks names the first child that was missing.
        int i = R.id.iv_movie_poster;
        ImageView imageView = (ImageView) Sr0.g(view, R.id.iv_movie_poster);
        if (imageView != null) {
            i = R.id.pb_movie_progress;
            ProgressBar progressBar = (ProgressBar) Sr0.g(view, R.id.pb_movie_progress);
            if (progressBar != null) {
                i = R.id.tv_movie_quality;
                TextView textView = (TextView) Sr0.g(view, R.id.tv_movie_quality);
                if (textView != null) {
                    i = R.id.tv_movie_released_year;
                    TextView textView2 = (TextView) Sr0.g(view, R.id.tv_movie_released_year);
                    if (textView2 != null) {
                        i = R.id.tv_movie_title;
                        TextView textView3 = (TextView) Sr0.g(view, R.id.tv_movie_title);
                        if (textView3 != null) {
                            // The root of item_movie_grid_mobile must be a ConstraintLayout, or
                            // this cast throws ClassCastException.
                            return new MovieGridItemBinding((ConstraintLayout) view, imageView, progressBar, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // For example, if tv_movie_quality is absent, i still holds R.id.tv_movie_quality when
        // control falls through, and the message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
