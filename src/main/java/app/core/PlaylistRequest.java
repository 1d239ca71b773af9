/*
 * Value object for a playlist request made of an id, a page number and an optional params map.
 * Equality and hashing cover all three fields, so equal requests produce equal hashes.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class PlaylistRequest {

    public final String id;
    public final int page;
    public final Map params;

    /**
     * params may be null; hashCode then uses 0 for it, and equals and toString also accept it.
     */
    public PlaylistRequest(String str, int i, Map map) {
        // A null id is rejected with an exception before any field is set.
        Intrinsics.checkNotNullParameter(str, "id");
        this.id = str;
        this.page = i;
        this.params = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistRequest)) {
            return false;
        }
        PlaylistRequest playlistRequest = (PlaylistRequest) obj;
        String str = playlistRequest.id;
        if (!Intrinsics.areEqual(this.id, str)) {
            return false;
        }
        if (this.page != playlistRequest.page) {
            return false;
        }
        // areEqual treats two null params maps as equal.
        if (!Intrinsics.areEqual(this.params, playlistRequest.params)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For id "a" (hash 97), page 2 and null params this gives (97*31+2)*31+0 = 93279.
        return (this.params == null ? 0 : this.params.hashCode()) + (((this.id.hashCode() * 31) + this.page) * 31);
    }

    @Override
    public final String toString() {
        return "PlaylistRequest(id=" + this.id + ", page=" + this.page + ", params=" + this.params + ")";
    }
}
