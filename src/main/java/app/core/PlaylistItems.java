/*
 * Holds a list of items, keeping the reference passed in without copying it.
 */
package app.core;

import java.util.List;

public final class PlaylistItems {
    public final List items;

    public PlaylistItems(List list) {
        this.items = list;
    }
}
