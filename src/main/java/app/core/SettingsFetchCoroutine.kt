/*
 * Delegates to ProxyManager.selectAvailableProxy and returns whatever it returns.
 */
package app.core

internal suspend fun fetchSettings() = ProxyManager.selectAvailableProxy()
