package core

import android.net.Uri
import app.core.DnsManager
import app.core.MediaHelpers
import app.core.ProxyManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

// OkHttp under the names PlayerTvFragment gives its HTTP pieces.

typealias HttpClientBuilder = OkHttpClient.Builder
typealias DnsResolver = Dns

/** A client built from [builder]. */
class HttpClient(builder: OkHttpClient.Builder) {
    @JvmField val client: OkHttpClient = builder.build()

    fun newBuilder(): OkHttpClient.Builder = client.newBuilder()
}

object CommonUtils {
    fun lazyOf(producer: () -> Any?, mode: app.core.LazyMode): Lazy<Any?> = lazy(mode.toKotlin(), producer)

    /** The app's base client: its retry interceptor in place. */
    fun newHttpBuilder(): OkHttpClient.Builder = MediaHelpers.createBaseClient()
}

fun app.core.LazyMode.toKotlin(): LazyThreadSafetyMode = when (this) {
    app.core.LazyMode.SYNCHRONIZED -> LazyThreadSafetyMode.SYNCHRONIZED
    app.core.LazyMode.PUBLICATION -> LazyThreadSafetyMode.PUBLICATION
    app.core.LazyMode.NONE -> LazyThreadSafetyMode.NONE
}

object SharedClient {
    private val client by lazy { MediaHelpers.createBaseClient().build() }
    fun get(): OkHttpClient = client
}

/** The app's own interceptors every player client carries. */
object Bindings {
    @JvmField val requestInterceptor: Interceptor = MediaHelpers.retryInterceptor
    @JvmField val networkInterceptor: Interceptor = MediaHelpers.timeoutInterceptor

    fun findChildViewById(view: android.view.View?, id: Int): android.view.View? =
        view?.let { androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(it, id) }
}

/** Interceptors that other parts of the app register for every player request. */
object InterceptorSets {
    @JvmField val requestInterceptors: MutableList<Interceptor> = mutableListOf()
    @JvmField val networkInterceptors: MutableList<Interceptor> = mutableListOf()
}

/** The DNS the user chose in the settings. */
object HostOverrides {
    fun apply(builder: OkHttpClient.Builder) {
        runCatching { DnsManager.applyDns(builder) }
    }
}

/** The app's proxy, when the user turned it on. */
object ProxyConfig {
    fun isEnabled(): Boolean = ProxyManager.isProxyActive()
    fun apply(builder: OkHttpClient.Builder) {
        builder.proxySelector(ProxyManager.routingProxySelector).proxyAuthenticator { _, response ->
            ProxyManager.primaryProxy?.let { proxy ->
                response.request.newBuilder()
                    .header("Proxy-Authorization", okhttp3.Credentials.basic(proxy.username, proxy.password)).build()
            }
        }
    }
}

/** The CDN that only answers through the app's proxy. */
object CdnProxy {
    fun apply(builder: OkHttpClient.Builder) = ProxyConfig.apply(builder)
}

/** The TLS setup of streams marked to go through the secure proxy: the platform's trust store. */
object SecureProxy {
    class Config(@JvmField val socketFactory: SSLSocketFactory, @JvmField val trustManager: X509TrustManager)

    private val config by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustManager), null)
        Config(context.socketFactory, trustManager)
    }

    fun config(): Config = config
}

/** Hosts whose streams a provider's own client must fetch; no provider of this build names one. */
object ExternalClient {
    @JvmField val hosts: MutableSet<String> = mutableSetOf()
    fun supports(url: String): Boolean = Uri.parse(url).host?.lowercase() in hosts
    fun clientBuilder(): OkHttpClient.Builder = MediaHelpers.createClient()
}

/** Kind 1: adds the stream's headers to each request that does not already carry them. */
class HeaderInterceptor(private val headers: Map<String, String>, @JvmField val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        for ((name, value) in headers) if (request.header(name) == null) builder.header(name, value)
        return chain.proceed(builder.build())
    }
}

/**
 * Keeps the stream's headers on redirects: a redirect to another host keeps only the User-Agent
 * and Accept headers, one to the stream's own host keeps them all.
 */
class RedirectHeaderInterceptor(private val base: HttpUrl?, private val headers: Map<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val sameHost = base == null || request.url.host == base.host
        val builder = request.newBuilder()
        for ((name, value) in headers) {
            val keep = sameHost || name.equals("User-Agent", true) || name.equals("Accept", true)
            if (keep && request.header(name) == null) builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}

/** Parses a URL, relative to [base] when given; an invalid one throws IllegalArgumentException. */
class HttpUrlBuilder {
    private var url: HttpUrl? = null

    fun parse(base: HttpUrl?, input: String): HttpUrlBuilder {
        url = if (base != null) base.resolve(input) ?: throw IllegalArgumentException("Invalid URL: $input") else input.toHttpUrl()
        return this
    }

    fun build(): HttpUrl = url ?: throw IllegalStateException("url == null")
}

/** ExoPlayer's HTTP upstream over an OkHttp client (the library's OkHttp extension is not served here). */
class HttpSourceFactory(private val http: HttpClient) : HttpDataSource.Factory {
    private val defaults = HttpDataSource.RequestProperties()

    override fun createDataSource(): HttpDataSource = OkHttpSource(http.client, defaults.snapshot)

    override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory {
        defaults.clearAndSet(defaultRequestProperties)
        return this
    }
}

class OkHttpSource(private val client: OkHttpClient, defaults: Map<String, String>) : BaseDataSource(true), HttpDataSource {
    private val properties = HashMap(defaults)
    private var response: Response? = null
    private var stream: InputStream? = null
    private var spec: DataSpec? = null
    private var remaining = C.LENGTH_UNSET.toLong()
    private var opened = false

    override fun open(dataSpec: DataSpec): Long {
        spec = dataSpec
        transferInitializing(dataSpec)
        val builder = Request.Builder().url(dataSpec.uri.toString())
        for ((name, value) in properties + dataSpec.httpRequestHeaders) builder.header(name, value)
        if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else (dataSpec.position + dataSpec.length - 1).toString()
            builder.header("Range", "bytes=${dataSpec.position}-$end")
        }
        if (dataSpec.httpBody != null) builder.method(dataSpec.httpMethodString, dataSpec.httpBody!!.toRequestBody())
        val result = try {
            client.newCall(builder.build()).execute()
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
        }
        response = result
        if (!result.isSuccessful) {
            val body = result.body?.bytes() ?: ByteArray(0)
            result.close()
            throw HttpDataSource.InvalidResponseCodeException(result.code, result.message, null, result.headers.toMultimap(), dataSpec, body)
        }
        val body = result.body!!
        stream = body.byteStream()
        // A 200 to a ranged request starts at 0: the bytes before the position are skipped.
        if (result.code == 200 && dataSpec.position > 0) stream!!.skip(dataSpec.position)
        remaining = if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length
        else body.contentLength().let { if (it < 0) C.LENGTH_UNSET.toLong() else if (result.code == 200) it - dataSpec.position else it }
        transferStarted(dataSpec)
        opened = true
        return remaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        if (remaining == 0L) return C.RESULT_END_OF_INPUT
        val toRead = if (remaining == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), remaining).toInt()
        val read = try {
            stream!!.read(buffer, offset, toRead)
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, spec!!, HttpDataSource.HttpDataSourceException.TYPE_READ)
        }
        if (read == -1) return C.RESULT_END_OF_INPUT
        if (remaining != C.LENGTH_UNSET.toLong()) remaining -= read
        bytesTransferred(read)
        return read
    }

    override fun getUri(): Uri? = response?.request?.url?.toString()?.let(Uri::parse)

    override fun close() {
        val wasOpen = opened
        opened = false
        stream?.close()
        response?.close()
        stream = null
        response = null
        if (wasOpen) transferEnded()
    }

    override fun getResponseCode(): Int = response?.code ?: -1
    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()
    override fun setRequestProperty(name: String, value: String) { properties[name] = value }
    override fun clearRequestProperty(name: String) { properties.remove(name) }
    override fun clearAllRequestProperties() = properties.clear()
}

/** What the player asked for, in the debug log. */
object PlaybackTrace {
    fun traceUrl(url: String) { android.util.Log.d("PlayerTv", "url $url") }
    fun traceHeaders(headers: Map<*, *>) { android.util.Log.d("PlayerTv", "headers ${headers.keys}") }
}
