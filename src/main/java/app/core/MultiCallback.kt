package app.core

import androidx.preference.Preference

/**
 * Change listener of the proxy rows of the settings screens; [kind] picks the row. (The first
 * commit's class also held ExoPlayer Bundleable creators, codec ranking, Glide resource release
 * and the Sentry options callback: those copies of library internals stay out, the Sentry options
 * are ConfigCallback.)
 */
class MultiCallback(val kind: Int) : Preference.OnPreferenceChangeListener {

    /**
     * Kind 28 treats the value as a country String, and other kinds treat it as a Boolean. Both
     * always return true.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean = when (kind) {
        28 -> {
            ProxyManager.setCountry(newValue as String)
            true
        }
        else -> {
            ProxyManager.setProxyEnabled(newValue as Boolean)
            true
        }
    }
}
