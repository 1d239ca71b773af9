package app.core;

/** A row of the player settings lists, under the name the click dispatcher uses (every Keyed row is one). */
public interface SettingItem {
}
