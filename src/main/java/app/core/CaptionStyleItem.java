package app.core;

/** A row of the caption style page (NavItems); INSTANCE is the subtitles page's entry to it, DEFAULT_STYLE the style Reset brings back. */
public interface CaptionStyleItem {
    CaptionStyleKey INSTANCE = NavItems.defaults;
    com.google.android.exoplayer2.ui.CaptionStyleCompat DEFAULT_STYLE = NavItems.defaultStyle;
}
