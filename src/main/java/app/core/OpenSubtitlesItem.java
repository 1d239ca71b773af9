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
    /** The found subtitle this row stands for (null for rows of no search). */
    public final Subtitle2 subtitle;

    public OpenSubtitlesItem(String title, String summary) {
        this.title = title;
        this.summary = summary;
        this.subtitle = null;
    }

    /** A row of a search hit: its file name over its language. */
    public OpenSubtitlesItem(Subtitle2 subtitle) {
        this.title = subtitle.getSubFileName();
        this.summary = SubtitleSearchKt.getLabel(subtitle);
        this.subtitle = subtitle;
    }

    /** Lists [subtitles] (a search's hits) on the OPEN_SUBTITLES page. */
    public static void show(List<Subtitle2> subtitles) {
        options.clear();
        for (Subtitle2 subtitle : subtitles) {
            options.add(new OpenSubtitlesItem(subtitle));
        }
    }
}
