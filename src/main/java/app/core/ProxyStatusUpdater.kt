/*
 * Collects proxy states and mirrors each one onto a settings switch. The check mark follows
 * ProxyManager, and the summary is rebuilt from the emitted state. variant chooses which settings
 * fragment supplies the strings. A null anchor makes emissions do nothing.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.preference.SwitchPreference
import com.lanrevan.clonex.R
import com.lanrevan.clonex.fragments.settings.SettingsTvFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps a settings screen's proxy switch in step with ProxyManager.proxyState. (The first commit's
 * variant 0, a copy of kotlinx.coroutines' catch operator, stays out.)
 */
internal class ProxyStatusUpdater(
    private val anchor: Any?,
    private val variant: Int,
    private val mediaViewModel: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // 1: mobile settings screen, otherwise: TV settings screen
        run {
            run {
                // The cast runs before the anchor check, so a value that is not a ProxyState
                // throws even when there is no switch.
                val state = value as ProxyState
                val preference = anchor as SwitchPreference?
                preference?.run {
                    // The check mark is read from ProxyManager at emission time, not taken from
                    // the emitted state.
                    isChecked = ProxyManager.isProxyActive()
                    // Variant 1 expects a SettingsFragment and any other value a
                    // SettingsTvFragment; a mismatched or null mediaViewModel makes the cast
                    // throw.
                    val context: Fragment = if (variant == 1) {
                        mediaViewModel as SettingsFragment
                    } else {
                        mediaViewModel as SettingsTvFragment
                    }
                    summary = when (state) {
                        ProxyDisabledState -> context.getString(R.string.settings_proxy_disabled)
                        // The connecting text names the provider that ProxyManager currently
                        // reports, since this state carries no provider.
                        ProxyConnectingState -> context.getString(
                            R.string.settings_proxy_connecting,
                            ProxyManager.currentProvider().proxyName,
                        )
                        is ProxyActiveState -> {
                            // isHosting has three values; null means no answer is known and shows
                            // the unknown text.
                            val networkStatus = when (state.isHosting) {
                                true -> context.getString(R.string.settings_proxy_network_hosting)
                                false -> context.getString(R.string.settings_proxy_network_non_hosting)
                                null -> context.getString(R.string.settings_proxy_network_unknown)
                            }
                            // Both templates receive the same five arguments in order: provider
                            // name, IP address, location, ISP and network status.
                            val statusTemplate = if (state.isRefreshing) {
                                R.string.settings_proxy_refreshing
                            } else {
                                R.string.settings_proxy_active
                            }
                            context.getString(
                                statusTemplate,
                                state.provider.proxyName,
                                state.ipAddress,
                                state.location,
                                state.isp.ifBlank {
                                    // A blank ISP is shown as the unknown-ISP text instead.
                                    context.getString(R.string.settings_proxy_isp_unknown)
                                },
                                networkStatus,
                            )
                        }
                        is ProxyErrorState -> context.getString(
                            R.string.settings_proxy_error,
                            state.message,
                        )
                    }
                }
            }
        }
    }
}
