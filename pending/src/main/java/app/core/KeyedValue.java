/*
 * Pairs a key with mutable cancelled and completed flags and an observer list. Equality and hash
 * code come from the key alone, so instances with equal keys match whatever their state. The key
 * must be non-null, because both methods call it directly.
 */
package app.core;

public final class KeyedValue {
    public boolean cancelled;
    public boolean completed;
    public final Object key;
    public ObserverList observers;

    public KeyedValue(Object obj) {
        this.key = obj;
        this.observers = new ObserverList(2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && KeyedValue.class == obj.getClass()) {
            Object other = ((KeyedValue) obj).key;
            return this.key.equals(other);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
