package app.core;

/** A window colour option (WindowColorEvent); Companion is the caption style row that opens its page. */
public interface WindowColorItem {
    NavItems Companion = WindowColorEvent.INSTANCE;
}
