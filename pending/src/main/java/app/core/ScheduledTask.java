/*
 * Sortable task record that adds a creation timestamp to ParcelBuffer. compareTo orders tasks by
 * flag, then sortKey, then createdAt.
 */
package app.core;

public final class ScheduledTask extends ParcelBuffer implements Comparable {
    public long createdAt;

    public ScheduledTask(int i) {
        super(i);
    }

    // Entries with flag 4 sort after the others, then by sortKey, then by createdAt.
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        ScheduledTask other = (ScheduledTask) obj;
        boolean flagged = hasFlag(4);
        boolean otherFlagged = other.hasFlag(4);
        if (flagged != otherFlagged) {
            return !hasFlag(4) ? -1 : 1;
        }
        long diff = this.sortKey - other.sortKey;
        if (diff == 0) {
            diff = this.createdAt - other.createdAt;
            if (diff == 0) {
                // Equal sortKey and equal createdAt compare as 0.
                return 0;
            }
        }
        // sortKey 5 against 3 gives a diff of 2 and a result of 1, which places this task later.
        return diff > 0 ? 1 : -1;
    }
}
