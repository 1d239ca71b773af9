package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the subtitles page: the caption-style entry, Off, a track, local subtitles or
 * OpenSubtitles. options is the page, rebuilt by PlayerTrackHelper.SUBTITLES.
 */
public interface SubtitleEvent extends Keyed, SubtitleItem {
    List<Object> options = new ArrayList<>();
}
