package app.core;

/** The subtitles page row that opens a subtitle file from the device. */
public final class LocalSubtitlesItem {
    public static final SubtitleEvent INSTANCE = new SubtitleEvent() {
    };

    private LocalSubtitlesItem() {
    }
}
