/*
 * Walks four kinds of indexed source with one cursor, chosen by kind: 0 a Countable, 1 an array, 2
 * an IndexedSource, and any other value a ViewGroup's children. Each next call reads at the cursor
 * and then advances it. Only the ViewGroup kind supports removal; the others throw.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IndexedIterator implements Iterator, ReadOnlyIterable {
    public final int kind;
    public final Object source;
    /**
     * Index of the next element to return; it starts at 0.
     */
    public int position;

    public IndexedIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    public IndexedIterator(Object[] array) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(array, "array");
        this.source = array;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return position < ((Countable) source).size();
            case 1:
                return position < ((Object[]) source).length;

            case 2:
                return position < ((IndexedSource) source).size();
            default:
                return position < ((ViewGroup) source).getChildCount();

        }
    }


    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                // This kind checks bounds before reading; kind 2 reads without any check.
                if (!hasNext()) {

                    throw new NoSuchElementException();
                }

                int i = position;
                position = i + 1;

                return ((Countable) source).get(i);
            case 1:
                try {
                    int i2 = position;
                    Object[] array = ((Object[]) source);
                    position = i2 + 1;
                    return array[i2];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // The cursor is rolled back so that a failed call leaves the iterator where it
                    // was.
                    position--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 2:
                int i3 = position;
                position = i3 + 1;
                return ((IndexedSource) source).get(i3);

            default:
                int i4 = position;
                position = i4 + 1;
                View childAt = ((ViewGroup) source).getChildAt(i4);
                // A null child means the cursor has run past the last child.
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            // Removes the child returned last. For example, after next returned index 2 the cursor
            // is 3; the decrement makes it 2. The remaining children shift down, so the next call
            // returns the former child 3 without skipping it.
            default:
                ((ViewGroup) source).removeViewAt(--position);
        }
    }

}
