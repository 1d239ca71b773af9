/*
 * Supplies an OkHttpClient built from the shared factory builder with tighter timeouts.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.utils.NetworkClientFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object LumixtvClientInitializer : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val builder = NetworkClientFactory.createBuilder().apply {
            // Fifteen-second connect and read limits replace any values the factory builder set.
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
        }
        return builder.build()
    }
}
