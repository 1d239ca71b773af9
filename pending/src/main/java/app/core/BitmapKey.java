/*
 * Pool key that identifies a bitmap by size and config. Equality and hashing use only those two
 * fields, and release() hands the key back to its owning pool for reuse.
 */
package app.core;

import android.graphics.Bitmap;

public final class BitmapKey implements Poolable {
    public Bitmap.Config config;
    public final BitmapPool2 pool;
    public int size;

    public BitmapKey(BitmapPool2 pool) {
        this.pool = pool;
    }

    @Override // app.core.Poolable
    public final void release() {
        this.pool.offer(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitmapKey)) {
            return false;
        }
        BitmapKey bitmapKey = (BitmapKey) obj;
        return this.size == bitmapKey.size && ObjectsEquals.equal(this.config, bitmapKey.config);
    }

    @Override
    public final int hashCode() {
        // Size 100 with a null config hashes to 3100, because a null config contributes 0.
        int size = this.size * 31;
        Bitmap.Config config = this.config;
        return size + (config != null ? config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return BitmapKeyFormatter.describe(this.size, this.config);
    }
}
