package app.core;

/** A background opacity option (CaptionOpacity); Companion is the caption style row that opens its page. */
public interface BackgroundOpacityItem {
    NavItems Companion = CaptionOpacity.INSTANCE;
}
