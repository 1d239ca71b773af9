package app.core

/** What ProxyManager.proxyState shows: the state of the app's own proxy. */
sealed interface ProxyState {
    companion object {
        /** The error state, under the name the proxy's connect posts it by. */
        fun Error(message: String): ProxyState = ProxyErrorState(message)
    }

    /** The proxy switch's states (PreferenceToggleCoroutine), as ProxyManager.proxyStateView.delegate gives them. */
    sealed class Toggle

    object Stopped : Toggle()

    object Checking : Toggle()

    /** The proxies in use, each with the hosts it goes through. */
    class Running(val proxies: List<RunningProxy>) : Toggle()

    object Failed : Toggle()

    class RunningProxy(val hosts: List<String>?)
}

/** The proxy is off: connections go through the system's proxy selector. */
object ProxyDisabledState : ProxyState

/** The proxy could not be set up; [message] is shown to the user. */
data class ProxyErrorState(val message: String) : ProxyState
