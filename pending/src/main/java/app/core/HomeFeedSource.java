package app.core;

import android.os.SystemClock;

import com.lanrevan.clonex.database.AppDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.F80;
import app.core.G80;
import app.core.JH;
import app.core.Nr0;
import app.core.UK;
import app.core.Ut0;
import app.core.af;
import app.core.eG;
import app.core.fG;
import app.core.fw;
import app.core.hg0;
import app.core.jn;
import app.core.q90;
import app.core.sg0;
import app.core.sw;
import app.core.v9;

/**
 * Home screen feed. It combines recently watched movies and episodes, favorite movies and shows,
 * and content from the selected provider. Refreshes are throttled, and each one is tagged with a
 * generation number.
 */
public final class HomeFeedSource extends Ut0 {
    /**
     * A non-forced refresh of the provider already showing loaded rows is skipped until this many
     * milliseconds have passed since it was committed.
     */
    private static final long HOME_REFRESH_MIN_INTERVAL_MS = 60_000L;
    public final AppDatabase database;
    public final ContentProvider requestedProvider;
    public final ContentProvider defaultProvider;
    public final sg0 feedState;
    public final CombinedFeedFlow combinedFeed;
    public hg0 refreshJob;
    public long refreshGeneration;
    public ContentProvider lastProvider;
    public ContentProvider activeProvider;
    public long activeSinceMillis;

    public HomeFeedSource(AppDatabase database, ContentProvider contentProvider) {
        fG.j(database, "database");
        this.database = database;
        this.requestedProvider = contentProvider;
        ContentProvider contentProvider2;
        // "PPV.TO" maps straight to StreamProvider2. Any other name is looked up in the registry,
        // and unknown names fall back to DefaultProvider, so this is never null.
        String str = AppLayoutSetting.CURRENT_PROVIDER.get();
        if (fG.b(str, "PPV.TO")) {
            contentProvider2 = StreamProvider2.INSTANCE;
        } else {
            contentProvider2 = null;
            Iterator iterator = ContentProviderRegistry.providers.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                if (fG.b(((ContentProvider) next).getName(), str)) {
                    contentProvider2 = (ContentProvider) next;
                    break;
                }
            }
            if (contentProvider2 == null) {
                contentProvider2 = DefaultProvider.INSTANCE;
            }
        }

        // Captured once. resolveProvider compares the live setting against it to detect a provider
        // switch after construction.
        this.defaultProvider = contentProvider2;
        this.feedState = new sg0(FeedLoading.INSTANCE);

        ItemDao itemDao = database.itemDao();
        // Re-emits when the movies table changes. Only rows with an engagement time are included,
        // newest first.
        G80 recentMoviesQuery = G80.a(0,
                "SELECT * FROM movies WHERE lastEngagementTimeUtcMillis IS NOT NULL ORDER BY lastEngagementTimeUtcMillis DESC");
        q90 createObservable = UK.j((F80) itemDao.db, new String[]{"movies"},
                new ItemQueryCallable(itemDao, recentMoviesQuery, 3));
        EpisodeDao episodeDao = database.episodeDao();
        G80 recentEpisodesQuery = G80.a(0,
                "SELECT * FROM episodes WHERE lastEngagementTimeUtcMillis IS NOT NULL ORDER BY lastEngagementTimeUtcMillis DESC");
        q90 createObservable2 = UK.j((F80) episodeDao.db, new String[]{"episodes"},
                new EpisodeQueryCallable(episodeDao, recentEpisodesQuery, 2));
        sw recentWatched = new sw(createObservable, createObservable2, new RecentWatchedCombiner(this, null));
        ItemDao favoriteItemDao = database.itemDao();
        G80 favoriteMoviesQuery = G80.a(0, "SELECT * FROM movies WHERE isFavorite = 1");
        q90 favoriteMovies = UK.j((F80) favoriteItemDao.db, new String[]{"movies"},
                new ItemQueryCallable(favoriteItemDao, favoriteMoviesQuery, 2));
        ShowDao showDao = database.showDao();
        G80 favoriteShowsQuery = G80.a(0, "SELECT * FROM tv_shows WHERE isFavorite = 1");
        ShowQueryCallable favoriteShowsCallable = new ShowQueryCallable(showDao, favoriteShowsQuery, 2);
        final fw[] flowCollectorArr = {
                this.feedState,
                recentWatched,
                favoriteMovies,
                UK.j((F80) showDao.db, new String[]{"tv_shows"}, favoriteShowsCallable),
                Nr0.H(new FeedSourceFlow(this, null, 0), this.feedState),
                Nr0.H(new FeedSourceFlow(this, null, 1), this.feedState)
        };
        this.combinedFeed = new CombinedFeedFlow(flowCollectorArr, 6, this);
        // The initial load starts from the constructor, so the feed begins loading as soon as the
        // source exists.
        refresh(false);
    }

    /**
     * Synchronized with commitIfCurrent so the generation, lastProvider and activeProvider are
     * read and written together. Returns at once when resolveProvider yields null.
     */
    public final synchronized void refresh(boolean force) {
        ContentProvider provider = resolveProvider();
        if (provider == null) {
            return;
        }

        // elapsedRealtime is monotonic, so the freshness window is unaffected by wall-clock
        // changes.
        long now = SystemClock.elapsedRealtime();
        boolean isFresh = provider == activeProvider &&
                feedState.getValue() instanceof RowsLoaded &&
                now - activeSinceMillis < HOME_REFRESH_MIN_INTERVAL_MS;

        // A non-forced call for the same provider is dropped while a refresh job exists and its
        // a() check holds.
        boolean sameRequestActive = !force &&
                lastProvider == provider &&
                refreshJob != null &&
                refreshJob.a();
        if (sameRequestActive) {
            return;
        }

        if (!force && isFresh) {
            return;
        }

        // A non-forced call for a provider whose last load never committed is not retried. Only
        // force restarts it.
        if (!force && lastProvider == provider && activeProvider != provider) {
            return;
        }

        // The previous job is touched only on a forced refresh or a provider switch. Otherwise it
        // is left to finish.
        if (force || lastProvider != provider) {
            JH job = refreshJob;
            if (job != null) {
                job.f(null);
            }
        }
        lastProvider = provider;
        // Incremented under the lock so every load carries a unique tag. For example, after
        // refreshes tagged 4 and 5, a late commit from 4 is rejected.
        long generation = ++refreshGeneration;
        refreshJob = eG.w(
                v9.o(this),
                jn.b,
                0,
                new ContentLoadContinuation(this, provider, generation, null),
                2
        );
    }

    /**
     * Returns true only when the generation and provider are still the latest and the setting
     * still resolves to that provider. The recorded provider and time drive the freshness check in
     * refresh.
     */
    public static final boolean commitIfCurrent(HomeFeedSource homeFeedSource, long j, ContentProvider contentProvider) {
        synchronized (homeFeedSource) {
            if (j != homeFeedSource.refreshGeneration || homeFeedSource.lastProvider != contentProvider) {
                return false;
            }
            ContentProvider c = homeFeedSource.resolveProvider();
            if (c != contentProvider) {
                return false;
            }
            homeFeedSource.activeProvider = contentProvider;
            homeFeedSource.activeSinceMillis = SystemClock.elapsedRealtime();
            return true;
        }
    }

    /**
     * With a requested provider, returns null once the setting no longer matches the provider
     * captured at construction; otherwise returns the requested one. Without it, returns whatever
     * the setting names.
     */
    public final ContentProvider resolveProvider() {
        AppLayoutSetting setting = AppLayoutSetting.CURRENT_PROVIDER;
        ContentProvider contentProvider;
        if (this.requestedProvider != null) {
            String str2 = setting.get();
            ContentProvider contentProvider2 = null;
            if (fG.b(str2, "PPV.TO")) {
                contentProvider2 = StreamProvider2.INSTANCE;
            } else {
                Iterator iterator = ContentProviderRegistry.providers.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object next = iterator.next();
                    if (fG.b(((ContentProvider) next).getName(), str2)) {
                        contentProvider2 = (ContentProvider) next;
                        break;
                    }
                }
                if (contentProvider2 == null) {
                    contentProvider2 = DefaultProvider.INSTANCE;
                }
            }
            if (contentProvider2 != this.defaultProvider) {
                return null;
            }
        }
        if (this.requestedProvider == null) {
            String str3 = setting.get();
            ContentProvider contentProvider3 = null;
            if (fG.b(str3, "PPV.TO")) {
                contentProvider3 = StreamProvider2.INSTANCE;
            } else {
                Iterator iterator2 = ContentProviderRegistry.providers.iterator();
                while (true) {
                    if (!iterator2.hasNext()) {
                        break;
                    }
                    Object next2 = iterator2.next();
                    if (fG.b(((ContentProvider) next2).getName(), str3)) {
                        contentProvider3 = (ContentProvider) next2;
                        break;
                    }
                }
                if (contentProvider3 == null) {
                    contentProvider3 = DefaultProvider.INSTANCE;
                }
            }
            contentProvider = contentProvider3;
        } else {
            contentProvider = this.requestedProvider;
        }
        return contentProvider;
    }

    /**
     * Builds a new Category whose movies and shows reflect local state. Items with no id match, or
     * whose state already agrees, are kept as the same instance. Each item scans the whole list,
     * and the first id match wins.
     */
    public static final Category mergeWatchState(List<Movie> list, List<TvShow> list2, Category category) {
        Object found;

        Iterable<CategoryItem2> items = category.items;
        ArrayList iterableArr = new ArrayList(af.O(items, 10));

        for (CategoryItem2 item : items) {
            CategoryItem2 merged = item;
            if (item instanceof Movie) {
                Iterator iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    if (fG.b(((Movie) found).id, ((Movie) item).id)) {
                        break;
                    }
                }
                Movie other = (Movie) found;
                if (other != null) {
                    Movie movie = (Movie) item;
                    if (movie.samePlaybackState(other)) {
                        other = null;
                    }
                    if (other != null) {
                        // Copies before applying state so the item in the source category is never
                        // mutated.
                        Movie copyMovie = Movie.copyMovie(movie, null, null, 32767);
                        merged = copyMovie;
                        copyMovie.copyPlaybackStateFrom(other);
                    }
                }
            } else if (item instanceof TvShow) {
                Iterator iterator2 = list2.iterator();
                while (true) {
                    if (!iterator2.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator2.next();
                    if (fG.b(((TvShow) found).id, ((TvShow) item).id)) {
                        break;
                    }
                }
                TvShow other2 = (TvShow) found;
                if (other2 != null) {
                    TvShow show = (TvShow) item;
                    // For shows only the favorite flag is compared and carried over.
                    if (!(show.isFavorite != other2.isFavorite)) {
                        other2 = null;
                    }
                    if (other2 != null) {
                        TvShow copyShow = TvShow.copy(show, null, null, null, null, null, null, 65535);
                        merged = copyShow;
                        copyShow.isFavorite = other2.isFavorite;
                    }
                }
            }
            iterableArr.add(merged);
        }

        String name = category.name;
        fG.j(name, "name");
        Category result = new Category(name, iterableArr);
        result.offset = category.offset;
        result.position = category.position;
        result.itemCount = category.itemCount;
        result.label = category.label;
        result.slug = category.slug;
        // itemType is copied only when the field is set.
        if (category.itemType != null) {
            result.itemType = category.getItemType();
        }

        return result;
    }
}
