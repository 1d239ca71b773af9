package app.core;

import androidx.preference.Preference;

/** What a settings row does when it is clicked (DiagnosticsActionHandler's reset-providers action). */
public interface PreferenceClickAction {
    void onClick(Preference preference);
}
