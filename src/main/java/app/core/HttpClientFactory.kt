package app.core

import okhttp3.OkHttpClient

/**
 * The client the login screen signs in with (rebuilt after a DNS change so the new choice
 * applies): the app's shared base client with 30 s timeouts and the DNS chosen in DnsManager;
 * through the proxy login when [viaProxy] is set.
 */
object HttpClientFactory {
    @JvmStatic
    fun create(viaProxy: Boolean): OkHttpClient {
        val builder = if (viaProxy) MediaHelpers.createProxyClient() else MediaHelpers.createTimeoutClient()
        return builder.build()
    }
}
