package app.core

import okhttp3.OkHttpClient

/** The SoloLatino site as its player-id fetch names it: HttpClientHolder's client and resolver. */
object FanaProvider {
    val client: OkHttpClient get() = HttpClientHolder.client
    val instance: HttpClientHolder get() = HttpClientHolder
}
