/*
 * Set view over a MutableSetBacking that hands membership, size, iteration and removal to it. Bulk
 * and removal operations first call the backing's mutability check. Serialization is allowed only
 * once the backing is read-only, and the set is then written as a SerializedCollection. EMPTY
 * wraps the shared empty backing.
 */
package app.core;

import java.io.NotSerializableException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class PersistentSetView extends AbstractSet implements Serializable {
    public final MutableSetBacking backing;
    public static final PersistentSetView EMPTY = new PersistentSetView(MutableSetBacking.EMPTY);

    public PersistentSetView(MutableSetBacking k) {
        super();
        Intrinsics.j(k, "backing");
        this.backing = k;
    }

    public PersistentSetView() {
        this(new MutableSetBacking());
    }

    /**
     * Serialization substitutes a SerializedCollection tagged 1; a set still being built throws
     * NotSerializableException.
     */
    private final Object writeReplace() throws NotSerializableException {
        if (this.backing.isReadOnly) {
            return new SerializedCollection(1, this);
        } else {
            throw new NotSerializableException("The set cannot be serialized while it is being built.");
        }
    }

    @Override
    public final int getSize() {
        return this.backing.keyCount;
    }

    @Override
    public final boolean add(Object obj) {
        // A non-negative index from addKey counts as added.
        return this.backing.addKey(obj) >= 0;
    }

    @Override
    public final boolean addAll(Collection collection) {
        Intrinsics.j(collection, "elements");
        MutableSetBacking mutableSetBacking = this.backing;
        // Mutability is checked before the inherited bulk operation runs, whatever the collection
        // holds; removeAll and retainAll follow the same order.
        mutableSetBacking.checkIsMutable();
        return super.addAll(collection);
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backing.containsKey(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        MutableSetBacking mutableSetBacking = this.backing;
        mutableSetBacking.getClass();
        return new KeyIterator(mutableSetBacking, 1);
    }

    @Override
    public final boolean remove(Object obj) {
        MutableSetBacking mutableSetBacking = this.backing;
        mutableSetBacking.checkIsMutable();
        // findKey gives a negative value for an absent element. Only a found element is removed,
        // and the result reports whether that happened.
        int i = mutableSetBacking.findKey(obj);
        if (i < 0) {
            i = -1;
        } else {
            mutableSetBacking.removeEntryAt(i);
        }
        return i >= 0;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Intrinsics.j(collection, "elements");
        MutableSetBacking mutableSetBacking = this.backing;
        mutableSetBacking.checkIsMutable();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Intrinsics.j(collection, "elements");
        MutableSetBacking mutableSetBacking = this.backing;
        mutableSetBacking.checkIsMutable();
        return super.retainAll(collection);
    }
}
