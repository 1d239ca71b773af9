/*
 * Each instance is a no-argument function whose invoke builds one fixed object chosen by id. The
 * objects are OkHttp clients with different timeouts, redirect, proxy, DNS and interceptor
 * settings, system or extended X509 trust managers, an SSL socket setup, a certificate pinner, a
 * session manager, or a secret taken from NativeBridge. The companion exposes one named instance
 * for each id from 0 to 16. Branches that create a builder create a new object on every invoke, so
 * a caller that wants to share one instance has to keep the result.
 */
package app.core

import com.lanrevan.clonex.MyApplication
import com.lanrevan.clonex.R
import com.lanrevan.clonex.bridge.NativeBridge
import com.lanrevan.clonex.utils.TvlinTlsCompatibility
import java.net.Proxy
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.jvm.internal.Lambda
import okhttp3.Authenticator
import okhttp3.CertificatePinner
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

// Shared initializers for HTTP clients and TLS settings, selected by id.
class TlsClientFactory(arity: Int, private val id: Int) : Lambda<Any?>(arity), () -> Any? {
    /**
     * Any id outside 0 to 15 falls to the else branch, which is the branch defaultClient with id
     * 16 reaches.
     */
    override fun invoke(): Any? = when (id) {
        0 -> ClientPool.get(4, true)
        // Ids 1 and 3 differ only in the flag passed to TunnelClients.create.
        1 -> TunnelClients.create(true)
        2 -> {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trusted CAs.
            trustManagerFactory.init(null as KeyStore?)
            // Only the first X509TrustManager is taken; if there is none, error throws an
            // IllegalStateException.
            trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
                ?: error("No existe un X509TrustManager del sistema")
        }
        3 -> TunnelClients.create(false)
        4 -> {
            val builder = MediaHelpers.baseBuilder()
            builder.readTimeout(30L, TimeUnit.SECONDS)
            builder.connectTimeout(30L, TimeUnit.SECONDS)
            // Each client gets its own Dispatcher, so these limits count only this client's calls.
            // Per host, 20 replaces OkHttp's default of 5, and 64 matches its default total.
            val dispatcher = Dispatcher()
            dispatcher.maxRequests = 64
            dispatcher.maxRequestsPerHost = 20
            builder.dispatcher(dispatcher)
            builder.build()
        }
        5 -> {
            val builder = ClientBuilders.newBuilder()
            builder.addInterceptor(RequestInterceptors.application)
            builder.addNetworkInterceptor(RequestInterceptors.network)
            val retryInterceptor = MediaHelpers.retryInterceptor
            // The shared interceptors are added first and the entries matching the ProviderFilter
            // predicates are removed next. retryInterceptor is then appended to both chains, so it
            // comes after whatever survived the removal.
            builder.interceptors().removeAll(ProviderFilter.FIRST)
            builder.networkInterceptors().removeAll(ProviderFilter.SECOND)
            builder.addInterceptor(retryInterceptor)
            builder.addNetworkInterceptor(retryInterceptor)
            DnsProviders.applyDns(builder)
            // With redirects off, the caller receives 3xx responses itself instead of OkHttp
            // following the Location header.
            builder.followRedirects(false)
            builder.followSslRedirects(false)
            builder.connectTimeout(15L, TimeUnit.SECONDS)
            builder.readTimeout(15L, TimeUnit.SECONDS)
            // callTimeout bounds the whole call. A 15 s connect followed by a slow read is
            // therefore cut off at 20 s in total.
            builder.callTimeout(20L, TimeUnit.SECONDS)
            builder.build()
        }
        6 -> {
            val builder = MediaHelpers.mediaBuilder()
            builder.readTimeout(15L, TimeUnit.SECONDS)
            builder.connectTimeout(15L, TimeUnit.SECONDS)
            builder.build()
        }
        7 -> {
            val systemFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            systemFactory.init(null as KeyStore?)
            val systemTrustManager = systemFactory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
                ?: error("No existe un X509TrustManager del sistema")
            // Trust store made of the system roots plus the bundled roots.
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with nulls creates an empty in-memory store. A KeyStore must be loaded
            // before setCertificateEntry is allowed.
            keyStore.load(null, null)
            // The system roots are copied as system-0, system-1 and so on, so the new trust
            // manager still accepts everything the system does. These aliases cannot clash with
            // the bundled ones.
            systemTrustManager.acceptedIssuers.forEachIndexed { index, issuer ->
                keyStore.setCertificateEntry("system-$index", issuer)
            }
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val resources = MyApplication.appContext().resources
            for ((alias, resourceId) in listOf(
                "isrg-root-x1" to R.raw.isrg_root_x1,
                "gts-root-r4" to R.raw.gts_root_r4,
            )) {
                val certificate = resources.openRawResource(resourceId).use {
                    certificateFactory.generateCertificate(it) as X509Certificate
                }
                // A matching subject and issuer, plus a signature check with the certificate's own
                // key, mean each bundled certificate is a self-signed root. verify throws on a bad
                // signature, so invoke fails before that certificate is trusted.
                if (certificate.subjectX500Principal != certificate.issuerX500Principal) {
                    error("La CA empaquetada $alias no es una ra\u00edz autofirmada")
                }
                certificate.verify(certificate.publicKey)
                keyStore.setCertificateEntry(alias, certificate)
            }
            val compatibleFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            compatibleFactory.init(keyStore)
            val compatibleTrustManager = compatibleFactory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
                ?: error("No se pudo crear el X509TrustManager compatible")
            // No key managers are given, so this context presents no client certificate. Only the
            // combined trust manager decides server trust.
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf(compatibleTrustManager), SecureRandom())
            // The socket factory and its trust manager are returned together; OkHttp's
            // sslSocketFactory overload takes both.
            TlsSocketConfig(sslContext.socketFactory, compatibleTrustManager)
        }
        8 -> {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            // first() throws NoSuchElementException here, where ids 2 and 7 throw
            // IllegalStateException with a message.
            val systemTrustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
            // The bundled certificate is read on every invoke and handed with the system trust
            // manager to ChainCompletingTrustManager, without the self-signed check that id 7
            // applies.
            val certificate = MyApplication.appContext().resources.openRawResource(R.raw.rapidssl_tls_rsa_ca_g1).use {
                CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate
            }
            TvlinTlsCompatibility.ChainCompletingTrustManager(systemTrustManager, certificate)
        }
        9 -> {
            val builder = OkHttpClient.Builder()
            // NO_PROXY makes connections go direct, ignoring any default proxy selector.
            builder.proxy(Proxy.NO_PROXY)
            builder.addInterceptor(RequestInterceptors.application)
            builder.addNetworkInterceptor(RequestInterceptors.network)
            val retryInterceptor = MediaHelpers.retryInterceptor
            builder.interceptors().removeAll(ProviderFilter.FIRST)
            builder.networkInterceptors().removeAll(ProviderFilter.SECOND)
            builder.addInterceptor(retryInterceptor)
            builder.addNetworkInterceptor(retryInterceptor)
            builder.dns(ProxyManager.dnsResolver)
            builder.connectTimeout(15L, TimeUnit.SECONDS)
            builder.readTimeout(20L, TimeUnit.SECONDS)
            // Timeouts here are 15 s connect, 20 s read, 15 s write and 25 s for the whole call,
            // and failed connections are retried.
            builder.writeTimeout(15L, TimeUnit.SECONDS)
            builder.callTimeout(25L, TimeUnit.SECONDS)
            builder.retryOnConnectionFailure(true)
            // Because it runs last, any setting it changes on the builder wins over the values set
            // above.
            TunnelClients.configure(builder, false)
            builder.build()
        }
        10 -> HolaSessionManager(ProxyManager.prefs, ProxyManager.remoteClient)
        11 -> {
            val builder = MediaHelpers.baseBuilder()
            builder.followRedirects(true)
            builder.followSslRedirects(true)
            builder.build()
        }
        12 -> {
            val builder = OkHttpClient.Builder()
            builder.proxy(Proxy.NO_PROXY)
            // Authenticator.NONE means a 407 proxy challenge gets no credentials.
            builder.proxyAuthenticator(Authenticator.NONE)
            builder.addInterceptor(RequestInterceptors.application)
            builder.addNetworkInterceptor(RequestInterceptors.network)
            val retryInterceptor = MediaHelpers.retryInterceptor
            builder.interceptors().removeAll(ProviderFilter.FIRST)
            builder.networkInterceptors().removeAll(ProviderFilter.SECOND)
            builder.addInterceptor(retryInterceptor)
            builder.addNetworkInterceptor(retryInterceptor)
            // This client has the shortest timeouts: 8 s for connect and read, and 10 s for the
            // whole call.
            builder.connectTimeout(8L, TimeUnit.SECONDS)
            builder.readTimeout(8L, TimeUnit.SECONDS)
            builder.callTimeout(10L, TimeUnit.SECONDS)
            builder.followRedirects(true)
            builder.build()
        }
        // The pins apply only to hosts matching PinnedHosts.pattern. OkHttp accepts the connection
        // when any one of the four hashes matches a certificate in the server's chain.
        13 -> CertificatePinner.Builder()
            .add(
                PinnedHosts.pattern,
                "sha256/J8R438TU+QLMgAtADHrw+a7psq0fQp19jnOnf4lMCIA=",
                "sha256/brzvtCELCIZUo4sD/qPX0ccRtPsd3DY6RfmxpOU9oB4=",
                "sha256/sCkq5UWXjg+7mKu9lMhhYF5bGLsy7VI/UNW3tccdR7w=",
                "sha256/diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=",
            )
            .build()
        // A null or blank secret ends in IllegalStateException, so callers never receive an empty
        // value.
        14 -> NativeBridge.getSecret(2)?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException("Configuraci\u00f3n protegida no disponible")
        15 -> {
            val builder = ClientBuilders.newBuilder()
            builder.addInterceptor(RequestInterceptors.application)
            builder.addNetworkInterceptor(RequestInterceptors.network)
            val retryInterceptor = MediaHelpers.retryInterceptor
            builder.interceptors().removeAll(ProviderFilter.FIRST)
            builder.networkInterceptors().removeAll(ProviderFilter.SECOND)
            builder.addInterceptor(retryInterceptor)
            builder.addNetworkInterceptor(retryInterceptor)
            // The setup matches id 5 except that redirects are followed and there is no
            // callTimeout.
            builder.followRedirects(true)
            builder.followSslRedirects(true)
            DnsProviders.applyDns(builder)
            builder.connectTimeout(15L, TimeUnit.SECONDS)
            builder.readTimeout(15L, TimeUnit.SECONDS)
            builder.build()
        }
        else -> {
            val builder = MediaHelpers.baseBuilder()
            builder.connectTimeout(15L, TimeUnit.SECONDS)
            builder.readTimeout(15L, TimeUnit.SECONDS)
            builder.build()
        }
    }

    /**
     * All fields are built with arity 0, matching the no-argument invoke. Reading a field only
     * returns the function; the object is built when it is invoked.
     */
    companion object {
        @JvmField
        val pooledClient = TlsClientFactory(0, 0)

        @JvmField
        val secureTunnelClient = TlsClientFactory(0, 1)

        @JvmField
        val systemTrustManager = TlsClientFactory(0, 2)

        @JvmField
        val plainTunnelClient = TlsClientFactory(0, 3)

        @JvmField
        val highConcurrencyClient = TlsClientFactory(0, 4)

        @JvmField
        val noRedirectClient = TlsClientFactory(0, 5)

        @JvmField
        val mediaClient = TlsClientFactory(0, 6)

        @JvmField
        val compatibleTlsConfig = TlsClientFactory(0, 7)

        @JvmField
        val chainCompletingTrustManager = TlsClientFactory(0, 8)

        @JvmField
        val directClient = TlsClientFactory(0, 9)

        @JvmField
        val sessionManager = TlsClientFactory(0, 10)

        @JvmField
        val redirectingClient = TlsClientFactory(0, 11)

        @JvmField
        val fastDirectClient = TlsClientFactory(0, 12)

        @JvmField
        val certificatePinner = TlsClientFactory(0, 13)

        @JvmField
        val protectedConfig = TlsClientFactory(0, 14)

        @JvmField
        val redirectingProxyClient = TlsClientFactory(0, 15)

        @JvmField
        val defaultClient = TlsClientFactory(0, 16)
    }
}
