/*
 * Holds a start time, an index and four lists fixed at construction. Each list is wrapped so that
 * callers cannot change it through this object.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaybackSnapshot {
    public final List firstGroup;
    public final int index;
    public final List secondGroup;
    public final long startTime;
    public final List thirdGroup;
    public final List fourthGroup;

    public PlaybackSnapshot(long startTime, int index, ArrayList first, List second, List third, List fourth) {
        this.startTime = startTime;
        this.index = index;
        // unmodifiableList wraps rather than copies, so later edits to a passed list still show
        // here. A null list throws NullPointerException.
        this.firstGroup = Collections.unmodifiableList(first);
        this.secondGroup = Collections.unmodifiableList(second);
        this.thirdGroup = Collections.unmodifiableList(third);
        this.fourthGroup = Collections.unmodifiableList(fourth);
    }
}
