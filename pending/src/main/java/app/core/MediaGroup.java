/*
 * Named group of items with an enabled flag. The list is kept as an unmodifiable view, so later
 * changes the caller makes to the original list still show through.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public abstract class MediaGroup implements Named {
    public final boolean enabled;
    public final List items;
    public final String name;

    public MediaGroup(String name, List items, boolean enabled) {
        this.name = name;
        this.items = Collections.unmodifiableList(items);
        this.enabled = enabled;
    }
}
