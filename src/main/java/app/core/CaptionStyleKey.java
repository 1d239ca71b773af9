package app.core;

/** The subtitles page row that opens the caption style page (NavItems.defaults). */
public final class CaptionStyleKey implements SubtitleEvent {
}
