package app.tv

/** A WARP proxy's states as the TV settings show them (SettingsTvToggleTask); no proxy here has them. */
sealed class ProxyState {
    /** A WARP endpoint: where it is and which of its servers. */
    class Endpoint(val city: String, val serverNumber: Int)

    class Connected(val endpoint: Endpoint, val latencyMs: Long) : ProxyState()

    object Connecting : ProxyState()

    /** Connected, but slow. */
    class Degraded(val endpoint: Endpoint, val latencyMs: Long) : ProxyState()

    class Failed(val reason: String) : ProxyState()

    object Idle : ProxyState()
}
