package app.core

/**
 * One peer proxy of the Hola service, as HolaSessionManager.fetchTunnels reads it: its address and
 * port, the login it asks for (the "user-uuid-…" name and the agent key), the exit country, when the
 * list it came in expires, and the vendor that runs it.
 */
class TunnelServer(
    @JvmField val host: String,
    @JvmField val port: Int,
    @JvmField val username: String,
    @JvmField val password: String,
    @JvmField val country: String,
    @JvmField val expiresAt: Long,
    @JvmField val vendor: String,
)
