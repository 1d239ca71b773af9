package app.core

import com.lanrevan.clonex.utils.NetworkClientFactory
import okhttp3.OkHttpClient

/**
 * The clients ConfigFetchCoroutine's session check posts with: create is the login's client
 * (HttpClientFactory), createDefault the app's default one.
 */
object ClientFactory {
    @JvmStatic
    fun create(viaProxy: Boolean): OkHttpClient = HttpClientFactory.create(viaProxy)

    fun createDefault(): OkHttpClient = NetworkClientFactory.createBuilder().build()
}
