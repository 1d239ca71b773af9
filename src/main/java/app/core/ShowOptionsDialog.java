/*
 * Builds the options sheet for one library item. It inflates the layout and checks that every
 * required child view is present. It then fills in the poster, title and subtitle and chooses
 * which action buttons show, and with which click handlers, by whether the item is an Episode, a
 * Movie or a TvShow. Each action handler receives this dialog, the item and an action code. If any
 * required view is missing, the constructor throws NullPointerException naming that view.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.lanrevan.clonex.R;
import com.lanrevan.clonex.adapters.AppAdapter;
import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.fragments.home.HomeMobileFragment;
import com.lanrevan.clonex.models.Episode;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.Season;
import com.lanrevan.clonex.models.TvShow;

import common.AppSettings;

import java.util.Calendar;

public final class ShowOptionsDialog extends BaseDialog {
    public final AppDatabase database;

    public ShowOptionsDialog(Context context, AppAdapter.Item category) {
        super(context);
        // Inflated with no parent and not attached, because setContentView attaches it later.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_show_options_mobile, null, false);
        // missingId always holds the id being checked, so the exception at the end names the first
        // view that was not found. Each successful lookup moves it on to the next id.
        int missingId = R.id.btn_option_cancel;
        TextView btnOptionCancel = (TextView) ViewBindings.findChildViewById(root, R.id.btn_option_cancel);
        if (btnOptionCancel != null) {
            missingId = R.id.btn_option_episode_open_tv_show;
            TextView btnOptionEpisodeOpenTvShow = (TextView) ViewBindings.findChildViewById(root, R.id.btn_option_episode_open_tv_show);
            if (btnOptionEpisodeOpenTvShow != null) {
                missingId = R.id.btn_option_program_clear;
                TextView btnOptionProgramClear = (TextView) ViewBindings.findChildViewById(root, R.id.btn_option_program_clear);
                if (btnOptionProgramClear != null) {
                    missingId = R.id.btn_option_show_favorite;
                    TextView btnOptionShowFavorite = (TextView) ViewBindings.findChildViewById(root, R.id.btn_option_show_favorite);
                    if (btnOptionShowFavorite != null) {
                        missingId = R.id.btn_option_show_watched;
                        TextView btnOptionShowWatched = (TextView) ViewBindings.findChildViewById(root, R.id.btn_option_show_watched);
                        if (btnOptionShowWatched != null) {
                            missingId = R.id.ic_handlebar;
                            // The handlebar is only checked for presence and is not kept.
                            if ((ImageView) ViewBindings.findChildViewById(root, R.id.ic_handlebar) != null) {
                                missingId = R.id.iv_options_show_poster;
                                ImageView ivOptionsShowPoster = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_options_show_poster);
                                if (ivOptionsShowPoster != null) {
                                    missingId = R.id.tv_options_show_title;
                                    TextView tvOptionsShowTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_options_show_title);
                                    if (tvOptionsShowTitle != null) {
                                        missingId = R.id.tv_show_subtitle;
                                        TextView tvShowSubtitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_show_subtitle);
                                        if (tvShowSubtitle != null) {
                                            ConstraintLayout layout = (ConstraintLayout) root;
                                            // The current provider's database, where the favourites and history screens read.
                                            database = AppDatabase.versionInfo.getDatabaseFor(context, AppSettings.getCurrentSource().getName());
                                            // The bottom sheet container can only be found after
                                            // the content is set. If it is absent, the background
                                            // is left as it is.
                                            setContentView(layout);
                                            var bottomSheetView = findViewById(R.id.design_bottom_sheet);
                                            if (bottomSheetView != null) {
                                                bottomSheetView.setBackgroundColor(Color.TRANSPARENT);
                                            }
                                            // Only the three item types below are handled. Any
                                            // other item keeps the layout's default text and
                                            // visibility, but the cancel button is still wired.
                                            if (category instanceof Episode) {
                                                var episode = (Episode) category;
                                                String posterUrl = episode.getPoster();
                                                // An episode without its own poster falls back to
                                                // its show's poster, and to a null URL when it has
                                                // no show.
                                                if (posterUrl == null) {
                                                    var tvShow2 = episode.getTvShow();
                                                    if (tvShow2 != null) {
                                                        posterUrl = tvShow2.getPoster();
                                                    } else {
                                                        posterUrl = null;
                                                    }
                                                }
                                                Glide.with(getContext()).load(posterUrl).into(ivOptionsShowPoster);
                                                var tvShow = episode.getTvShow();
                                                String tvShowTitle;
                                                // A missing show or show title leaves the title
                                                // empty rather than null.
                                                if (tvShow == null || (tvShowTitle = tvShow.getTitle()) == null) {
                                                    tvShowTitle = "";
                                                }
                                                tvOptionsShowTitle.setText(tvShowTitle);
                                                Season season = episode.getSeason();
                                                // Season 0 is shown without a season number
                                                if (season != null && season.getNumber() == 0) {
                                                    season = null;
                                                }
                                                String episodeName = episode.getTitle();
                                                // An untitled episode is named by its number, using
                                                // the episode_number string.
                                                if (episodeName == null) {
                                                    episodeName = getContext().getString(R.string.episode_number, episode.getNumber());
                                                }
                                                String episodeInfo;
                                                // With a season, the subtitle carries season number,
                                                // episode number and name. Without one, including
                                                // season 0, it carries only the episode number and
                                                // name.
                                                if (season != null) {
                                                    episodeInfo = getContext().getString(R.string.episode_item_info, season.getNumber(), episode.getNumber(), episodeName);
                                                } else {
                                                    episodeInfo = getContext().getString(R.string.episode_item_info_episode_only, episode.getNumber(), episodeName);
                                                }
                                                tvShowSubtitle.setText(episodeInfo);

                                                btnOptionEpisodeOpenTvShow.setOnClickListener(new TaggedClickListener(btnOptionEpisodeOpenTvShow, episode, this, 2));
                                                Context context2 = btnOptionEpisodeOpenTvShow.getContext();
                                                AppCompatActivity activity = null;
                                                if (context2 instanceof AppCompatActivity) {
                                                    activity = (AppCompatActivity) context2;
                                                }
                                                int i3;
                                                // The open-show button is visible (0) only when the
                                                // hosting activity's current fragment is
                                                // HomeMobileFragment. Any other fragment hides it
                                                // (8, GONE), as does a context that is not an
                                                // AppCompatActivity.
                                                if ((activity != null ? MediaUtils.findCurrentFragment(activity) : null) instanceof HomeMobileFragment) {
                                                    i3 = 0;
                                                } else {
                                                    i3 = 8;
                                                }
                                                btnOptionEpisodeOpenTvShow.setVisibility(i3);

                                                // Episodes cannot be marked favourite on their own,
                                                // so that button is hidden.
                                                btnOptionShowFavorite.setVisibility(View.GONE);

                                                // Action code 0 toggles watched state, and the label
                                                // shows the opposite of the current state.
                                                btnOptionShowWatched.setOnClickListener(new ShowOptionsListener(this, episode, 0));
                                                btnOptionShowWatched.setText(episode.isWatched() ? btnOptionShowWatched.getContext().getString(R.string.option_show_unwatched) : btnOptionShowWatched.getContext().getString(R.string.option_show_watched));
                                                btnOptionShowWatched.setVisibility(View.VISIBLE);

                                                // Action code 1 clears progress. The button shows
                                                // only when the episode has a watch history.
                                                btnOptionProgramClear.setOnClickListener(new ShowOptionsListener(this, episode, 1));
                                                btnOptionProgramClear.setVisibility(episode.getWatchHistory() == null ? 8 : 0);
                                            } else if ((category instanceof Movie)) {
                                                var movie = (Movie) category;
                                                Glide.with(getContext()).load(movie.getPoster()).into(ivOptionsShowPoster);
                                                tvOptionsShowTitle.setText(movie.getTitle());
                                                // Only the release year is shown, and a movie with
                                                // no release date gets a null subtitle.
                                                Calendar year = movie.getReleased();
                                                String releaseYear;
                                                if (year == null) {
                                                    releaseYear = null;
                                                } else {
                                                    releaseYear = MediaUtils.formatDate(year, "yyyy");
                                                }
                                                tvShowSubtitle.setText(releaseYear);

                                                // Movies have no parent show to open.
                                                btnOptionEpisodeOpenTvShow.setVisibility(View.GONE);

                                                // Movie action codes are 0 for favourite, 1 for
                                                // watched and 2 for clearing progress, each label
                                                // reflecting the current state.
                                                btnOptionShowFavorite.setOnClickListener(new MovieOptionsListener(this, movie, 0));
                                                btnOptionShowFavorite.setText(movie.isFavorite() ? btnOptionShowFavorite.getContext().getString(R.string.option_show_unfavorite) : btnOptionShowFavorite.getContext().getString(R.string.option_show_favorite));
                                                btnOptionShowFavorite.setVisibility(View.VISIBLE);

                                                btnOptionShowWatched.setOnClickListener(new MovieOptionsListener(this, movie, 1));
                                                btnOptionShowWatched.setText(movie.isWatched() ? btnOptionShowWatched.getContext().getString(R.string.option_show_unwatched) : btnOptionShowWatched.getContext().getString(R.string.option_show_watched));
                                                btnOptionShowWatched.setVisibility(View.VISIBLE);

                                                btnOptionProgramClear.setOnClickListener(new MovieOptionsListener(this, movie, 2));
                                                // The clear-progress button shows only when the
                                                // movie has a watch history.
                                                btnOptionProgramClear.setVisibility(movie.getWatchHistory() == null ? 8 : 0);
                                            } else if ((category instanceof TvShow)) {
                                                var tvShow = (TvShow) category;
                                                Glide.with(getContext()).load(tvShow.getPoster()).into(ivOptionsShowPoster);
                                                tvOptionsShowTitle.setText(tvShow.getTitle());
                                                Calendar year = tvShow.getReleased();
                                                String releaseYear;
                                                if (year == null) {
                                                    releaseYear = null;
                                                } else {
                                                    releaseYear = MediaUtils.formatDate(year, "yyyy");
                                                }
                                                tvShowSubtitle.setText(releaseYear);

                                                btnOptionEpisodeOpenTvShow.setVisibility(View.GONE);

                                                // A show offers only the favourite toggle, handled
                                                // by a ViewClickDispatcher with code 13. Its watched
                                                // and clear-progress buttons are hidden.
                                                btnOptionShowFavorite.setOnClickListener(new ViewClickDispatcher(this, 13, tvShow));
                                                btnOptionShowFavorite.setText(tvShow.isFavorite() ? btnOptionShowFavorite.getContext().getString(R.string.option_show_unfavorite) : btnOptionShowFavorite.getContext().getString(R.string.option_show_favorite));
                                                btnOptionShowFavorite.setVisibility(View.VISIBLE);

                                                btnOptionShowWatched.setVisibility(View.GONE);

                                                btnOptionProgramClear.setVisibility(View.GONE);
                                            }
                                            // Cancel is wired for every item type, with code 25.
                                            btnOptionCancel.setOnClickListener(new ClickDispatcher(25, this));
                                            // Returning here skips the missing-view exception
                                            // below.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName gives the full resource name of
        // missingId for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
