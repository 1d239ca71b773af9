package com.lanrevan.clonex.utils

import android.util.Log
import j8.c0_2
import l8.b_2
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object NetworkClientFactory {
    private const val TAG = "NetworkClientFactory"
    private const val DEFAULT_TIMEOUT = 30L

    /**
     * Create a new client builder with 30 second timeouts, the configured DNS
     * and SSL verification disabled.
     */
    fun createBuilder(): c0_2 {
        val builder = c0_2().apply {
            d(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            a(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            A = b_2.b(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        }

        try {
            DnsManager.applyDns(builder)
        } catch (t: Throwable) {
            Log.e(TAG, "Failed to apply DNS to new client builder", t)
        }

        try {
            // Trust All Certs
            val trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
                override fun checkClientTrusted(
                    chain: Array<out java.security.cert.X509Certificate>,
                    authType: String
                ) {
                }

                override fun checkServerTrusted(
                    chain: Array<out java.security.cert.X509Certificate>,
                    authType: String
                ) {
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
            })

            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustAllCerts, SecureRandom())
            builder.e(
                sslContext.socketFactory,
                trustAllCerts[0] as X509TrustManager
            )

            // Accept All Hostnames
            builder.c(HostnameVerifier { _, _ -> true })
        } catch (e: Exception) {
            Log.e(TAG, "Failed to apply Unsafe SSL", e)
        }

        return builder
    }

    /**
     * Create an unsafe (trust-all-certs) builder.
     * Same as createBuilder(), which already trusts all certificates.
     */
    fun createUnsafeBuilder(): c0_2 {
        return createBuilder()
    }
}
