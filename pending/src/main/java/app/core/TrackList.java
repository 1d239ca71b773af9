/*
 * An immutable list of items: the constructor copies the given list into an ImmutableSequence and
 * does not keep the time argument. EMPTY is a shared instance with no items.
 */
package app.core;

import java.util.List;

public final class TrackList implements Bundleable {
    public static final TrackList EMPTY;

    public final ImmutableSequence items;

    static {
        SequenceIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
        EMPTY = new TrackList(0, ListConstants.EMPTY);
        int sdkInt = GaplessConstants.SDK_INT;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public TrackList(long time, List list) {
        this.items = ImmutableSequence.copyOf(list);
    }
}
