/*
 * ViewModel that loads the home feed rows for one content provider on the IO dispatcher and
 * exposes them combined with live database data. The provider comes from the CURRENT_PROVIDER
 * setting, or is pinned to requestedProvider for as long as that setting still names the provider
 * seen at construction. refresh launches a load tagged with a new generation number.
 * commitIfCurrent, under the same lock, lets a finished load become the active one only if no
 * newer refresh or provider change came in between. mergeWatchState copies category rows with the
 * database's watch and favourite data laid over them.
 */
package app.core;

import android.os.SystemClock;

import com.lanrevan.clonex.database.AppDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.lanrevan.clonex.models.Category;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.TvShow;
import com.lanrevan.clonex.providers.Provider;
import com.lanrevan.clonex.providers.ProviderRegistry;
import com.lanrevan.clonex.providers.TvProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class HomeFeedSource extends ViewModel {
    /**
     * For this many milliseconds after a commit, an unforced refresh for the same provider, with
     * rows already loaded, does nothing.
     */
    private static final long HOME_REFRESH_MIN_INTERVAL_MS = 60_000L;
    public final AppDatabase database;
    /**
     * When non-null, the source serves this provider only while the setting resolves to
     * defaultProvider; otherwise resolveProvider returns null and refresh stops.
     */
    public final Provider requestedProvider;
    /**
     * The provider the setting named at construction, kept so a later change of the setting can be
     * noticed.
     */
    public final Provider defaultProvider;
    public final MutableStateFlow<Object> feedState;
    public final Flow<Object> combinedFeed;
    /**
     * Handle of the latest launched load; it is cancelled when a forced refresh or a provider
     * change starts a new one.
     */
    public Job refreshJob;
    /**
     * Raised by one for each launch; commitIfCurrent refuses a load whose generation no longer
     * equals this.
     */
    public long refreshGeneration;
    /**
     * Provider of the latest launch, set before the load finishes, whereas activeProvider is set
     * only by a successful commit.
     */
    public Provider lastProvider;
    public Provider activeProvider;
    /**
     * SystemClock.elapsedRealtime of the last commit, so changes to wall-clock time don't shift
     * the freshness window.
     */
    public long activeSinceMillis;

    public HomeFeedSource(AppDatabase database, Provider contentProvider) {
        Intrinsics.checkNotNullParameter(database, "database");
        this.database = database;
        this.requestedProvider = contentProvider;
        Provider contentProvider2;
        // "PPV.TO" maps straight to DefaultProvider. Any other name is looked up in the registry,
        // and unknown names fall back to TvProvider, so this is never null.
        String str = AppLayoutSetting.CURRENT_PROVIDER.getValue();
        if (Intrinsics.areEqual(str, "PPV.TO")) {
            contentProvider2 = DefaultProvider.INSTANCE;
        } else {
            contentProvider2 = null;
            Iterator iterator = ProviderRegistry.INSTANCE.getProviders().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                if (Intrinsics.areEqual(((Provider) next).getName(), str)) {
                    contentProvider2 = (Provider) next;
                    break;
                }
            }
            if (contentProvider2 == null) {
                contentProvider2 = TvProvider.INSTANCE;
            }
        }

        // Must be set before the refresh below, because resolveProvider compares against it.
        this.defaultProvider = contentProvider2;
        this.feedState = StateFlowKt.MutableStateFlow(ContentLoadState.Loading.INSTANCE);

        // Re-emits when the tables change: movies being watched (newest first), favourite movies
        // and shows, and the database state of the items the loaded rows show.
        this.combinedFeed = HomeFeedFlows.combined(
                this.feedState,
                HomeFeedFlows.recentWatched(database),
                database.getItemDao().getFavorites(),
                database.getShowDao().getFavorites(),
                HomeFeedFlows.rowItems(this.feedState, database, true),
                HomeFeedFlows.rowItems(this.feedState, database, false));
        // On this first call refreshJob and both provider fields are still null, so every guard
        // fails and a load starts unless resolveProvider returns null.
        refresh(false);
    }

    public final synchronized void refresh(boolean force) {
        // null means requestedProvider is pinned but the setting now points elsewhere; no load is
        // started and nothing is cancelled.
        Provider provider = resolveProvider();
        if (provider == null) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // Example: a commit at 100000 ms makes a call at 130000 fresh (30000 < 60000), but a call
        // at 170000 is stale.
        boolean isFresh = provider == activeProvider &&
                feedState.getValue() instanceof ContentLoadState.RowsLoaded &&
                now - activeSinceMillis < HOME_REFRESH_MIN_INTERVAL_MS;

        // A load for the same provider is still running, so a second one would only duplicate it.
        boolean sameRequestActive = !force &&
                lastProvider == provider &&
                refreshJob != null &&
                refreshJob.isActive();
        if (sameRequestActive) {
            return;
        }

        if (!force && isFresh) {
            return;
        }

        // The last launch was for this provider, is no longer active (checked above) and never
        // committed; only a forced refresh retries it.
        if (!force && lastProvider == provider && activeProvider != provider) {
            return;
        }

        // An unforced refresh for the same provider gets here only after a committed load that is
        // no longer fresh, so its job has already finished and needs no cancel.
        if (force || lastProvider != provider) {
            Job job = refreshJob;
            if (job != null) {
                job.cancel(null);
            }
        }
        lastProvider = provider;
        // The launched load receives this generation, and commitIfCurrent accepts only a matching
        // value.
        long generation = ++refreshGeneration;
        // Runs in viewModelScope, so clearing the ViewModel cancels the load.
        refreshJob = BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                (scope, continuation) -> ContentLoadContinuationKt.loadContent(this, provider, generation, continuation)
        );
    }

    /**
     * Lets a load for generation j become the active one. It fails if a newer refresh has launched
     * (e.g. a generation-3 load after a forced refresh moved the count to 4), if the last launch
     * was for another provider, or if the setting no longer resolves to that provider. On success
     * it starts the freshness window that refresh checks.
     */
    public static final boolean commitIfCurrent(HomeFeedSource homeFeedSource, long j, Provider contentProvider) {
        // Locks the same monitor as the synchronized refresh, so a commit and a new launch can't
        // interleave.
        synchronized (homeFeedSource) {
            if (j != homeFeedSource.refreshGeneration || homeFeedSource.lastProvider != contentProvider) {
                return false;
            }
            Provider c = homeFeedSource.resolveProvider();
            if (c != contentProvider) {
                return false;
            }
            homeFeedSource.activeProvider = contentProvider;
            homeFeedSource.activeSinceMillis = SystemClock.elapsedRealtime();
            return true;
        }
    }

    /**
     * With no requestedProvider, the setting is resolved on every call, so a changed setting
     * yields the new provider. With one, that provider is returned only while the setting, looked
     * up as in the constructor, still resolves to defaultProvider; otherwise the result is null.
     */
    public final Provider resolveProvider() {
        AppLayoutSetting setting = AppLayoutSetting.CURRENT_PROVIDER;
        Provider contentProvider;
        if (this.requestedProvider != null) {
            String str2 = setting.getValue();
            Provider contentProvider2 = null;
            if (Intrinsics.areEqual(str2, "PPV.TO")) {
                contentProvider2 = DefaultProvider.INSTANCE;
            } else {
                Iterator iterator = ProviderRegistry.INSTANCE.getProviders().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object next = iterator.next();
                    if (Intrinsics.areEqual(((Provider) next).getName(), str2)) {
                        contentProvider2 = (Provider) next;
                        break;
                    }
                }
                if (contentProvider2 == null) {
                    contentProvider2 = TvProvider.INSTANCE;
                }
            }
            if (contentProvider2 != this.defaultProvider) {
                return null;
            }
        }
        if (this.requestedProvider == null) {
            String str3 = setting.getValue();
            Provider contentProvider3 = null;
            if (Intrinsics.areEqual(str3, "PPV.TO")) {
                contentProvider3 = DefaultProvider.INSTANCE;
            } else {
                Iterator iterator2 = ProviderRegistry.INSTANCE.getProviders().iterator();
                while (true) {
                    if (!iterator2.hasNext()) {
                        break;
                    }
                    Object next2 = iterator2.next();
                    if (Intrinsics.areEqual(((Provider) next2).getName(), str3)) {
                        contentProvider3 = (Provider) next2;
                        break;
                    }
                }
                if (contentProvider3 == null) {
                    contentProvider3 = TvProvider.INSTANCE;
                }
            }
            contentProvider = contentProvider3;
        } else {
            contentProvider = this.requestedProvider;
        }
        return contentProvider;
    }

    /**
     * Returns a new Category whose items keep their order. Each Movie or TvShow is replaced by a
     * modified copy when a database entry with the same id differs, so the category's own items
     * are never changed. Only the first id match in each list is used, and items of other types
     * pass through as they are.
     */
    public static final Category mergeWatchState(List<Movie> list, List<TvShow> list2, Category category) {
        Object found;

        Iterable<?> items = category.getItems();
        ArrayList iterableArr = new ArrayList();

        for (Object item : items) {
            Object merged = item;
            if (item instanceof Movie) {
                Iterator iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    if (Intrinsics.areEqual(((Movie) found).getId(), ((Movie) item).getId())) {
                        break;
                    }
                }
                Movie other = (Movie) found;
                if (other != null) {
                    Movie movie = (Movie) item;
                    // A copy is made only when the user data differs, and the database movie's
                    // data is then merged into that copy.
                    if (movie.hasSameUserData(other)) {
                        other = null;
                    }
                    if (other != null) {
                        Movie copyMovie = HomeFeedFlows.copyOf(movie);
                        merged = copyMovie;
                        copyMovie.merge(other);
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
                    if (Intrinsics.areEqual(((TvShow) found).getId(), ((TvShow) item).getId())) {
                        break;
                    }
                }
                TvShow other2 = (TvShow) found;
                if (other2 != null) {
                    TvShow show = (TvShow) item;
                    // Only the favourite flag is compared and copied: a show marked false, with a
                    // database entry of the same id marked true, comes back as a copy marked true.
                    if (!(show.isFavorite() != other2.isFavorite())) {
                        other2 = null;
                    }
                    if (other2 != null) {
                        TvShow copyShow = HomeFeedFlows.copyOf(show);
                        merged = copyShow;
                        copyShow.setFavorite(other2.isFavorite());
                    }
                }
            }
            iterableArr.add(merged);
        }

        String name = category.getName();
        // Throws if the category name is null.
        Intrinsics.checkNotNullParameter(name, "name");
        Category result = new Category(name, iterableArr);
        result.setOffset(category.getOffset());
        result.setPosition(category.getPosition());
        result.setItemCount(category.getItemCount());
        result.setLabel(category.getLabel());
        result.setSlug(category.getSlug());
        // The item type is copied only when it is set; otherwise the new category keeps its
        // default.
        if (category.getItemTypeOrNull() != null) {
            result.setItemTypeOrNull(category.getItemType());
        }

        return result;
    }
}
