package app.core;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.lanrevan.clonex.R;

/**
 * Change listener of the extra-buffering switch (kind 6 on the phone screen, 7 on TV): the
 * summary follows the new state; returning true lets the switch store FORCE_EXTRA_BUFFERING.
 */
public final class PreferenceListener implements Preference.OnPreferenceChangeListener {
    public final SwitchPreference preference;
    public final int kind;
    public final PreferenceFragmentCompat fragment;

    public PreferenceListener(SwitchPreference preference, int kind, PreferenceFragmentCompat fragment) {
        this.preference = preference;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        boolean enabled = Boolean.TRUE.equals(newValue);
        preference.setSummary(fragment.getString(enabled
                ? R.string.settings_force_extra_buffer_enabled
                : R.string.settings_force_extra_buffer_disabled));
        return true;
    }
}
