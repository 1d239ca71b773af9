/*
 * A singleton "Off" choice for extra buffering. It is equal to any ExtraBufferingOff and has a
 * fixed hash. Its title is one of three strings, chosen from the shared forcedState and
 * PlayerTrackHelper. It reports enabled exactly when the effective extra-buffering setting is
 * false.
 */
package app.core;

import android.content.SharedPreferences;

import com.lanrevan.clonex.R;

public final class ExtraBufferingOff extends ExtraBufferingEvent {
    public static final ExtraBufferingOff INSTANCE = new ExtraBufferingOff();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExtraBufferingOff)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getTitleResId() {
        // With no forced state and the helper reporting extra buffering disabled, the title is
        // auto-off; a forced FALSE while the helper reports enabled gives forced-off; every other
        // case, such as forcedState TRUE, gives plain off.
        if (forcedState == null && !PlayerTrackHelper.isExtraBufferingEnabled()) {
            return R.string.player_settings_extra_buffer_auto_off;
        }
        if (ParamChecks.areEqual(forcedState, Boolean.FALSE) && PlayerTrackHelper.isExtraBufferingEnabled()) {
            return R.string.player_settings_extra_buffer_forced_off;
        }
        return R.string.player_settings_extra_buffer_off;
    }

    @Override
    public final int hashCode() {
        // A constant hash is consistent with equals, since all instances compare equal.
        return -909433583;
    }

    @Override
    public final boolean isEnabled() {
        SharedPreferences sharedPreferences = ThemeUtils.settingsPrefs;
        Boolean bool = null;
        if (sharedPreferences == null) {
            ParamChecks.throwUninitialized("prefs");
            throw null;
        }
        if (sharedPreferences.contains("FORCE_EXTRA_BUFFERING")) {
            SharedPreferences sharedPreferences2 = ThemeUtils.settingsPrefs;
            if (sharedPreferences2 == null) {
                ParamChecks.throwUninitialized("prefs");
                throw null;
            }
            bool = Boolean.valueOf(sharedPreferences2.getBoolean("FORCE_EXTRA_BUFFERING", false));
        }
        // When the FORCE_EXTRA_BUFFERING key is absent, the stored preference counts as true.
        boolean booleanValue = bool != null ? bool.booleanValue() : true;
        boolean z = ExtraBufferingEvent.autoEnabled;
        Boolean bool2 = forcedState;
        // A set forcedState wins; otherwise extra buffering is on if autoEnabled or the preference
        // is true. Example: forcedState null, autoEnabled false, preference false gives
        // extraBuffering false, so isEnabled returns true.
        boolean extraBuffering = bool2 != null ? bool2.booleanValue() : z || booleanValue;
        return !extraBuffering;
    }

    @Override
    public final String toString() {
        return "Off";
    }
}
