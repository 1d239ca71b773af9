/*
 * Fills one category row from the channel lists that StreamProvider2 caches under the category's
 * name. run takes up to maxItems plus 24 cached channels and tags each with the item type that
 * matches the owner's binding. It then stores them on the category, submits them to the adapter
 * and clears the adapter's loading flag. The load-more footer is removed when nothing is cached,
 * or when the category's count reaches the size of allChannels.
 */
package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;
import com.lanrevan.clonex.adapters.AppAdapter;
import com.lanrevan.clonex.models.Category;
import com.lanrevan.clonex.models.Movie;

/**
 * Updates channel list for a specific category.
 * Uses the channels cached by StreamProvider under the category name.
 */
public final class CategoryChannelsUpdater implements Runnable {

    public final Category boundCategory;
    public final int maxItems;
    public final MediaRowAdapter adapter;
    public final List<Movie> allChannels;
    public final CategoryHolderFragment owner;

    public CategoryChannelsUpdater(Category boundCategory, int itemLoadCount, MediaRowAdapter adapter, List<Movie> allChannels, CategoryHolderFragment owner) {
        this.boundCategory = boundCategory;
        this.maxItems = itemLoadCount;
        this.adapter = adapter;
        this.allChannels = allChannels;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Use cached channels from StreamProvider (keyed by category name)
        List<Movie> cachedChannels = (List<Movie>) StreamProvider2.channelsByCategory.get(boundCategory.getName());
        // A category with no cache entry is treated like an empty list.
        if (cachedChannels == null) {
            cachedChannels = CollectionsKt.emptyList();
        }
        // With maxItems 40 and 100 cached channels, 64 are taken. A negative maxItems counts as 0,
        // so up to 24 channels are still shown, or all of them if fewer are cached.
        final List<Movie> moviesList = cachedChannels.isEmpty() ? CollectionsKt.<Movie>emptyList() : CollectionsKt.take(cachedChannels, Math.min(Math.max(0, maxItems) + 24, cachedChannels.size()));

        if (moviesList.isEmpty()) {
            adapter.loading = false;
            adapter.setLoadMoreFooter(null);
            return;
        }

        for (Movie movie : moviesList) {
            movie.itemType = owner.binding instanceof CategoryItemBinding ? AppAdapter.Type.TV_CHANNEL_TV_ITEM : AppAdapter.Type.TV_CHANNEL_MOBILE_ITEM;
        }

        boundCategory.setItemCount(moviesList.size());
        boundCategory.setItems(moviesList);

        adapter.submitList(moviesList);
        adapter.loading = false;

        // The count is checked against allChannels rather than the cache, so the footer stays
        // while the cache holds fewer entries than that list.
        if (boundCategory.getItemCount() >= allChannels.size()) {
            adapter.setLoadMoreFooter(null);
        }
    }
}
