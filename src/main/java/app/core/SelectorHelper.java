/*
 * Picks the first enabled FontColorEvent in the order of the shared events collection, and falls
 * back to FontColorEvent.fallback when none is enabled.
 */
package app.core;

import java.util.Iterator;

public final class SelectorHelper extends NavItems {
    public static FontColorEvent findEnabled() {
        FontColorEvent fontColorEvent = null;
        Iterator it = FontColorEvent.events.iterator();
        // The loop stops at the first match, so enabled events later in the collection are never
        // chosen.
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((FontColorEvent) next).isEnabled()) {
                    fontColorEvent = (FontColorEvent) next;
                    break;
                }
            } else {
                break;
            }
        }
        FontColorEvent enabled = fontColorEvent;
        return enabled == null ? FontColorEvent.fallback : enabled;
    }
}
