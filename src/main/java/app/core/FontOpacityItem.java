package app.core;

/** A font opacity option (FontOpacityEvent); Companion is the caption style row that opens its page. */
public interface FontOpacityItem {
    NavItems Companion = FontOpacityEvent.INSTANCE;
}
