package app.core

/** The proxy is being set up. */
object ProxyConnectingState : ProxyState
