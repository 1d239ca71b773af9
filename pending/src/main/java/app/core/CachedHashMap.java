/*
 * Wraps ArgsCache so that hashCode is computed once and reused until the contents change. Each
 * overridden mutator zeroes cachedHash before it delegates to the superclass.
 */
package app.core;

public final class CachedHashMap extends ArgsCache {
    public int cachedHash = 0;

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        // Zero also means "not computed", so a map whose real hash is 0 recomputes it on every
        // call; the value is stored only after super.hashCode returns.
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final void putAll(ArgsCache from) {
        this.cachedHash = 0;
        super.putAll(from);
    }

    public CachedHashMap(int capacity) {
        super(capacity);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }

    @Override
    public final Object removeAt(int index) {
        this.cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public final Object setValueAt(int index, Object mapValue) {
        this.cachedHash = 0;
        return super.setValueAt(index, mapValue);
    }
}
