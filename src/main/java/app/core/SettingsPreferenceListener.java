package app.core;

import android.content.Intent;

import com.lanrevan.clonex.DnsConfigActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Listeners of the settings rows, on the phone (SettingsFragment) and TV (SettingsTvFragment)
 * screens: 0 theme (saved, the screen is rebuilt in it), 1 layout phone/TV, 2 opens the DNS
 * settings, 3 clears the app's cache.
 */
public final class SettingsPreferenceListener
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public final PreferenceFragmentCompat fragment;
    public final int kind;

    public SettingsPreferenceListener(PreferenceFragmentCompat fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        FragmentActivity activity = fragment.requireActivity();
        if (kind == 0) {
            // Saved before the rebuild, so the recreated screen already reads the new theme.
            AppLayoutSetting.SELECTED_THEME.setValue(newValue);
            activity.recreate();
        } else {
            LayoutSwitcher.switchAppLayout(activity, "tv".equals(newValue) ? AppLayoutType.TV : AppLayoutType.MOBILE);
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind == 2) {
            fragment.startActivity(new Intent(fragment.requireContext(), DnsConfigActivity.class));
        } else {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, continuation) -> ClearCacheJobKt.clearCacheJob(fragment, continuation));
        }
        return true;
    }
}
