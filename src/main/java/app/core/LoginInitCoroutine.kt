/*
 * Starts the proxy, loads saved session credentials from the application context, then returns
 * whatever SessionManager holds as credentials.
 */
package app.core

import com.lanrevan.clonex.LoginActivity

internal suspend fun LoginActivity.initializeLogin(): Any? {
    ProxyManager.init()
    val context = applicationContext
    SessionManager.getSessionPrefs(context)
    SessionManager.loadCredentials(context)
    return SessionManager.getCredentials()
}
