package app.core;

/** A quality option (PlayerSettingsView.Settings.Quality); INSTANCE is its category row. */
public interface QualityItem {
    PlayerTrackHelper INSTANCE = PlayerTrackHelper.QUALITY;
}
