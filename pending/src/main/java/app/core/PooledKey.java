/*
 * A key that carries a payload plus start and end offsets, reused through a shared static pool.
 * obtain takes a pooled instance under the pool's lock or makes a new one, then resets both
 * offsets to 0 and sets the payload.
 */
package app.core;

import java.util.ArrayDeque;

public final class PooledKey {
    public static final ArrayDeque pool;
    public int startOffset;
    public int endOffset;
    public Object payload;

    static {
        // reads CharUtils first so its static initializer runs before the pool exists
        char[] chars = CharUtils.chars;
        pool = new ArrayDeque(0);
    }

    public static PooledKey obtain(Object obj) {
        PooledKey pooledKey;
        synchronized (pool) {
            pooledKey = (PooledKey) pool.poll();
        }
        if (pooledKey == null) {
            pooledKey = new PooledKey();
        }
        pooledKey.payload = obj;
        pooledKey.endOffset = 0;
        pooledKey.startOffset = 0;
        return pooledKey;
    }

    public final boolean equals(Object o) {
        // Equality and hashing both call into payload, so payload must be non-null.
        return (o instanceof PooledKey) && endOffset == ((PooledKey) o).endOffset && startOffset == ((PooledKey) o).startOffset && payload.equals(((PooledKey) o).payload);
    }

    public final int hashCode() {
        // For example, start 2 and end 3 add (2*31 + 3)*31 = 2015 to the payload's hash.
        return payload.hashCode() + ((startOffset * 31) + endOffset) * 31;
    }
}
