package app.core;

import java.util.List;

import app.core.Ye;
import app.core.cq;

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
        List<Movie> cachedChannels = (List<Movie>) StreamProvider2.channelsByCategory.get(boundCategory.name);
        if (cachedChannels == null) {
            cachedChannels = cq.l;
        }
        // The count is maxItems plus 24, with negative maxItems taken as 0, capped at the cache
        // size: maxItems 10 and 40 cached gives 34, maxItems 30 gives 40.
        final List<Movie> moviesList = cachedChannels.isEmpty() ? cq.l : Ye.s0(Math.min(Math.max(0, maxItems) + 24, cachedChannels.size()), cachedChannels);

        // Clears loading and the footer but leaves the category's items untouched.
        if (moviesList.isEmpty()) {
            adapter.loading = false;
            adapter.setLoadMoreFooter(null);
            return;
        }

        for (Movie movie : moviesList) {
            // Sets the type on the shared Movie objects, so the cached entries change too.
            movie.itemType = owner.binding instanceof CategoryItemBinding ? ItemType.TV_CHANNEL_TV_ITEM : ItemType.TV_CHANNEL_MOBILE_ITEM;
        }

        boundCategory.itemCount = moviesList.size();
        boundCategory.items = moviesList;

        adapter.submitList(moviesList);
        adapter.loading = false;

        // Compared against allChannels, not the cache, so the footer stays until every channel is
        // shown.
        if (boundCategory.itemCount >= allChannels.size()) {
            adapter.setLoadMoreFooter(null);
        }
    }
}
