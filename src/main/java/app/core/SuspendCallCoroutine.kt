/*
 * Exposes ProxyManager.selectAvailableProxy as a top-level suspend function returning its result.
 */
package app.core

suspend fun callSelectAvailableProxy() = ProxyManager.selectAvailableProxy()
