package app.core;

/** A text size option (TextSizeEvent); Companion is the caption style row that opens its page, DEFAULT the size Reset brings back. */
public interface TextSizeItem {
    NavItems Companion = TextSizeEvent.INSTANCE;
    TextSizeEvent DEFAULT = TextSizeEvent.DEFAULT;
}
