/*
 * Holds one source provider and two volatile slots that stay null until something assigns them.
 */
package app.core;

public final class CachedSource {
    public final SourceProvider source;
    public volatile ItemDao cachedFetcher;
    public volatile MediaLoader cachedStore;

    public CachedSource(SourceProvider sourceProvider) {
        this.source = sourceProvider;
    }
}
