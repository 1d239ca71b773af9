/*
 * Holds one Settings instance, built once when the class initializes by SettingsFactory.create
 * with a null argument.
 */
package app.core;

public abstract class DefaultSettings {
    public static final Settings DEFAULT_SETTINGS;

    static {
        // The getClass call throws NullPointerException if Settings.Companion is null, before the
        // factory runs.
        Settings.Companion.getClass();
        DEFAULT_SETTINGS = SettingsFactory.create(null);
    }
}
