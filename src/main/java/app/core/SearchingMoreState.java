/*
 * Singleton marker state whose toString yields SearchingMore.
 */
package app.core;

public final class SearchingMoreState extends ItemUpdateRequest {
    public static final SearchingMoreState INSTANCE = new SearchingMoreState();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchingMoreState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A constant hash stays consistent with equals, which accepts any SearchingMoreState.
        return -1899332332;
    }

    public final String toString() {
        return "SearchingMore";
    }
}
