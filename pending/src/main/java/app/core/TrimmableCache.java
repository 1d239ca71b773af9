package app.core;

import android.content.ComponentCallbacks2;

public final class TrimmableCache extends io.sentry.android.core.q {
  public ResourceRemovalListener evictionListener;

  @Override
  public final int b(Object item) {
    CachedResource resource = (CachedResource) item;
    // A null item still counts as size 1.
    return resource == null ? 1 : resource.getSize();
  }

  @Override
  public final void c(Object key, Object item) {
    CachedResource resource = (CachedResource) item;
    ResourceRemovalListener listener = this.evictionListener;
    // The listener must be a ResourceEngine, or this cast throws ClassCastException.
    if (listener != null && resource != null) {
      ((ResourceEngine) listener).resourceRecycler.recycle(resource, true);
    }
  }

  public void trimMemory(int zoLevel) {
    // Levels 5 and 10, RUNNING_MODERATE and RUNNING_LOW, match neither branch and trim nothing.
    if (zoLevel >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      // Entire app being backgrounded; remove all.
      e(/* maxCacheSize= */ 0L);
    } else if (zoLevel >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        || zoLevel == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      // System running low on memory or entering background; partial app has gone to the background
      // so remove some.
      long size;
      synchronized (this) {
        size = this.a;
      }
      // Example: a of 1000 gives 500.
      e(/* maxCacheSize= */ size / 2L);
    }
  }

  /**
   * Constructor for the TrimmableCache.
   *
   * @param maxSize The maximum size of the cache.
   */
  public TrimmableCache(long maxSize) {
    super(maxSize);
  }
}
