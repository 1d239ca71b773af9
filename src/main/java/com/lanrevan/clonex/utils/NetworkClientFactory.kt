/*
 * Builds OkHttp client builders with 30-second connect, read and write timeouts, DNS applied
 * through DnsManager, and an SSL socket factory backed by the platform's default trust store. Each
 * call returns a fresh, unbuilt builder, so callers can add settings before build().
 */
package com.lanrevan.clonex.utils

import android.util.Log
import app.core.DnsManager
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object NetworkClientFactory {
    private const val TAG = "NetworkClientFactory"
    private const val DEFAULT_TIMEOUT = 30L

    /**
     * Create a new client builder with 30 second timeouts, the configured DNS
     * and the platform's default SSL verification.
     */
    fun createBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        }

        // Any Throwable from the DNS step is logged and swallowed, so the builder is still
        // returned, just without that DNS setting.
        try {
            DnsManager.applyDns(builder)
        } catch (t: Throwable) {
            Log.e(TAG, "Failed to apply DNS to new client builder", t)
        }

        try {
            // Trust the platform's default certificate authorities
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory load the system's default trusted certificate
            // authorities.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers

            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagers, SecureRandom())
            // The first trust manager is cast to X509TrustManager; if that cast or any step above
            // throws, the error is logged and OkHttp keeps its own default TLS setup.
            builder.sslSocketFactory(
                sslContext.socketFactory,
                trustManagers[0] as X509TrustManager
            )
        } catch (e: Exception) {
            Log.e(TAG, "Failed to apply SSL settings", e)
        }

        return builder
    }

    /**
     * Same as createBuilder().
     */
    fun createUnsafeBuilder(): OkHttpClient.Builder {
        // Returns exactly what createBuilder returns, with the same timeouts, DNS and trust
        // settings.
        return createBuilder()
    }
}
