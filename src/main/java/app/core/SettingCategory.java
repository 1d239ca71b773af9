package app.core;

/** A category row of the settings' main page (PlayerTrackHelper), under the name the click dispatcher uses. */
public interface SettingCategory {
}
