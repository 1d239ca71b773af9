package app.core;

/** A row of the player settings lists: a category, a navigation entry or an option. */
public interface Keyed extends SettingItem {
}
