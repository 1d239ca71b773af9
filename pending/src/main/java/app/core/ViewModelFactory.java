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
import com.lanrevan.clonex.fragments.search.SearchMobileFragment;
import com.lanrevan.clonex.fragments.search.SearchTvFragment;
import com.lanrevan.clonex.fragments.season.SeasonMobileFragment;
import com.lanrevan.clonex.fragments.season.SeasonTvFragment;
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragment;
import com.lanrevan.clonex.fragments.tv_show.TvShowTvFragment;
import com.lanrevan.clonex.fragments.tv_shows.TvShowsMobileFragment;
import com.lanrevan.clonex.fragments.tv_shows.TvShowsTvFragment;

import java.util.Arrays;

import app.core.Wt0;
import app.core.cx;
import app.core.fG;

/**
 * Builds view models for every screen from one class: kind picks both the type source is cast to
 * and the model returned. Kinds 0–7 and 9–24 read a fragment's nav args and database, while kind 8
 * holds an initializer array and works only through createWithExtras.
 */
public final class ViewModelFactory implements ViewModelFactory2 {

    public final int kind;
    public final Object source;

    /**
     * source must be the fragment type this kind expects. A mismatch is not caught here; it
     * surfaces as a ClassCastException on the first create call.
     */
    public ViewModelFactory(int kind, cx fragment) {
        this.kind = kind;
        this.source = fragment;
    }

    @Override
    public final CloseableHolder create(Class modelClass) {
        // modelClass never steers the choice, so the returned type depends on kind alone. Mobile
        // and TV screens come in pairs: kinds 0–7 put mobile on even numbers, kinds 9–23 put
        // mobile on odd numbers, and 24 is the TV half of 23.
        switch (this.kind) {
            case 0: {
                fG.j(modelClass, "modelClass");
                return new ChannelSource(((FavoritesMobileFragment) this.source).Q());
            }
            case 1: {
                fG.j(modelClass, "modelClass");
                return new ChannelSource(((FavoritesTvFragment) this.source).Q());
            }
            case 2: {
                fG.j(modelClass, "modelClass");
                GenreMobileFragment genreMobileFragment = (GenreMobileFragment) this.source;
                // Both genre cases read the database from the field named backCallback. The lazy
                // values are resolved when create runs, not when the factory is built.
                return new GenreViewModel(((GenreMobileArgs) genreMobileFragment.navArgs.getValue()).id, (AppDatabase) genreMobileFragment.backCallback.getValue());
            }
            case 3: {
                fG.j(modelClass, "modelClass");
                GenreTvFragment genreTvFragment = (GenreTvFragment) this.source;
                return new GenreViewModel(((GenreTvArgs) genreTvFragment.navArgs.getValue()).id, (AppDatabase) genreTvFragment.backCallback.getValue());
            }
            case 4: {
                fG.j(modelClass, "modelClass");
                return new HomeRowMapper(((HistoryMobileFragment) this.source).Q());
            }
            case 5: {
                fG.j(modelClass, "modelClass");
                return new HomeRowMapper(((HistoryTvFragment) this.source).Q());
            }
            case 6: {
                fG.j(modelClass, "modelClass");
                HomeMobileFragment homeMobileFragment = (HomeMobileFragment) this.source;
                return new HomeFeedSource((AppDatabase) homeMobileFragment.databaseLazy.getValue(), homeMobileFragment.getContentProvider());
            }
            case 7: {
                fG.j(modelClass, "modelClass");
                HomeTvFragment homeTvFragment = (HomeTvFragment) this.source;
                return new HomeFeedSource(homeTvFragment.getDatabase(), homeTvFragment.getProvider());
            }
            case 8: {
                fG.j(modelClass, "modelClass");
                // Kind 8 has no fragment to build from, so calling create without extras always
                // fails.
                throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
            }
            case 9: {
                fG.j(modelClass, "modelClass");
                MovieMobileFragment movieMobileFragment = (MovieMobileFragment) this.source;
                return new MovieTvViewModel(((MovieMobileArgs) movieMobileFragment.navArgs.getValue()).id, (AppDatabase) movieMobileFragment.databaseLazy.getValue());
            }
            case 10: {
                fG.j(modelClass, "modelClass");
                MovieTvFragment movieTvFragment = (MovieTvFragment) this.source;
                return new MovieTvViewModel(((MovieTvArgs) movieTvFragment.navArgs.getValue()).id, (AppDatabase) movieTvFragment.databaseLazy.getValue());
            }
            case 11: {
                fG.j(modelClass, "modelClass");
                return new MoviesViewModel((AppDatabase) ((MoviesMobileFragment) this.source).databaseLazy.getValue());
            }
            case 12: {
                fG.j(modelClass, "modelClass");
                return new MoviesViewModel((AppDatabase) ((MoviesTvFragment) this.source).databaseLazy.getValue());
            }
            case 13: {
                fG.j(modelClass, "modelClass");
                PeopleMobileFragment peopleMobileFragment = (PeopleMobileFragment) this.source;
                // Both people cases take the nav args from the field named viewModel and the
                // database from loadStateHolder.
                return new ItemViewModel(((PeopleMobileArgs) peopleMobileFragment.viewModel.getValue()).id, (AppDatabase) peopleMobileFragment.loadStateHolder.getValue());
            }
            case 14: {
                fG.j(modelClass, "modelClass");
                PeopleTvFragment peopleTvFragment = (PeopleTvFragment) this.source;
                return new ItemViewModel(((PeopleTvArgs) peopleTvFragment.viewModel.getValue()).id, (AppDatabase) peopleTvFragment.loadStateHolder.getValue());
            }
            case 15: {
                fG.j(modelClass, "modelClass");
                PlayerMobileFragment playerMobileFragment = (PlayerMobileFragment) this.source;
                // The mobile fragment gives its database through a static accessor that takes the
                // fragment. The TV fragment uses an instance method.
                return new StreamResolver3(playerMobileFragment.getArgs().type, playerMobileFragment.getArgs().id, PlayerMobileFragment.getDatabase(playerMobileFragment));
            }
            case 16: {
                fG.j(modelClass, "modelClass");
                PlayerTvFragment playerTvFragment = (PlayerTvFragment) this.source;
                return new StreamResolver3(playerTvFragment.getArgs().type, playerTvFragment.getArgs().id, playerTvFragment.getDatabase());
            }
            case 17: {
                fG.j(modelClass, "modelClass");
                return new MovieRepository((AppDatabase) ((SearchMobileFragment) this.source).lazyState.getValue());
            }
            case 18: {
                fG.j(modelClass, "modelClass");
                return new MovieRepository((AppDatabase) ((SearchTvFragment) this.source).databaseLazy.getValue());
            }
            case 19: {
                fG.j(modelClass, "modelClass");
                SeasonMobileFragment seasonMobileFragment = (SeasonMobileFragment) this.source;
                // The show and season passed in are built only from nav args, and every other
                // field is null. seasonId goes in both on its own and inside the SeasonItem, so
                // both values must come from the same args.
                return new ChannelRepository2(seasonMobileFragment.getArgs().seasonId, new TvShow(seasonMobileFragment.getArgs().tvShowId, seasonMobileFragment.getArgs().tvShowTitle, null, null, null, null, null, null, seasonMobileFragment.getArgs().tvShowPoster, seasonMobileFragment.getArgs().tvShowBanner, null, null, null, null, null, null, 64764), new SeasonItem(seasonMobileFragment.getArgs().seasonId, seasonMobileFragment.getArgs().seasonNumber, seasonMobileFragment.getArgs().seasonTitle, null, null, null, 56), (AppDatabase) seasonMobileFragment.databaseLazy.getValue());
            }
            case 20: {
                fG.j(modelClass, "modelClass");
                SeasonTvFragment seasonTvFragment = (SeasonTvFragment) this.source;
                return new ChannelRepository2(seasonTvFragment.getArgs().seasonId, new TvShow(seasonTvFragment.getArgs().tvShowId, seasonTvFragment.getArgs().tvShowTitle, null, null, null, null, null, null, seasonTvFragment.getArgs().tvShowPoster, seasonTvFragment.getArgs().tvShowBanner, null, null, null, null, null, null, 64764), new SeasonItem(seasonTvFragment.getArgs().seasonId, seasonTvFragment.getArgs().seasonNumber, seasonTvFragment.getArgs().seasonTitle, null, null, null, 56), (AppDatabase) seasonTvFragment.databaseLazy.getValue());
            }
            case 21: {
                fG.j(modelClass, "modelClass");
                TvShowMobileFragment tvShowMobileFragment = (TvShowMobileFragment) this.source;
                return new ShowRepository(((TvShowMobileArgs) tvShowMobileFragment.navArgs.getValue()).id, (AppDatabase) tvShowMobileFragment.databaseLazy.getValue());
            }
            case 22: {
                fG.j(modelClass, "modelClass");
                TvShowTvFragment tvShowTvFragment = (TvShowTvFragment) this.source;
                return new ShowRepository(((TvShowTvFragmentArgs) tvShowTvFragment.navArgs.getValue()).id, (AppDatabase) tvShowTvFragment.databaseLazy.getValue());
            }
            case 23: {
                fG.j(modelClass, "modelClass");
                return new ChannelViewModel((AppDatabase) ((TvShowsMobileFragment) this.source).databaseLazy.getValue());
            }
            // Catches kind 24 and any value outside 0–23. An unknown kind is cast to
            // TvShowsTvFragment rather than rejected.
            default: {
                fG.j(modelClass, "modelClass");
                return new ChannelViewModel((AppDatabase) ((TvShowsTvFragment) this.source).databaseLazy.getValue());
            }
        }
    }

    /**
     * Only kind 8 resolves through its own initializers. Every other kind hands off to
     * HashUtil.create.
     */
    @Override
    public final CloseableHolder createWithExtras(Class modelClass, DefaultExtras extras) {
        switch (this.kind) {
            case 0:
                return HashUtil.create(this, modelClass, extras);
            case 1:
                return HashUtil.create(this, modelClass, extras);
            case 2:
                return HashUtil.create(this, modelClass, extras);
            case 3:
                return HashUtil.create(this, modelClass, extras);
            case 4:
                return HashUtil.create(this, modelClass, extras);
            case 5:
                return HashUtil.create(this, modelClass, extras);
            case 6:
                return HashUtil.create(this, modelClass, extras);
            case 7:
                return HashUtil.create(this, modelClass, extras);
            case 8: {
                fG.j(extras, "extras");
                ViewModelClassCheck keyOf = ClassLookup.keyOf(modelClass);
                Wt0[] viewModelInitializerArr = (Wt0[]) this.source;
                // Each call scans a fresh copy, so the lookup works on a snapshot of the array
                // held in source.
                Wt0[] initializers = Arrays.copyOf(viewModelInitializerArr, viewModelInitializerArr.length);
                fG.j(initializers, "initializers");
                CloseableHolder viewModel = null;
                Wt0 viewModelInitializer = null;
                // the first initializer registered for the requested class wins
                for (Wt0 next : initializers) {
                    if (fG.b(next.a, keyOf)) {
                        viewModelInitializer = next;
                        break;
                    }
                }
                // A match with a null b, or whose b returns null, ends in the same exception as no
                // match at all.
                if (viewModelInitializer != null) {
                    BackEventConsumer backEventConsumer = viewModelInitializer.b;
                    if (backEventConsumer != null) {
                        viewModel = (CloseableHolder) backEventConsumer.create(extras);
                    }
                }
                if (viewModel != null) {
                    return viewModel;
                }
                // Also reached when the initializer array is empty.
                throw new IllegalArgumentException("No initializer set for given class " + ClassNames.describe(keyOf));
            }
            case 9:
                return HashUtil.create(this, modelClass, extras);
            case 10:
                return HashUtil.create(this, modelClass, extras);
            case 11:
                return HashUtil.create(this, modelClass, extras);
            case 12:
                return HashUtil.create(this, modelClass, extras);
            case 13:
                return HashUtil.create(this, modelClass, extras);
            case 14:
                return HashUtil.create(this, modelClass, extras);
            case 15:
                return HashUtil.create(this, modelClass, extras);
            case 16:
                return HashUtil.create(this, modelClass, extras);
            case 17:
                return HashUtil.create(this, modelClass, extras);
            case 18:
                return HashUtil.create(this, modelClass, extras);
            case 19:
                return HashUtil.create(this, modelClass, extras);
            case 20:
                return HashUtil.create(this, modelClass, extras);
            case 21:
                return HashUtil.create(this, modelClass, extras);
            case 22:
                return HashUtil.create(this, modelClass, extras);
            case 23:
                return HashUtil.create(this, modelClass, extras);
            default:
                return HashUtil.create(this, modelClass, extras);
        }
    }

    /**
     * Every kind, including 8, takes the same path, so the case split changes nothing.
     */
    @Override
    public final CloseableHolder createFromKClass(ArgsClass modelClass, MutableExtras extras) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return HashUtil.createFromKClass(this, modelClass, extras);
            case 8:
                return HashUtil.createFromKClass(this, modelClass, extras);
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return HashUtil.createFromKClass(this, modelClass, extras);
            default:
                return HashUtil.createFromKClass(this, modelClass, extras);
        }
    }

    /**
     * Fixes kind 8. The caller's array is stored as is, so later changes to it are seen by
     * createWithExtras, which copies it on each call.
     */
    public ViewModelFactory(Wt0[] initializers) {
        this.kind = 8;
        fG.j(initializers, "initializers");
        this.source = initializers;
    }
}
