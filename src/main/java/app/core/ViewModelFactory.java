/*
 * Implements ViewModelProvider.Factory by switching on kind, fixed at construction, to choose both
 * the fragment type that source is cast to and the model built from it. Every branch first
 * null-checks modelClass and then takes the model's inputs from the fragment: its context,
 * navigation-argument fields, or a database read through databaseLazy or a getter. The requested
 * class plays no other part in the choice, so callers must pair kind with a matching fragment and
 * with a model class the result can be assigned to.
 */
package app.core;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.fragments.favorites.FavoritesMobileFragment;
import com.lanrevan.clonex.fragments.favorites.FavoritesTvFragment;
import com.lanrevan.clonex.fragments.genre.GenreMobileFragment;
import com.lanrevan.clonex.fragments.genre.GenreTvFragment;
import com.lanrevan.clonex.fragments.history.HistoryMobileFragment;
import com.lanrevan.clonex.fragments.history.HistoryTvFragment;
import com.lanrevan.clonex.fragments.home.HomeMobileFragment;
import com.lanrevan.clonex.fragments.home.HomeTvFragment;
import com.lanrevan.clonex.fragments.movie.MovieMobileFragment;
import com.lanrevan.clonex.fragments.movie.MovieTvFragment;
import com.lanrevan.clonex.fragments.movies.MoviesMobileFragment;
import com.lanrevan.clonex.fragments.movies.MoviesTvFragment;
import com.lanrevan.clonex.fragments.people.PeopleMobileFragment;
import com.lanrevan.clonex.fragments.people.PeopleTvFragment;
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment;
import com.lanrevan.clonex.fragments.player.PlayerTvFragment;
import com.lanrevan.clonex.fragments.player.PlayerViewModel;
import com.lanrevan.clonex.fragments.search.SearchMobileFragment;
import com.lanrevan.clonex.fragments.search.SearchTvFragment;
import com.lanrevan.clonex.fragments.season.SeasonMobileFragment;
import com.lanrevan.clonex.fragments.season.SeasonTvFragment;
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragment;
import com.lanrevan.clonex.fragments.tv_show.TvShowTvFragment;
import com.lanrevan.clonex.fragments.tv_shows.TvShowsMobileFragment;
import com.lanrevan.clonex.fragments.tv_shows.TvShowsTvFragment;

import com.lanrevan.clonex.models.Season;
import com.lanrevan.clonex.models.TvShow;

import java.util.Collections;

import core.PlayerTvViewModel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds view models for every screen from one class: kind picks both the type source is cast to
 * and the model returned. Kinds 0–7 and 9–24 read a fragment's nav args and database (kind 8, the
 * library's initializer-array factory merged in here, is lifecycle's own and not built).
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Selects the createModel branch; any value without its own case, such as 24, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Stored as Object and cast per kind, so a fragment of the wrong type fails with
     * ClassCastException only when create runs.
     */
    public final Object source;

    /**
     * Nothing is read from the fragment here, and kind is not checked against its type.
     */
    public ViewModelFactory(int kind, Fragment fragment) {
        this.kind = kind;
        this.source = fragment;
    }

    /**
     * The cast is unchecked under erasure, so a model that does not match modelClass fails at the
     * caller's assignment rather than inside this method.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) createModel(modelClass);
    }

    /**
     * Each branch constructs a new object on every call; keeping one instance per owner is left to
     * ViewModelProvider's store.
     */
    private Object createModel(Class<?> modelClass) {
        switch (this.kind) {
            // Kinds 0 and 1 build the same ChannelSource from the fragment's context;
            // requireContext throws if the fragment is not attached.
            case 0: {
                // Throws if modelClass is null, before source is touched.
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new ChannelSource(((FavoritesMobileFragment) this.source).requireContext());
            }
            case 1: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new ChannelSource(((FavoritesTvFragment) this.source).requireContext());
            }
            // Kinds 2 and 3 differ only in fragment and args type; both build a GenreViewModel
            // keyed by the args id.
            case 2: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                GenreMobileFragment genreMobileFragment = (GenreMobileFragment) this.source;
                // The lazy values are resolved when create runs, not when the factory is built.
                return new GenreViewModel(((GenreMobileArgs) genreMobileFragment.args.getValue()).id, (AppDatabase) genreMobileFragment.databaseLazy.getValue());
            }
            case 3: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                GenreTvFragment genreTvFragment = (GenreTvFragment) this.source;
                return new GenreViewModel(((GenreTvArgs) genreTvFragment.args.getValue()).id, (AppDatabase) genreTvFragment.databaseLazy.getValue());
            }
            // Kinds 4 and 5 build HomeRowMapper from the context alone.
            case 4: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new HomeRowMapper(((HistoryMobileFragment) this.source).requireContext());
            }
            case 5: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new HomeRowMapper(((HistoryTvFragment) this.source).requireContext());
            }
            // The mobile fragment supplies its database through databaseLazy and kind 7 through
            // getDatabase; both also pass a provider taken from the fragment.
            case 6: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                HomeMobileFragment homeMobileFragment = (HomeMobileFragment) this.source;
                return new HomeFeedSource((AppDatabase) homeMobileFragment.databaseLazy.getValue(), homeMobileFragment.getContentProvider());
            }
            case 7: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                HomeTvFragment homeTvFragment = (HomeTvFragment) this.source;
                return new HomeFeedSource(homeTvFragment.getDatabase(), homeTvFragment.getProvider());
            }
            // Both movie kinds, 9 and 10, build MovieTvViewModel from the args id and the
            // database.
            case 9: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                MovieMobileFragment movieMobileFragment = (MovieMobileFragment) this.source;
                return new MovieTvViewModel(((MovieMobileArgs) movieMobileFragment.args.getValue()).id, (AppDatabase) movieMobileFragment.databaseLazy.getValue());
            }
            case 10: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                MovieTvFragment movieTvFragment = (MovieTvFragment) this.source;
                return new MovieTvViewModel(((MovieTvArgs) movieTvFragment.args.getValue()).id, (AppDatabase) movieTvFragment.databaseLazy.getValue());
            }
            // Kinds 11 and 12 need only the database, with no arguments.
            case 11: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new MoviesViewModel((AppDatabase) ((MoviesMobileFragment) this.source).databaseLazy.getValue());
            }
            case 12: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new MoviesViewModel((AppDatabase) ((MoviesTvFragment) this.source).databaseLazy.getValue());
            }
            // Kinds 13 and 14 build ItemViewModel from the args id and the database.
            case 13: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                PeopleMobileFragment peopleMobileFragment = (PeopleMobileFragment) this.source;
                return new ItemViewModel(((PeopleMobileArgs) peopleMobileFragment.args.getValue()).id, (AppDatabase) peopleMobileFragment.databaseLazy.getValue());
            }
            case 14: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                PeopleTvFragment peopleTvFragment = (PeopleTvFragment) this.source;
                return new ItemViewModel(((PeopleTvArgs) peopleTvFragment.args.getValue()).id, (AppDatabase) peopleTvFragment.databaseLazy.getValue());
            }
            // Passes both type and id from the args. The database comes from a static getDatabase
            // taking the fragment, while kind 16 uses an instance getter and builds a different
            // model class, PlayerTvViewModel.
            case 15: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                PlayerMobileFragment playerMobileFragment = (PlayerMobileFragment) this.source;
                return new PlayerViewModel(playerMobileFragment.getArgs().type, playerMobileFragment.getArgs().id, PlayerMobileFragment.getDatabase(playerMobileFragment));
            }
            case 16: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                PlayerTvFragment playerTvFragment = (PlayerTvFragment) this.source;
                return new PlayerTvViewModel(playerTvFragment.getArgs().type, playerTvFragment.getArgs().id, playerTvFragment.getDatabase());
            }
            // Kinds 17 and 18 build MovieRepository from the database alone.
            case 17: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new MovieRepository((AppDatabase) ((SearchMobileFragment) this.source).databaseLazy.getValue());
            }
            case 18: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new MovieRepository((AppDatabase) ((SearchTvFragment) this.source).databaseLazy.getValue());
            }
            // Builds the TvShow and Season from args alone: id, title, poster and banner for the
            // show, and id, number and title for the season; every other field is null or an empty
            // list. The season id is passed both on its own and inside the Season.
            case 19: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                SeasonMobileFragment seasonMobileFragment = (SeasonMobileFragment) this.source;
                // Collections.emptyList returns a shared immutable list, so anything that appends
                // to these fields instead of replacing them throws UnsupportedOperationException.
                return new ChannelRepository2(seasonMobileFragment.getArgs().getSeasonId(), new TvShow(seasonMobileFragment.getArgs().getTvShowId(), seasonMobileFragment.getArgs().getTvShowTitle(), null, null, null, null, null, null, seasonMobileFragment.getArgs().getTvShowPoster(), seasonMobileFragment.getArgs().getTvShowBanner(), null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null), new Season(seasonMobileFragment.getArgs().getSeasonId(), seasonMobileFragment.getArgs().getSeasonNumber(), seasonMobileFragment.getArgs().getSeasonTitle(), null, Collections.emptyList(), null), (AppDatabase) seasonMobileFragment.databaseLazy.getValue());
            }
            // Same construction as kind 19, reading SeasonTvFragment's args, so both argument
            // orders must change together.
            case 20: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                SeasonTvFragment seasonTvFragment = (SeasonTvFragment) this.source;
                return new ChannelRepository2(seasonTvFragment.getArgs().getSeasonId(), new TvShow(seasonTvFragment.getArgs().getTvShowId(), seasonTvFragment.getArgs().getTvShowTitle(), null, null, null, null, null, null, seasonTvFragment.getArgs().getTvShowPoster(), seasonTvFragment.getArgs().getTvShowBanner(), null, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null), new Season(seasonTvFragment.getArgs().getSeasonId(), seasonTvFragment.getArgs().getSeasonNumber(), seasonTvFragment.getArgs().getSeasonTitle(), null, Collections.emptyList(), null), (AppDatabase) seasonTvFragment.databaseLazy.getValue());
            }
            // Kinds 21 and 22 build ShowRepository from the args id and the database; the tv args
            // type is TvShowTvFragmentArgs.
            case 21: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                TvShowMobileFragment tvShowMobileFragment = (TvShowMobileFragment) this.source;
                return new ShowRepository(((TvShowMobileArgs) tvShowMobileFragment.args.getValue()).id, (AppDatabase) tvShowMobileFragment.databaseLazy.getValue());
            }
            case 22: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                TvShowTvFragment tvShowTvFragment = (TvShowTvFragment) this.source;
                return new ShowRepository(((TvShowTvFragmentArgs) tvShowTvFragment.args.getValue()).id, (AppDatabase) tvShowTvFragment.databaseLazy.getValue());
            }
            // Kind 23 builds ChannelViewModel from the database alone.
            case 23: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new ChannelViewModel((AppDatabase) ((TvShowsMobileFragment) this.source).databaseLazy.getValue());
            }
            // Handles kind 24 and every value without its own case; source must then be a
            // TvShowsTvFragment, or the cast throws ClassCastException.
            default: {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new ChannelViewModel((AppDatabase) ((TvShowsTvFragment) this.source).databaseLazy.getValue());
            }
        }
    }
}
