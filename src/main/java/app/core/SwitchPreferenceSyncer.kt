package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

object SwitchPreferenceSyncer {
    /**
     * Follows ProxyManager.proxyState into the proxy switch; the phone screen is variant 1, TV
     * variant 2.
     */
    suspend fun sync(preference: SwitchPreference?, fragment: PreferenceFragmentCompat) {
        val variant = if (fragment is SettingsFragment) 1 else 2
        // Starts the toggle task each time the fragment reaches STARTED and cancels it when it
        // drops below.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ProxyManager.proxyState.collect(ProxyStatusUpdater(preference, variant, fragment))
        }
    }
}
