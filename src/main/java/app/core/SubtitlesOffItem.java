package app.core;

/** The subtitles page's Off row (SubtitleOff). */
public interface SubtitlesOffItem {
}
