/*
 * Mirrors each proxy state emission into the proxy switch's summary text. The collect suspends
 * until the flow completes or the coroutine is cancelled, so it needs a scope that ends with the
 * settings screen.
 */
package app.core

import androidx.preference.SwitchPreference
import com.lanrevan.clonex.fragments.settings.SettingsTvFragment

@Throws(Exception::class)
suspend fun settingsTvToggleTask(proxySwitch: SwitchPreference, fragment: SettingsTvFragment) {
        app.core.ProxyManager.proxyStateView.flow.collect { state ->
            when (state) {
                is app.tv.ProxyState.Connected -> {
                    // For example, city X, server 3 and latency 42 give "Connected – X · 3
                    // (42ms)".
                    proxySwitch.summary = "Connected – ${state.endpoint.city} · ${state.endpoint.serverNumber} (${state.latencyMs}ms)"
                }
                is app.tv.ProxyState.Connecting -> {
                    proxySwitch.summary = "Connecting…"
                }
                is app.tv.ProxyState.Degraded -> {
                    // Degraded shows the city and latency but not the server number.
                    proxySwitch.summary = "Degraded – ${state.endpoint.city} (${state.latencyMs}ms) — tap to refresh"
                }
                is app.tv.ProxyState.Failed -> {
                    proxySwitch.summary = "Failed — ${state.reason}"
                }
                is app.tv.ProxyState.Idle -> {
                    // Idle restores the plain description of the switch.
                    proxySwitch.summary = "Use Cloudflare WARP endpoint."
                }
            }
        }
}
