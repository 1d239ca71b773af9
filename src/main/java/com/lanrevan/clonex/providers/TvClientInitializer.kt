/*
 * Builds an OkHttpClient from the factory builder with longer timeouts, logging a debug line after
 * each build.
 */
package com.lanrevan.clonex.providers

import android.util.Log
import com.lanrevan.clonex.utils.NetworkClientFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal object TvClientInitializer : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val builder = NetworkClientFactory.createBuilder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            // Pings keep HTTP/2 and WebSocket connections alive, and a missed pong fails the
            // connection.
            pingInterval(90, TimeUnit.SECONDS)
        }
        
        val client = builder.build()
        Log.d("TvProvider", "tvClient initialized via Factory")
        return client
    }
}
