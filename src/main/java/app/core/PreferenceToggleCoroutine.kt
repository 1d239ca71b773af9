/*
 * Keeps a switch preference in step with the proxy state: each state the proxy manager emits sets
 * whether the switch is enabled and what its summary says. The function returns only when that
 * flow completes.
 */
package app.core

import androidx.preference.SwitchPreference
import com.lanrevan.clonex.R

internal suspend fun togglePreference(preference: SwitchPreference, settings: SettingsFragment) {
    ProxyManager.proxyStateView.delegate.collect { state ->
        when (state) {
            ProxyState.Stopped -> {
                preference.isEnabled = true
                preference.summary = settings.getString(R.string.split_tunnel_proxy_hint)
            }

            ProxyState.Checking -> {
                preference.isEnabled = false
                preference.summary = settings.getString(R.string.connecting_to_proxy)
            }

            is ProxyState.Running -> {
                preference.isEnabled = true
                // The summary lists every host of every running proxy, sorted and comma-separated,
                // and a proxy with null hosts adds none.
                val pkgs = state.proxies.flatMap { it.hosts.orEmpty() }.sorted().joinToString(", ")
                preference.summary = "${settings.getString(R.string.running_proxy_hosts)}: $pkgs"
            }

            ProxyState.Failed -> {
                preference.isEnabled = false
                preference.summary = settings.getString(R.string.proxy_disabled_hint)
            }
        }
    }
}
