package app.core;

/** An audio option (PlayerSettingsView.Settings.Audio); INSTANCE is its category row. */
public interface AudioTrackItem {
    PlayerTrackHelper INSTANCE = PlayerTrackHelper.AUDIO;
}
