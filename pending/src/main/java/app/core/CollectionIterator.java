/*
 * Walks an IndexedMap by slot index from 0 up to size - 1, returning keys, IndexedEntry views or
 * values depending on kind. The modCount captured at construction makes next() and remove() throw
 * ConcurrentModificationException once the map changes by any other route. remove() deletes the
 * entry last returned by next() and adjusts both indexes so that iteration can go on.
 */
package app.core;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CollectionIterator implements Iterator {
    public final IndexedMap collection;
    public int nextIndex;
    public int lastIndex;
    public int expectedModCount;
    /**
     * 0 yields keys, 1 yields IndexedEntry views, and any other value yields values.
     */
    public final int kind;
    public final IndexedMap source;

    public CollectionIterator(IndexedMap map, int kind) {
        this.kind = kind;
        this.source = map;
        this.collection = map;
        this.expectedModCount = map.modCount;
        // nextIndex is -1 once iteration is over, so an empty map starts out with nothing left to
        // return.
        this.nextIndex = map.isEmpty() ? -1 : 0;
        // lastIndex is -1 until next() returns an item and again after remove(); that is how a
        // second remove() without next() is detected.
        this.lastIndex = -1;
    }

    public final Object itemAt(int index) {
        switch (kind) {
            case 0:
                return source.keyArray()[index];
            case 1:
                return new IndexedEntry(source, index);
            default:
                return source.valueArray()[index];
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        IndexedMap map = this.collection;
        if (map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            int current = this.nextIndex;
            this.lastIndex = current;
            Object value = itemAt(current);
            int following = this.nextIndex;
            int size = map.size;
            // With size 3 and nextIndex 2, the item at index 2 is returned and 2 + 1 >= 3 sets
            // nextIndex to -1, so hasNext() turns false.
            if (following + 1 >= size) {
                this.nextIndex = -1;
            } else {
                this.nextIndex = following + 1;
            }
            return value;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        IndexedMap map = this.collection;
        int modCount = map.modCount;
        if (modCount == this.expectedModCount) {
            int last = this.lastIndex;
            if (last >= 0) {
                // The expected count moves ahead by 32 before map.remove, so later calls pass the
                // modCount check only if that removal raises modCount by exactly 32.
                this.expectedModCount = modCount + 32;
                map.remove(map.keyArray()[last]);
                // When nextIndex was already -1 at the end, it becomes -2 and hasNext() stays
                // false.
                this.nextIndex--;
                this.lastIndex = -1;
            } else {
                throw new IllegalStateException("no calls to next() since the last call to remove()");
            }
        } else {
            throw new ConcurrentModificationException();
        }
    }
}
