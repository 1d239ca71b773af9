/*
 * Handles a click on a movie row: it reads the movie bound to the holder, finds the fragment
 * currently shown by the row's activity, and picks a navigation action from the variant and that
 * fragment's type. Variants 0 and 1 cover home and search on TV and mobile; 2 and 3 cover the
 * genre, movies, people and search lists; 4 and any other value cover library, home and detail
 * screens. Channels and continue-watching items can go to the player instead of the details
 * screen. All navigation goes through the NavController found from the row view, and a fragment
 * that matches no branch makes the click do nothing.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.adapters.AppAdapter;
import com.lanrevan.clonex.fragments.favorites.FavoritesMobileFragment;
import com.lanrevan.clonex.fragments.favorites.FavoritesTvFragment;
import com.lanrevan.clonex.fragments.genre.GenreMobileFragment;
import com.lanrevan.clonex.fragments.genre.GenreMobileFragmentDirections;
import com.lanrevan.clonex.fragments.genre.GenreTvFragment;
import com.lanrevan.clonex.fragments.genre.GenreTvFragmentDirections;
import com.lanrevan.clonex.fragments.history.HistoryMobileFragment;
import com.lanrevan.clonex.fragments.history.HistoryTvFragment;
import com.lanrevan.clonex.fragments.home.HomeMobileFragment;
import com.lanrevan.clonex.fragments.home.HomeMobileFragmentDirections;
import com.lanrevan.clonex.fragments.home.HomeTvFragment;
import com.lanrevan.clonex.fragments.home.HomeTvFragmentDirections;
import com.lanrevan.clonex.fragments.home.MoviesHomeMobileFragment;
import com.lanrevan.clonex.fragments.home.MoviesHomeMobileFragmentDirections;
import com.lanrevan.clonex.fragments.home.MoviesHomeTvFragment;
import com.lanrevan.clonex.fragments.home.MoviesHomeTvFragmentDirections;
import com.lanrevan.clonex.fragments.movie.MovieMobileFragment;
import com.lanrevan.clonex.fragments.movie.MovieMobileFragmentDirections;
import com.lanrevan.clonex.fragments.movie.MovieTvFragment;
import com.lanrevan.clonex.fragments.movie.MovieTvFragmentDirections;
import com.lanrevan.clonex.fragments.movies.MoviesMobileFragment;
import com.lanrevan.clonex.fragments.movies.MoviesMobileFragmentDirections;
import com.lanrevan.clonex.fragments.movies.MoviesTvFragment;
import com.lanrevan.clonex.fragments.movies.MoviesTvFragmentDirections;
import com.lanrevan.clonex.fragments.people.PeopleMobileFragment;
import com.lanrevan.clonex.fragments.people.PeopleMobileFragmentDirections;
import com.lanrevan.clonex.fragments.people.PeopleTvFragment;
import com.lanrevan.clonex.fragments.people.PeopleTvFragmentDirections;
import com.lanrevan.clonex.fragments.search.SearchMobileFragment;
import com.lanrevan.clonex.fragments.search.SearchMobileFragmentDirections;
import com.lanrevan.clonex.fragments.search.SearchTvFragment;
import com.lanrevan.clonex.fragments.search.SearchTvFragmentDirections;
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragment;
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragmentDirections;
import com.lanrevan.clonex.fragments.tv_show.TvShowTvFragment;
import com.lanrevan.clonex.fragments.tv_show.TvShowTvFragmentDirections;
import com.lanrevan.clonex.models.DatesKt;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.Video;
import com.lanrevan.clonex.utils.ActivityExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NavigationClickListener implements View.OnClickListener {

    /**
     * Chooses the switch branch: 0 is TV and 1 mobile for home and search, 2 is TV and 3 mobile
     * for list screens, 4 is mobile and any other value TV for the remaining screens.
     */
    public final int variant;
    /**
     * The view whose context is used to find the activity and from which the NavController is
     * looked up; the clicked view passed to onClick is not used.
     */
    public final View layout;
    /**
     * Read on every click, so the movie used is whichever one the holder holds at that moment, not
     * one captured when the listener was made.
     */
    public final MovieRowHolder host;

    public NavigationClickListener(View layout, MovieRowHolder host, int variant) {
        this.variant = variant;
        this.layout = layout;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        View row = layout;
        MovieRowHolder holder = host;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // The id is read once and reused by every branch below, so each action targets the same
        // movie.
        Movie movie = holder.movie;
        String id = movie.getId();
        Context context = row.getContext();
        Fragment fragment;
        switch (variant) {
            case 0:
            case 1: {
                FragmentActivity activity = ActivityExtensionsKt.toActivity(context);
                // With no activity the fragment is null, every instanceof test fails, search is
                // false, and the home actions are chosen.
                fragment = activity != null ? ActivityExtensionsKt.getCurrentFragment(activity) : null;
                // Variants 0 and 1 share this code; only the TV or mobile flavour of each action
                // differs.
                boolean tv = variant == 0;
                boolean search = tv ? fragment instanceof SearchTvFragment : fragment instanceof SearchMobileFragment;
                // Items whose is_tv_channel extra matches Boolean.TRUE skip the details screen and
                // open the player directly. The subtitle stays empty for them.
                if (Intrinsics.areEqual(movie.getExtra().get("is_tv_channel"), Boolean.TRUE)) {
                    Video.Type type = playerType(movie);
                    NavDirections action;
                    if (search) {
                        action = tv ? SearchTvFragmentDirections.Companion.actionSearchToPlayer(id, movie.getTitle(), "", type)
                                : SearchMobileFragmentDirections.Companion.actionSearchToPlayer(id, movie.getTitle(), "", type);
                    } else {
                        action = tv ? HomeTvFragmentDirections.Companion.actionHomeToPlayer(id, movie.getTitle(), "", type)
                                : HomeMobileFragmentDirections.Companion.actionHomeToPlayer(id, movie.getTitle(), "", type);
                    }
                    navigate(row, action);
                    return;
                }
                // Non-channel items open the details screen from whichever of the two screens is
                // showing.
                if (search) {
                    navigate(row, tv ? SearchTvFragmentDirections.Companion.actionSearchToMovie(id)
                            : SearchMobileFragmentDirections.Companion.actionSearchToMovie(id));
                } else {
                    navigate(row, tv ? HomeTvFragmentDirections.Companion.actionHomeToMovie(id)
                            : HomeMobileFragmentDirections.Companion.actionHomeToMovie(id));
                }
                return;
            }
            case 2: {
                FragmentActivity activity = ActivityExtensionsKt.toActivity(context);
                fragment = activity != null ? ActivityExtensionsKt.getCurrentFragment(activity) : null;
                // Stays null when the fragment is none of the four list screens, in which case the
                // click has no effect.
                NavDirections action = null;
                if (fragment instanceof GenreTvFragment) {
                    action = GenreTvFragmentDirections.Companion.actionGenreToMovie(id);
                } else if (fragment instanceof MoviesTvFragment) {
                    action = MoviesTvFragmentDirections.Companion.actionMoviesToMovie(id);
                } else if (fragment instanceof PeopleTvFragment) {
                    action = PeopleTvFragmentDirections.Companion.actionPeopleToMovie(id);
                } else if (fragment instanceof SearchTvFragment) {
                    // closeSearch runs before the action is built, so it happens before navigation
                    // starts.
                    holder.closeSearch();
                    action = SearchTvFragmentDirections.Companion.actionSearchToMovie(id);
                }
                if (action != null) {
                    navigate(row, action);
                }
                return;
            }
            case 3: {
                FragmentActivity activity = ActivityExtensionsKt.toActivity(context);
                fragment = activity != null ? ActivityExtensionsKt.getCurrentFragment(activity) : null;
                // Mobile counterpart of the TV list branch above, with the same null-action
                // fallback.
                NavDirections action = null;
                if (fragment instanceof GenreMobileFragment) {
                    action = GenreMobileFragmentDirections.Companion.actionGenreToMovie(id);
                } else if (fragment instanceof MoviesMobileFragment) {
                    action = MoviesMobileFragmentDirections.Companion.actionMoviesToMovie(id);
                } else if (fragment instanceof PeopleMobileFragment) {
                    action = PeopleMobileFragmentDirections.Companion.actionPeopleToMovie(id);
                } else if (fragment instanceof SearchMobileFragment) {
                    holder.closeSearch();
                    action = SearchMobileFragmentDirections.Companion.actionSearchToMovie(id);
                }
                if (action != null) {
                    navigate(row, action);
                }
                return;
            }
            case 4: {
                // Only a context that is itself an activity counts here, unlike the lookup in the
                // cases above. A wrapped context gives a null fragment, no branch matches, and
                // nothing happens.
                fragment = context instanceof FragmentActivity ? ActivityExtensionsKt.getCurrentFragment((FragmentActivity) context) : null;
                if (fragment instanceof FavoritesMobileFragment || fragment instanceof HistoryMobileFragment) {
                    holder.closeSearch();
                    // The graph has no movie action from these screens: the movie destination is
                    // reached by its id, with the argument it reads.
                    navigateToMovie(row, id);
                } else if (fragment instanceof HomeMobileFragment) {
                    // Home needs extra cases for channels and continue-watching items, so it goes
                    // through openFromHome rather than a single action.
                    openFromHome(row, movie, false);
                } else if (fragment instanceof MoviesHomeMobileFragment) {
                    navigate(row, MoviesHomeMobileFragmentDirections.Companion.actionMoviesHomeToMovie(id));
                } else if (fragment instanceof MovieMobileFragment) {
                    navigate(row, MovieMobileFragmentDirections.Companion.actionMovieToMovie(id));
                } else if (fragment instanceof TvShowMobileFragment) {
                    navigate(row, TvShowMobileFragmentDirections.Companion.actionTvShowToMovie(id));
                }
                return;
            }
            default: {
                // Same direct cast as case 4, so a context that is not an activity disables every
                // branch below.
                fragment = context instanceof FragmentActivity ? ActivityExtensionsKt.getCurrentFragment((FragmentActivity) context) : null;
                // Unlike mobile case 4, the TV branch also handles the search screen, after the
                // other screen types are tested.
                if (fragment instanceof FavoritesTvFragment || fragment instanceof HistoryTvFragment) {
                    holder.closeSearch();
                    navigateToMovie(row, id);
                } else if (fragment instanceof HomeTvFragment) {
                    openFromHome(row, movie, true);
                } else if (fragment instanceof MoviesHomeTvFragment) {
                    navigate(row, MoviesHomeTvFragmentDirections.Companion.actionMoviesHomeToMovie(id));
                } else if (fragment instanceof MovieTvFragment) {
                    navigate(row, MovieTvFragmentDirections.Companion.actionMovieToMovie(id));
                } else if (fragment instanceof TvShowTvFragment) {
                    navigate(row, TvShowTvFragmentDirections.Companion.actionTvShowToMovie(id));
                } else if (fragment instanceof SearchTvFragment) {
                    holder.closeSearch();
                    navigate(row, SearchTvFragmentDirections.Companion.actionSearchToMovie(id));
                }
            }
        }
    }

    /**
     * Regular movies open the details screen; continue-watching items go on from there straight to
     * the player. Channels and ids with the "tv-" prefix go to the player directly, with the year.
     */
    private static void openFromHome(View row, Movie movie, boolean tv) {
        String id = movie.getId();
        // Either test makes an item a channel: an id such as "tv-42" goes to the player even
        // without the extra. The prefix test is case-sensitive, so "TV-42" does not match.
        boolean channel = Intrinsics.areEqual(movie.getExtra().get("is_tv_channel"), Boolean.TRUE)
                || StringsKt.startsWith(id, "tv-", false);
        if (!channel) {
            navigate(row, tv ? HomeTvFragmentDirections.Companion.actionHomeToMovie(id)
                    : HomeMobileFragmentDirections.Companion.actionHomeToMovie(id));
            // Continue-watching rows are recognized by item type, and the type checked must match
            // the TV or mobile flavour.
            AppAdapter.Type resume = tv ? AppAdapter.Type.MOVIE_CONTINUE_WATCHING_TV_ITEM : AppAdapter.Type.MOVIE_CONTINUE_WATCHING_MOBILE_ITEM;
            // Two navigations in a row: the details action first, then the player action from the
            // movie screen, so the player action is issued from the details destination.
            if (movie.getItemType() == resume) {
                NavDirections play = tv
                        ? MovieTvFragmentDirections.Companion.actionMovieToPlayer(id, movie.getTitle(), format(movie, "yyyy"), playerType(movie))
                        : MovieMobileFragmentDirections.Companion.actionMovieToPlayer(id, movie.getTitle(), format(movie, "yyyy"), playerType(movie));
                navigate(row, play);
            }
            return;
        }
        // Channels get the release year as subtitle, or an empty string when the movie has no
        // release date.
        NavDirections play = tv
                ? HomeTvFragmentDirections.Companion.actionHomeToPlayer(id, movie.getTitle(), format(movie, "yyyy"), playerType(movie))
                : HomeMobileFragmentDirections.Companion.actionHomeToPlayer(id, movie.getTitle(), format(movie, "yyyy"), playerType(movie));
        navigate(row, play);
    }

    /**
     * What the player is told it plays: the movie's id, title, full release date (empty without
     * one) and poster.
     */
    private static Video.Type playerType(Movie movie) {
        // A missing poster becomes an empty string, so the player type never gets a null poster.
        String poster = movie.getPoster() != null ? movie.getPoster() : "";
        return new Video.Type.Movie(movie.getId(), movie.getTitle(), format(movie, "yyyy-MM-dd"), poster);
    }

    /** The release date with pattern, or an empty string when there is none. */
    private static String format(Movie movie, String pattern) {
        // The pattern is passed through as given; this class uses "yyyy" for subtitles and
        // "yyyy-MM-dd" for the player type.
        return movie.getReleased() != null ? DatesKt.format(movie.getReleased(), pattern) : "";
    }

    /**
     * The NavController is looked up from the view on each call; Navigation.findNavController
     * throws when the view is not inside a navigation host.
     */
    private static void navigate(View view, NavDirections action) {
        Navigation.findNavController(view).navigate(action);
    }

    /**
     * Navigates by destination id instead of an action, so the "id" key must match the argument
     * name the movie destination reads.
     */
    private static void navigateToMovie(View view, String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        Navigation.findNavController(view).navigate(R.id.movie, args);
    }
}
