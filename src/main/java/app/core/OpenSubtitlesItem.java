package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A subtitle found on OpenSubtitles, listed on the OPEN_SUBTITLES page. INSTANCE is the subtitles
 * page row that opens that page.
 */
public final class OpenSubtitlesItem implements Keyed {
    public static final SubtitleEvent INSTANCE = new SubtitleEvent() {
    };
    public static final List<OpenSubtitlesItem> options = new ArrayList<>();

    public final String title;
    public final String summary;

    public OpenSubtitlesItem(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }
}
