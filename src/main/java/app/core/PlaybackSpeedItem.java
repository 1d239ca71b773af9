package app.core;

/** A speed option (PlayerSettingsView.Settings.Speed); INSTANCE is its category row. */
public interface PlaybackSpeedItem {
    PlayerTrackHelper INSTANCE = PlayerTrackHelper.SPEED;
}
