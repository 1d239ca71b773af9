package app.core

import androidx.lifecycle.whenStarted
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

object SwitchPreferenceSyncer {
    /**
     * Follows ProxyManager.proxyState into the proxy switch while the settings screen is at
     * least STARTED (collection pauses below it); the phone screen is variant 1, TV variant 2.
     */
    suspend fun sync(preference: SwitchPreference?, fragment: PreferenceFragmentCompat) {
        val variant = if (fragment is SettingsFragment) 1 else 2
        fragment.lifecycle.whenStarted {
            ProxyManager.proxyState.collect(ProxyStatusUpdater(preference, variant, fragment))
        }
    }
}
