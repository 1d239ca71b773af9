/*
 * Lazily creates and then caches one object in the volatile cache field, using double-checked
 * locking. getDiskCache builds a file-backed store in the app's cache directory and falls back to
 * an in-memory store. get() asks a wrapped ValueHolder once. Both methods share the field, so
 * whichever runs first decides what later calls of either one return.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DiskCacheProvider implements ValueHolder {
    /**
     * volatile makes a value written inside the lock visible to the unlocked first check in other
     * threads.
     */
    public volatile Object cache;
    public final Object provider;

    public DiskCacheProvider(Object obj) {
        this.provider = obj;
    }

    public CacheStore getDiskCache() {
        if ((CacheStore) this.cache == null) {
            synchronized (this) {
                // The check is repeated under the lock, so two threads that both saw null build
                // only one store.
                if ((CacheStore) this.cache == null) {
                    // provider must be a ChunkBuffer whose source is an Allocator holding a
                    // Context; any other shape fails here with ClassCastException.
                    ChunkBuffer chunkBuffer = (ChunkBuffer) this.provider;
                    Allocator allocator = (Allocator) chunkBuffer.source;
                    Context context = (Context) allocator.context;
                    File cacheDir = context.getCacheDir();
                    File file = null;
                    if (cacheDir == null) {
                        cacheDir = null;
                    } else {
                        String directoryName = (String) allocator.directoryName;
                        // A null directoryName uses the cache directory itself; otherwise a
                        // subdirectory of that name is used.
                        if (directoryName != null) {
                            cacheDir = new File(cacheDir, directoryName);
                        }
                    }
                    if (cacheDir != null) {
                        // The directory is used only if it already is one or mkdirs creates it; a
                        // plain file at that path or a failed mkdirs leaves file null.
                        if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
                            file = cacheDir;
                        }
                        if (file != null) {
                            // 262144000 equals 250 × 1024 × 1024 and is the size argument given to
                            // the store.
                            this.cache = new FileCacheStore(file, 262144000L);
                        }
                    }
                }
                // Reached whenever no file store was made, so getDiskCache never returns null.
                if ((CacheStore) this.cache == null) {
                    this.cache = new FallbackCacheStore(11);
                }
            }
        }
        return (CacheStore) this.cache;
    }

    @Override // app.core.ValueHolder
    public Object get() {
        if (this.cache == null) {
            synchronized (this) {
                if (this.cache == null) {
                    Object obj = ((ValueHolder) this.provider).get();
                    NalStartCode.checkNotNull(obj, "Argument must not be null");
                    this.cache = obj;
                }
            }
        }
        return this.cache;
    }

    public DiskCacheProvider() {
        // The set stored here is not a ValueHolder, so calling get() on an instance built this way
        // throws ClassCastException.
        this.provider = new CopyOnWriteArraySet();
    }
}
