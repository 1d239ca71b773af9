/*
 * Lazily builds one shared OkHttp client on first use, from the factory builder, with 30-second
 * read and connect timeouts.
 */
package com.lanrevan.clonex.providers

import android.util.Log

import com.lanrevan.clonex.utils.NetworkClientFactory

import okhttp3.Dispatcher

import java.util.concurrent.TimeUnit

internal val cineClient by lazy {
    val builder = NetworkClientFactory.createBuilder().apply {
        readTimeout(30, TimeUnit.SECONDS)
        connectTimeout(30, TimeUnit.SECONDS)
    }
    
    val pool = Dispatcher()
    // Only the total request cap is set here; the per-host limit keeps its default.
    pool.maxRequests = 64
    builder.dispatcher(pool)

    val client = builder.build()
    Log.d("TvProvider", "cineClient initialized via Factory")
    client
}
