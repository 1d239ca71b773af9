/*
 * View binding for the episode row layout. inflate creates the row without attaching it to the
 * parent, then looks up every required child by id in a fixed order. The first missing view aborts
 * with a NullPointerException naming that view's resource; otherwise the found views are wrapped,
 * and getRoot returns the ConstraintLayout root.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

public final class EpisodeItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivEpisodePoster;
    public final ProgressBar pbEpisodeProgress;
    public final TextView tvEpisodeInfo;
    public final TextView tvEpisodeReleased;
    public final TextView tvEpisodeTitle;

    public EpisodeItemBinding(final ConstraintLayout rootView, final ImageView ivEpisodePoster, final ProgressBar pbEpisodeProgress, final TextView tvEpisodeInfo, final TextView tvEpisodeReleased, final TextView tvEpisodeTitle) {
        this.rootView = rootView;
        this.ivEpisodePoster = ivEpisodePoster;
        this.pbEpisodeProgress = pbEpisodeProgress;
        this.tvEpisodeInfo = tvEpisodeInfo;
        this.tvEpisodeReleased = tvEpisodeReleased;
        this.tvEpisodeTitle = tvEpisodeTitle;
    }

    public static EpisodeItemBinding inflate(final LayoutInflater inflater, final RecyclerView parent) {
        // attachToRoot is false because the RecyclerView adds rows itself; the parent only
        // supplies layout parameters.
        final View rootView = inflater.inflate(R.layout.item_episode_mobile, parent, false);

        // Id of the view being looked up, reported if it is missing.
        int missingId = R.id.guideline1;
        // The guideline must be present but is not kept in the binding.
        final Guideline guideline = (Guideline)ViewBindings.findChildViewById(rootView, missingId);
        if (guideline != null) {
            missingId = R.id.iv_episode_poster;
            final ImageView ivEpisodePoster = (ImageView)ViewBindings.findChildViewById(rootView, missingId);
            if (ivEpisodePoster != null) {
                missingId = R.id.pb_episode_progress;
                final ProgressBar pbEpisodeProgress = (ProgressBar)ViewBindings.findChildViewById(rootView, missingId);
                if (pbEpisodeProgress != null) {
                    missingId = R.id.tv_episode_info;
                    final TextView tvEpisodeInfo = (TextView)ViewBindings.findChildViewById(rootView, missingId);
                    if (tvEpisodeInfo != null) {
                        missingId = R.id.tv_episode_released;
                        final TextView tvEpisodeReleased = (TextView)ViewBindings.findChildViewById(rootView, missingId);
                        if (tvEpisodeReleased != null) {
                            missingId = R.id.tv_episode_title;
                            final TextView tvEpisodeTitle = (TextView)ViewBindings.findChildViewById(rootView, missingId);
                            if (tvEpisodeTitle != null) {
                                // The root view is cast to ConstraintLayout, so the layout's root
                                // must be that type.
                                return new EpisodeItemBinding((ConstraintLayout)rootView, ivEpisodePoster, pbEpisodeProgress, tvEpisodeInfo, tvEpisodeReleased, tvEpisodeTitle);
                            }
                        }
                    }
                }
            }
        }
        // Resolves the id recorded before the failed lookup into its resource name for the
        // message.
        throw new NullPointerException(
            "Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId))
        );
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
