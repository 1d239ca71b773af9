package app.core

import okhttp3.Credentials
import okhttp3.OkHttpClient

/**
 * The proxy login that the app's shared clients (MediaHelpers.createProxyClient and friends)
 * present when a proxy asks for one. The proxy layer sets it when it picks a proxy; until then it
 * is empty and no credentials are sent.
 */
object ProxyDefaults {
    class Login(@JvmField val username: String, @JvmField val password: String)

    @Volatile private var login = Login("", "")

    @JvmStatic fun current(): Login = login

    @JvmStatic fun set(username: String, password: String) {
        login = Login(username, password)
    }
}

/** Answers a proxy's 407 challenge with these credentials; empty ones leave the builder as it is. */
fun OkHttpClient.Builder.setProxyCredentials(username: String, password: String): OkHttpClient.Builder {
    if (username.isEmpty()) return this
    val credential = Credentials.basic(username, password)
    return proxyAuthenticator { _, response ->
        // A second 407 with the same credentials means they were refused: stop there.
        if (response.request.header("Proxy-Authorization") == credential) null
        else response.request.newBuilder().header("Proxy-Authorization", credential).build()
    }
}
