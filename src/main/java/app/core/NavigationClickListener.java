package app.core;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrevan.clonex.fragments.favorites.FavoritesMobileFragment;
import com.lanrevan.clonex.fragments.favorites.FavoritesTvFragment;
import com.lanrevan.clonex.fragments.genre.GenreMobileFragment;
import com.lanrevan.clonex.fragments.genre.GenreTvFragment;
import com.lanrevan.clonex.fragments.history.HistoryMobileFragment;
import com.lanrevan.clonex.fragments.history.HistoryTvFragment;
import com.lanrevan.clonex.fragments.home.HomeMobileFragment;
import com.lanrevan.clonex.fragments.home.HomeTvFragment;
import com.lanrevan.clonex.fragments.home.MoviesHomeMobileFragment;
import com.lanrevan.clonex.fragments.home.MoviesHomeTvFragment;
import com.lanrevan.clonex.fragments.movie.MovieMobileFragment;
import com.lanrevan.clonex.fragments.movie.MovieTvFragment;
import com.lanrevan.clonex.fragments.movies.MoviesMobileFragment;
import com.lanrevan.clonex.fragments.movies.MoviesTvFragment;
import com.lanrevan.clonex.fragments.people.PeopleMobileFragment;
import com.lanrevan.clonex.fragments.people.PeopleTvFragment;
import com.lanrevan.clonex.fragments.search.SearchMobileFragment;
import com.lanrevan.clonex.fragments.search.SearchTvFragment;
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragment;
import com.lanrevan.clonex.fragments.tv_show.TvShowTvFragment;

import app.core.UT;
import app.core.cx;
import app.core.fG;

/**
 * Click handler for a movie row. The variant picks the row family and the screens it routes from:
 * 0 and 1 serve TV and mobile rows on home or search, 2 and 3 genre, movies, people and search, 4
 * mobile favorites, history, home and detail screens, and any other value their TV counterparts.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final int variant;
    public final ConstraintLayout layout;
    public final MovieRowHolder host;

    /**
     * The variant must match the row layout, because any value other than 0 to 4 takes the TV
     * branch under default.
     */
    public NavigationClickListener(ConstraintLayout layout, MovieRowHolder host, int variant) {

        this.variant = variant;

        this.layout = layout;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {

        HostActivity2 activity;
        cx fragment;
        String summary;

        // Every case looks up the fragment on screen at click time, not at construction, so one
        // listener follows the host through screen changes.
        switch (variant) {

            case 0:
                View view3 = layout;

                fG.j(view3, "$this_apply");
                MovieRowHolder holder3 = host;

                fG.j(holder3, "this$0");
                Context context3 = view3.getContext();
                fG.i(context3, "getContext(...)");
                activity = MediaUtils.findActivity(context3);

                // instanceof is false for null, so when no activity is found the click takes the
                // non-search route.
                boolean search2 = (activity != null ? MediaUtils.currentFragment(activity) : null) instanceof SearchTvFragment;

                // Items whose is_tv_channel extra matches Boolean.TRUE skip the details screen and
                // open the player directly. The year argument stays empty for them.
                if (fG.b(holder3.movie.extra.get("is_tv_channel"), Boolean.TRUE)) {
                    String channelId = holder3.movie.id;
                    String channelTitle = holder3.movie.title;
                    // A missing release date becomes an empty string, never null. A present one is
                    // formatted as a four-digit year, month and day joined by dashes.
                    String date = (holder3.movie.releaseDate != null)
                            ? MediaUtils.format(holder3.movie.releaseDate, "yyyy-MM-dd")
                            : null;
                    if (date == null) {
                        date = "";
                    }
                    String summaryText = (holder3.movie.summary != null) ? holder3.movie.summary : "";
                    MovieSummary movieSummary = new MovieSummary(channelId, channelTitle, date, summaryText);

                    if (search2) {
                        summary = holder3.movie.id;
                        String title = holder3.movie.title;
                        fG.j(summary, "id");
                        fG.j(title, "title");
                        UT action = new SearchTvPlayAction(summary, title, "", movieSummary);

                        MediaUtils.navigate(view3, action);
                    } else {
                        summary = holder3.movie.id;
                        String title = holder3.movie.title;
                        fG.j(summary, "id");
                        fG.j(title, "title");
                        UT playAction = new HomeToPlayerAction(summary, title, "", movieSummary);
                        MediaUtils.navigate(view3, playAction);
                    }

                    // Returning here keeps channels from also taking the details navigation below.
                    return;
                }

                UT action0;
                if (search2) {
                    summary = holder3.movie.id;
                    fG.j(summary, "id");
                    action0 = new SearchTvDetailAction(summary);

                    MediaUtils.navigate(view3, action0);

                } else {
                    summary = holder3.movie.id;
                    fG.j(summary, "id");
                    action0 = new HomeToMovieAction(summary);

                    MediaUtils.navigate(view3, action0);
                }
                return;

            case 1:
                View view2 = layout;

                fG.j(view2, "$this_apply");
                MovieRowHolder holder2 = host;

                fG.j(holder2, "this$0");
                Context context2 = view2.getContext();
                fG.i(context2, "getContext(...)");
                activity = MediaUtils.findActivity(context2);

                // Same split as case 0, but against the mobile search fragment and mobile actions.
                boolean search = (activity != null ? MediaUtils.currentFragment(activity) : null) instanceof SearchMobileFragment;

                if (fG.b(holder2.movie.extra.get("is_tv_channel"), Boolean.TRUE)) {
                    String channelId = holder2.movie.id;
                    String channelTitle = holder2.movie.title;
                    String date = (holder2.movie.releaseDate != null)
                            ? MediaUtils.format(holder2.movie.releaseDate, "yyyy-MM-dd")
                            : null;
                    if (date == null) {
                        date = "";
                    }
                    String summaryText = (holder2.movie.summary != null) ? holder2.movie.summary : "";
                    MovieSummary movieSummary = new MovieSummary(channelId, channelTitle, date, summaryText);

                    UT action;
                    if (search) {
                        summary = holder2.movie.id;
                        String title = holder2.movie.title;
                        fG.j(summary, "id");
                        fG.j(title, "title");

                        action = new ActionSearchToPlayer(summary, title, "", movieSummary);

                        MediaUtils.navigate(view2, action);

                    } else {
                        summary = holder2.movie.id;
                        String title = holder2.movie.title;
                        fG.j(summary, "id");
                        fG.j(title, "title");

                        action = new MobilePlayAction(summary, title, "", movieSummary);

                        MediaUtils.navigate(view2, action);
                    }

                    return;
                }

                UT action4;
                if (search) {
                    summary = holder2.movie.id;
                    fG.j(summary, "id");
                    action4 = new SearchMobileDetailAction(summary);

                    MediaUtils.navigate(view2, action4);

                } else {
                    summary = holder2.movie.id;
                    fG.j(summary, "id");
                    action4 = new MobileDetailAction(summary);

                    MediaUtils.navigate(view2, action4);
                }
                // Equivalent to the returns in the other cases, since nothing follows the switch.
                break;

            case 2:
                View view1 = layout;
                fG.j(view1, "$this_apply");
                MovieRowHolder holder1 = host;
                fG.j(holder1, "this$0");

                Context context1 = view1.getContext();
                fG.i(context1, "getContext(...)");
                activity = MediaUtils.findActivity(context1);

                fragment = (activity != null ? MediaUtils.currentFragment(activity) : null);

                // Stays null when the shown fragment is none of the four below, and then the click
                // does nothing.
                UT action3 = null;

                if (fragment instanceof GenreTvFragment) {
                    summary = holder1.movie.id;
                    fG.j(summary, "id");
                    action3 = new GenreTvAction(summary);

                } else if (fragment instanceof MoviesTvFragment) {
                    summary = holder1.movie.id;
                    fG.j(summary, "id");
                    action3 = new MoviesTvAction(summary);

                } else if (fragment instanceof PeopleTvFragment) {
                    summary = holder1.movie.id;
                    fG.j(summary, "id");
                    action3 = new PeopleTvAction(summary);

                } else if (fragment instanceof SearchTvFragment) {
                    // The search screen calls closeSearch before the action is built. The other
                    // three screens here do not.
                    holder1.closeSearch();
                    summary = holder1.movie.id;
                    fG.j(summary, "id");
                    action3 = new SearchTvDetailAction(summary);
                }

                if (action3 != null) {
                    MediaUtils.navigate(view1, action3);
                }
                return;

            case 3:
                View view0 = layout;
                fG.j(view0, "$this_apply");
                MovieRowHolder holder0 = host;
                fG.j(holder0, "this$0");

                Context context0 = view0.getContext();
                fG.i(context0, "getContext(...)");
                activity = MediaUtils.findActivity(context0);

                fragment = (activity != null ? MediaUtils.currentFragment(activity) : null);

                // Stays null for any other fragment, so the click is ignored there.
                UT action2 = null;

                if (fragment instanceof GenreMobileFragment) {
                    summary = holder0.movie.id;
                    fG.j(summary, "id");
                    action2 = new GenreMobileAction(summary);

                } else if (fragment instanceof MoviesMobileFragment) {
                    summary = holder0.movie.id;
                    fG.j(summary, "id");
                    action2 = new MoviesMobileAction(summary);

                } else if (fragment instanceof PeopleMobileFragment) {
                    summary = holder0.movie.id;
                    fG.j(summary, "id");
                    action2 = new PeopleMobileAction(summary);

                } else if (fragment instanceof SearchMobileFragment) {
                    holder0.closeSearch();
                    summary = holder0.movie.id;
                    fG.j(summary, "id");
                    action2 = new SearchMobileDetailAction(summary);
                }

                if (action2 != null) {
                    MediaUtils.navigate(view0, action2);
                }
                return;

            case 4:
                View view5 = layout;

                fG.j(view5, "$this_apply");
                MovieRowHolder holder5 = host;

                fG.j(holder5, "this$0");
                Context context5 = view5.getContext();
                fG.i(context5, "getContext(...)");
                // Only a context that is itself a HostActivity2 counts here, unlike the lookup in
                // the cases above. A wrapped context gives a null fragment, no branch matches, and
                // nothing happens.
                HostActivity2 activity5 = context5 instanceof HostActivity2 ? (HostActivity2) context5 : null;

                fragment = (activity5 != null ? MediaUtils.currentFragment(activity5) : null);

                UT action8;

                // Favorites and history call closeSearch first. The home, movie and show branches
                // do not.
                if (fragment instanceof FavoritesMobileFragment) {
                    holder5.closeSearch();
                    summary = holder5.movie.id;
                    fG.j(summary, "id");
                    action8 = new FavoritesMobileAction(summary);

                    MediaUtils.navigate(view5, action8);

                } else if (fragment instanceof HistoryMobileFragment) {
                    holder5.closeSearch();
                    summary = holder5.movie.id;
                    fG.j(summary, "id");
                    action8 = new HistoryMobileAction(summary);

                    MediaUtils.navigate(view5, action8);

                } else if (fragment instanceof HomeMobileFragment) {
                    // Regular movies open the details screen. Channels and ids with the "tv-"
                    // prefix fall through to the direct player route further down.
                    if (!fG.b(holder5.movie.extra.get("is_tv_channel"), Boolean.TRUE)) {
                        boolean hasTvPrefix = StringUtils2.startsWith(holder5.movie.id, "tv-", false);
                        if (!hasTvPrefix) {
                            summary = holder5.movie.id;
                            fG.j(summary, "id");
                            action8 = new MobileDetailAction(summary);

                            // Details is navigated first even for continue-watching items, so the
                            // player navigation is issued after it on the same click.
                            MediaUtils.navigate(view5, action8);

                            // Continue-watching items go on from the details screen straight to the player
                            if (holder5.movie.getItemType() == ItemType.MOVIE_CONTINUE_WATCHING_MOBILE_ITEM) {
                                summary = holder5.movie.id;
                                String title = holder5.movie.title;
                                // The player gets only the year, while the summary carries the
                                // full date. Either becomes empty when there is no release date.
                                String yearText = (holder5.movie.releaseDate != null)
                                        ? MediaUtils.format(holder5.movie.releaseDate, "yyyy")
                                        : null;
                                if (yearText == null) {
                                    yearText = "";
                                }

                                String id3 = holder5.movie.id;
                                String name3 = holder5.movie.title;
                                String wholeDate = (holder5.movie.releaseDate != null)
                                        ? MediaUtils.format(holder5.movie.releaseDate, "yyyy-MM-dd")
                                        : null;
                                if (wholeDate == null) {
                                    wholeDate = "";
                                }

                                String summaryText =
                                        (holder5.movie.summary != null) ? holder5.movie.summary : "";

                                MovieSummary movieSummary2 = new MovieSummary(id3, name3, wholeDate, summaryText);

                                fG.j(summary, "id");
                                fG.j(title, "title");

                                UT action5 = new ActionMovieToPlayer(summary, title, yearText, movieSummary2);

                                MediaUtils.navigate(view5, action5);
                                return;
                            }
                            // Items that are not continue-watching stop on the details screen.
                            return;
                        }
                    }

                    // Reached only by channels and "tv-" ids. Unlike the channel route in case 1,
                    // they pass the year instead of an empty string.
                    summary = holder5.movie.id;
                    String brief = holder5.movie.title;

                    String year = (holder5.movie.releaseDate != null)
                            ? MediaUtils.format(holder5.movie.releaseDate, "yyyy")
                            : null;
                    if (year == null) {
                        year = "";
                    }

                    String id2 = holder5.movie.id;
                    String name2 = holder5.movie.title;
                    String fullDate = (holder5.movie.releaseDate != null)
                            ? MediaUtils.format(holder5.movie.releaseDate, "yyyy-MM-dd")
                            : null;
                    if (fullDate == null) {
                        fullDate = "";
                    }

                    String summaryText = (holder5.movie.summary != null) ? holder5.movie.summary : "";
                    MovieSummary movieSummary = new MovieSummary(id2, name2, fullDate, summaryText);

                    fG.j(summary, "id");
                    fG.j(brief, "title");

                    UT playAction = new MobilePlayAction(summary, brief, year, movieSummary);

                    MediaUtils.navigate(view5, playAction);

                } else if (fragment instanceof MoviesHomeMobileFragment) {
                    summary = holder5.movie.id;
                    fG.j(summary, "id");
                    action8 = new MoviesHomeMobileAction(summary);

                    MediaUtils.navigate(view5, action8);

                } else if (fragment instanceof MovieMobileFragment) {
                    summary = holder5.movie.id;
                    fG.j(summary, "id");
                    action8 = new MovieMobileAction(summary);

                    MediaUtils.navigate(view5, action8);

                } else if (fragment instanceof TvShowMobileFragment) {
                    summary = holder5.movie.id;
                    fG.j(summary, "id");
                    action8 = new TvShowMobileAction(summary);

                    MediaUtils.navigate(view5, action8);
                }
                return;

            default:
                View view4 = layout;

                fG.j(view4, "$this_apply");
                MovieRowHolder holder4 = host;

                fG.j(holder4, "this$0");
                Context context4 = view4.getContext();
                fG.i(context4, "getContext(...)");
                // Same direct cast as case 4, so a context that is not a HostActivity2 disables
                // every branch below.
                HostActivity2 activity4 = context4 instanceof HostActivity2 ? (HostActivity2) context4 : null;

                fragment = (activity4 != null ? MediaUtils.currentFragment(activity4) : null);

                UT action9;

                if (fragment instanceof FavoritesTvFragment) {
                    holder4.closeSearch();
                    summary = holder4.movie.id;
                    fG.j(summary, "id");
                    action9 = new FavoritesTvAction(summary);

                    MediaUtils.navigate(view4, action9);

                } else if (fragment instanceof HomeTvFragment) {
                    // TV mirror of the mobile home rule: regular movies go to details, channels
                    // and "tv-" ids go straight to the player.
                    if (!fG.b(holder4.movie.extra.get("is_tv_channel"), Boolean.TRUE)) {
                        boolean hasTvPrefix9 = StringUtils2.startsWith(holder4.movie.id, "tv-", false);
                        if (!hasTvPrefix9) {
                            summary = holder4.movie.id;
                            fG.j(summary, "id");
                            action9 = new HomeToMovieAction(summary);

                            // Details first, then for continue-watching TV items the player on the
                            // same click.
                            MediaUtils.navigate(view4, action9);

                            // Continue-watching items go on from the details screen straight to the player
                            if (holder4.movie.getItemType() == ItemType.MOVIE_CONTINUE_WATCHING_TV_ITEM) {
                                summary = holder4.movie.id;
                                String title9 = holder4.movie.title;
                                String yearText9 = (holder4.movie.releaseDate != null)
                                        ? MediaUtils.format(holder4.movie.releaseDate, "yyyy")
                                        : null;
                                if (yearText9 == null) {
                                    yearText9 = "";
                                }

                                String id9 = holder4.movie.id;
                                String name9 = holder4.movie.title;
                                String wholeDate9 = (holder4.movie.releaseDate != null)
                                        ? MediaUtils.format(holder4.movie.releaseDate, "yyyy-MM-dd")
                                        : null;
                                if (wholeDate9 == null) {
                                    wholeDate9 = "";
                                }

                                String summaryText9 =
                                        (holder4.movie.summary != null) ? holder4.movie.summary : "";

                                MovieSummary movieSummary9b = new MovieSummary(id9, name9, wholeDate9, summaryText9);

                                fG.j(summary, "id");
                                fG.j(title9, "title");

                                UT action9b = new ActionMovieToPlayer2(summary, title9, yearText9, movieSummary9b);

                                MediaUtils.navigate(view4, action9b);
                                return;
                            }
                            return;
                        }
                    }

                    // Channel and "tv-" items land here with year and full summary.
                    summary = holder4.movie.id;
                    String brief9 = holder4.movie.title;
                    String year9 = (holder4.movie.releaseDate != null)
                            ? MediaUtils.format(holder4.movie.releaseDate, "yyyy")
                            : null;
                    if (year9 == null) {
                        year9 = "";
                    }

                    String id49 = holder4.movie.id;
                    String name49 = holder4.movie.title;
                    String fullDate9 = (holder4.movie.releaseDate != null)
                            ? MediaUtils.format(holder4.movie.releaseDate, "yyyy-MM-dd")
                            : null;
                    if (fullDate9 == null) {
                        fullDate9 = "";
                    }

                    String summaryText49 = (holder4.movie.summary != null) ? holder4.movie.summary : "";
                    MovieSummary movieSummary49 = new MovieSummary(id49, name49, fullDate9, summaryText49);

                    fG.j(summary, "id");
                    fG.j(brief9, "title");

                    UT homeAction = new HomeToPlayerAction(summary, brief9, year9, movieSummary49);

                    MediaUtils.navigate(view4, homeAction);

                } else if (fragment instanceof MoviesHomeTvFragment) {
                    summary = holder4.movie.id;
                    fG.j(summary, "id");
                    action9 = new ActionMoviesHomeToMovie(summary);

                    MediaUtils.navigate(view4, action9);

                } else if (fragment instanceof MovieTvFragment) {
                    summary = holder4.movie.id;
                    fG.j(summary, "id");
                    action9 = new MovieTvAction(summary);

                    MediaUtils.navigate(view4, action9);

                } else if (fragment instanceof TvShowTvFragment) {
                    summary = holder4.movie.id;
                    fG.j(summary, "id");
                    action9 = new TvShowTvAction(summary);

                    MediaUtils.navigate(view4, action9);

                } else if (fragment instanceof SearchTvFragment) {
                    holder4.closeSearch();
                    summary = holder4.movie.id;
                    fG.j(summary, "id");
                    action9 = new SearchTvDetailAction(summary);

                    MediaUtils.navigate(view4, action9);

                } else if (fragment instanceof HistoryTvFragment) {
                    // History, favorites and search close the search before navigating.
                    holder4.closeSearch();
                    summary = holder4.movie.id;
                    fG.j(summary, "id");
                    action9 = new HistoryTvAction(summary);

                    MediaUtils.navigate(view4, action9);
                }
                return;
        }
    }
}
