/*
 * A ListIterator over a ByteChunkList that reads elements straight from list.backing at
 * list.offset plus the index and treats list.length as the upper bound. A saved modCount snapshot
 * is compared on every read or mutating call, so outside structural changes raise
 * ConcurrentModificationException. add and remove go through the list and then refresh the
 * snapshot, so the iterator's own changes do not trip that check. lastReturned remembers which
 * element remove and set act on, and add or remove clear it.
 */
package app.core;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ArrayListIterator implements ListIterator, ReadOnlyIterable {
    public final ByteChunkList list;
    /**
     * Index of the element last returned by next or previous, or -1 when there is none or after
     * add or remove; remove and set throw IllegalStateException while it is -1.
     */
    public int lastReturned;
    /**
     * Snapshot of the list's modCount, taken at construction and re-taken after each add and
     * remove made through this iterator.
     */
    public int expectedModCount;
    /**
     * Position between elements: next returns the element at cursor and previous returns the one
     * at cursor - 1.
     */
    public int cursor;

    public ArrayListIterator(final ByteChunkList list, final int index) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.list = list;
        this.cursor = index;
        this.lastReturned = -1;
        this.expectedModCount = ByteChunkList.modCountOf(list);
    }

    public final void checkForComodification() {
        if (ByteChunkList.modCountOf(this.list) != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public void add(final Object element) {
        this.checkForComodification();
        final ByteChunkList lst = this.list;
        // Inserts at the old cursor and moves the cursor past the new element, so the following
        // next() returns the element that was already there; e.g. cursor 2 inserts at index 2 and
        // leaves the cursor at 3.
        final int cur = this.cursor++;
        lst.add(cur, element);
        this.lastReturned = -1;
        this.expectedModCount = ByteChunkList.modCountOf(lst);
    }

    @Override
    public boolean hasNext() {
        final int next = this.cursor;
        return next < this.list.length;
    }

    @Override
    public boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public Object next() {
        this.checkForComodification();
        final int next = this.cursor;
        final ByteChunkList lst = this.list;
        if (next >= lst.length) {
            throw new NoSuchElementException();
        } else {
            this.cursor = next + 1;
            this.lastReturned = next;
            return lst.backing[lst.offset + next];
        }
    }

    @Override
    public int nextIndex() {
        return this.cursor;
    }

    @Override
    public Object previous() {
        this.checkForComodification();
        final int index = this.cursor - 1;
        if (index < 0) {
            throw new NoSuchElementException();
        } else {
            this.cursor = index;
            this.lastReturned = index;
            final ByteChunkList lst = this.list;
            return lst.backing[lst.offset + index];
        }
    }

    @Override
    public int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public void remove() {
        this.checkForComodification();
        final int last = this.lastReturned;
        if (last != -1) {
            final ByteChunkList lst = this.list;
            lst.removeAtIndex(last);
            // The cursor moves to the removed index; e.g. after next() returned index 3 (cursor
            // 4), removal sets the cursor to 3, so next() yields the element that shifted into
            // slot 3.
            this.cursor = this.lastReturned;
            this.lastReturned = -1;
            this.expectedModCount = ByteChunkList.modCountOf(lst);
        } else {
            throw new IllegalStateException(
                "Call next() or previous() before removing element from the iterator."
                    .toString()
            );
        }
    }

    @Override
    public void set(final Object element) {
        this.checkForComodification();
        final int last = this.lastReturned;
        if (last != -1) {
            // lastReturned is not cleared here, so set may be called repeatedly on the same
            // element.
            this.list.set(last, element);
        } else {
            throw new IllegalStateException(
                "Call next() or previous() before replacing element from the iterator."
                    .toString()
            );
        }
    }
}
