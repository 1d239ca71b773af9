package app.core

/**
 * The proxy to go through, under the name fetchSettings and callSelectAvailableProxy call: none while
 * the proxy is off; the one in use while it has not expired; else a new one of the chosen service
 * and country, put in use.
 */
suspend fun ProxyManager.selectAvailableProxy(): ProxyCredentials? {
    if (!proxyEnabled) return null
    primaryProxy?.takeIf { it.expiresAt > System.currentTimeMillis() }?.let { return it }
    val creds = fetchProxy(false, null, null, null, false)
    if (proxyEnabled) applyProxy(creds)
    return creds
}
