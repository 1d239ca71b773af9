/*
 * Walks a read-only indexed collection from front to back by counting down from the size read at
 * construction. Both kinds behave the same except in which accessor next uses: kind 0 calls f with
 * the current position, and any other kind calls d. remove always throws.
 */
package app.core;

import java.util.Iterator;

import app.core.Zb0;
import app.core.iI;

public final class IndexedListIterator implements Iterator, iI {

    public final Zb0 collection;
    public int remaining;
    public final int kind;

    public IndexedListIterator(Zb0 collection, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.collection = collection;
                this.remaining = collection.c();
                break;
            default:
                this.collection = collection;
                this.remaining = collection.c();
                break;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.remaining > 0;
            default:
                return this.remaining > 0;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // The position is the size minus remaining, read before the decrement, so a size
                // of 3 fetches 0, 1, then 2. The size is read again on each call, so the
                // collection must keep its size while iterating.
                return this.collection.f(this.collection.c() - remaining--);
            default:
                return this.collection.d(this.collection.c() - remaining--);
        }
    }

    @Override
    public final void remove() {
        switch(this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
