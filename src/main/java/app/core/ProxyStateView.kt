package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * The proxy's state as the settings screens show it: [delegate] is [source] as the proxy switch's
 * states; [flow] holds the TV's WARP proxy states (SettingsTvToggleTask), which no proxy here
 * publishes, so it stays idle.
 */
class ProxyStateView(source: StateFlow<ProxyState>) {
    val delegate: Flow<ProxyState.Toggle> = source.map { state ->
        when (state) {
            is ProxyActiveState -> ProxyState.Running(
                listOfNotNull(ProxyManager.primaryProxy, ProxyManager.secondaryProxy)
                    .map { ProxyState.RunningProxy(listOf(it.host)) },
            )
            ProxyConnectingState -> ProxyState.Checking
            is ProxyErrorState -> ProxyState.Failed
            else -> ProxyState.Stopped
        }
    }

    val flow = MutableStateFlow<app.tv.ProxyState>(app.tv.ProxyState.Idle)
}
