package app.core;

/** A background colour option (BackgroundColorEvent); Companion is the caption style row that opens its page. */
public interface BackgroundColorItem {
    NavItems Companion = BackgroundColorEvent.INSTANCE;
}
