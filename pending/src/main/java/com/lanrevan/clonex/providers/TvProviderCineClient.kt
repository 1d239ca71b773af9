package com.lanrevan.clonex.providers

import android.util.Log

import com.lanrevan.clonex.utils.NetworkClientFactory

import j8.d0_2
import j8.p

import java.util.concurrent.TimeUnit

private val cineClient by lazy {
    val builder = NetworkClientFactory.createBuilder().apply {
        d(30, TimeUnit.SECONDS)
        a(30, TimeUnit.SECONDS)
    }
    
    val pool = p()
    synchronized(pool) { pool.a = 64 }
    pool.k()
    pool.n()
    builder.a = pool
    
    val client = d0_2(builder)
    Log.d("TvProvider", "cineClient initialized via Factory")
    client
}
