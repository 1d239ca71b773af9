package app.core;

/** A subtitle track row (PlayerSettingsView.Settings.Subtitle). */
public interface SubtitleTrackItem {
}
