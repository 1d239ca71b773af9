package com.lanrevan.clonex.providers

import com.lanrevan.clonex.utils.NetworkClientFactory
import okhttp3.OkHttpClient

/**
 * The client the WebView extractor fetches blocked pages through instead of the WebView: the
 * app's client (its DNS choice).
 */
object BypassClientProvider {
    val client: OkHttpClient by lazy { NetworkClientFactory.createBuilder().build() }
}
