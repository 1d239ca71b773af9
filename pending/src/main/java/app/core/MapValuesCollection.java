/*
 * Live view of an ArgsCache's values as a Collection. Lookups and removals go straight to the map
 * by index, so changes through this view change the map. Adding is rejected because a bare value
 * has no key to store it under.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection implements Collection {
    public final ArgsCache map;

    public MapValuesCollection(ArgsCache argsCache) {
        this.map = argsCache;
    }

    @Override
    public final boolean add(Object obj) {
        // A value alone cannot be inserted, so both add methods always throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        // Clearing the values clears the whole map, keys included.
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership is whatever ArgsCache.indexOf reports; any negative index means absent.
        return this.map.indexOf(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new StorageIterator(this.map, 1);
    }

    @Override
    public final boolean remove(Object obj) {
        // Removes at most one entry per call, so a value stored under several keys keeps its other
        // entries.
        ArgsCache argsCache = this.map;
        int indexOf = argsCache.indexOf(obj);
        if (indexOf >= 0) {
            argsCache.removeAt(indexOf);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        ArgsCache argsCache = this.map;
        int size = argsCache.size;
        boolean z = false;
        // After a removal, i and size step back together so the same index is tested again against
        // the entry that now occupies it. For example, with size 3 and index 0 removed, index 0 is
        // checked again with size 2.
        for (int i = 0; i < size; i++) {
            if (collection.contains(argsCache.valueAt(i))) {
                argsCache.removeAt(i);
                i--;
                size--;
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // Same step-back walk as removeAll with the test inverted. An empty argument collection
        // matches nothing, so every entry is removed.
        ArgsCache argsCache = this.map;
        int size = argsCache.size;
        boolean z = false;
        for (int i = 0; i < size; i++) {
            if (!collection.contains(argsCache.valueAt(i))) {
                argsCache.removeAt(i);
                i--;
                size--;
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray() {
        ArgsCache argsCache = this.map;
        int size = argsCache.size;
        Object[] objArr = new Object[size];
        for (int i = 0; i < size; i++) {
            objArr[i] = argsCache.valueAt(i);
        }
        return objArr;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        // Follows the Collection contract. An array that is too short is replaced by a new one of
        // the same component type, and a longer one gets a null just past the last value: size 2
        // into length 4 fills slots 0 and 1 and nulls slot 2.
        ArgsCache argsCache = this.map;
        int size = argsCache.size;
        if (objArr.length < size) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            objArr[i] = argsCache.valueAt(i);
        }
        if (objArr.length > size) {
            objArr[size] = null;
        }
        return objArr;
    }
}
