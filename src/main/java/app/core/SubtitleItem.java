package app.core;

/** A row of the subtitles page (SubtitleEvent); INSTANCE is its category row. */
public interface SubtitleItem {
    PlayerTrackHelper INSTANCE = PlayerTrackHelper.SUBTITLES;
}
