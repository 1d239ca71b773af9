package app.core;

/** A font colour option (FontColorEvent); Companion is the caption style row that opens its page. */
public interface FontColorItem {
    NavItems Companion = FontColorEvent.INSTANCE;
}
