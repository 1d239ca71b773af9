/*
 * Handles a change of proxy country. The chosen value becomes the ProxyManager provider, then the
 * entries are rebuilt by SettingsFragment for kind 0 or by SettingsTvFragment for any other kind.
 */
package app.core

import androidx.preference.ListPreference
import androidx.preference.Preference
import com.lanrevan.clonex.fragments.settings.SettingsTvFragment

class ListPreferenceChangeListener public constructor(
	val preference: ListPreference?,
	val kind: Int
) : Preference.OnPreferenceChangeListener {
	public override fun onPreferenceChange(changedPreference: Preference, newValue: Any?): Boolean {
		// Both branches return true, so the new value is always accepted; a non-String value
		// throws ClassCastException.
		when (kind) {
			0 -> {
				val country = newValue as String
				ProxyManager.setProvider(country)
				SettingsFragment.bindProxyCountries(preference)
				return true
			}
			else -> {
                val country = newValue as String
                ProxyManager.setProvider(country)
                SettingsTvFragment.populateCountryEntries(preference)
                return true
            }
		}
	}
}
