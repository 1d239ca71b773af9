/*
 * Returns a suspend block that, inside SessionManager.performRequest, creates a LegacyCipher2 when
 * secure is true and a KeyManager3 otherwise, handing over the scope and all request arguments.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

fun ProxyRequestCoroutine(
    secure: Boolean,
    host: String,
    payload: ByteArray,
    path: String,
): suspend CoroutineScope.() -> Any? = {
    val coroutineScope = this
    SessionManager.performRequest {
        if (secure) LegacyCipher2(coroutineScope, host, payload, path)
        else KeyManager3(coroutineScope, host, payload, path)
    }
}
