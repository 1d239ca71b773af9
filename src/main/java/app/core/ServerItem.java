package app.core;

/** A server option (PlayerSettingsView.Settings.Server); INSTANCE is its category row. */
public interface ServerItem {
    PlayerTrackHelper INSTANCE = PlayerTrackHelper.SERVERS;
}
