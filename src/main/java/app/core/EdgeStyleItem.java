package app.core;

/** A edge style option (EdgeStyleEvent); Companion is the caption style row that opens its page. */
public interface EdgeStyleItem {
    NavItems Companion = EdgeStyleEvent.INSTANCE;
}
