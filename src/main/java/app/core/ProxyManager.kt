package app.core

import android.content.Context
import android.content.SharedPreferences
import com.lanrevan.clonex.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.HttpException
import java.io.IOException
import java.net.Authenticator
import java.net.InetSocketAddress
import java.net.PasswordAuthentication
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * The app's own proxy. Once set up, the JVM-wide ProxySelector and Authenticator are this object's
 * [routingProxySelector] and [proxyEventListener]: while the proxy is on and a proxy is held, every
 * connection goes through [primaryProxy]; otherwise through the selector that was there before.
 */
object ProxyManager {
    @JvmField @Volatile var initialized = false
    @Volatile lateinit var appContext: Context
    @JvmField @Volatile var systemProxySelector: ProxySelector? = null
    @JvmField @Volatile var proxyEnabled = false

    @JvmField @Volatile var primaryProxy: ProxyCredentials? = null
    /** The proxy the shared text client goes through (US exits only), if any. */
    @JvmField @Volatile var secondaryProxy: ProxyCredentials? = null
    @JvmField @Volatile var hasCachedProxy = false
    @JvmField @Volatile var cachedProxy: ProxyCredentials? = null
    @JvmField @Volatile var lastProvider: ProxyConfig? = null
    @JvmField @Volatile var retryAfter = 0L

    /** Bumped whenever the proxy in use changes, so work begun with an older one can tell. */
    @JvmField val proxyVersion = AtomicLong()

    @JvmField val proxyState = MutableStateFlow<ProxyState>(ProxyDisabledState)

    /** [proxyState] as the settings screens show it. */
    @JvmField val proxyStateView = ProxyStateView(proxyState)

    @JvmField val routingProxySelector: ProxySelector = object : ProxySelector() {
        override fun select(uri: URI?): List<Proxy> {
            val proxy = primaryProxy
            if (proxyEnabled && proxy != null) return listOf(proxy.toProxy())
            return systemProxySelector?.select(uri) ?: listOf(Proxy.NO_PROXY)
        }

        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
            if (!proxyEnabled || primaryProxy == null) systemProxySelector?.connectFailed(uri, sa, ioe)
        }
    }

    /** Answers proxy authentication with the credentials of the proxy in use, and nothing else. */
    @JvmField val proxyEventListener: Authenticator = object : Authenticator() {
        override fun getPasswordAuthentication(): PasswordAuthentication? {
            val proxy = primaryProxy ?: return null
            if (!proxyEnabled || requestorType != RequestorType.PROXY) return null
            if (!requestingHost.equals(proxy.host, ignoreCase = true) || requestingPort != proxy.port) return null
            return PasswordAuthentication(proxy.username, proxy.password.toCharArray())
        }
    }

    /**
     * What [proxyEventListener] does, for the app's OkHttp clients, which never ask java.net's Authenticator:
     * the tunnel's 407 is answered with the login of the proxy in use, once.
     */
    @JvmField val proxyAuthenticator = okhttp3.Authenticator { route, response ->
        val proxy = primaryProxy
        val address = route?.proxy?.address() as? InetSocketAddress
        val login = proxy?.let { Credentials.basic(it.username, it.password) }
        if (!proxyEnabled || login == null || !proxy.host.equals(address?.hostString, ignoreCase = true) ||
            address?.port != proxy.port || response.request.header("Proxy-Authorization") == login) null
        else response.request.newBuilder().header("Proxy-Authorization", login).build()
    }

    /** The app's clients' connections, emptied of idle ones when the proxy in use changes, so none goes on by the old route. */
    @JvmField val connectionPool = ConnectionPool()

    /**
     * Sets [builder] up for the app's proxy: [routingProxySelector] (also for a client built before [init]),
     * [proxyAuthenticator] and [connectionPool].
     */
    @JvmStatic
    fun useAppProxy(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.proxySelector(routingProxySelector).proxyAuthenticator(proxyAuthenticator).connectionPool(connectionPool)

    /** Empties [connectionPool] of idle connections, off the caller's thread: closing a TLS socket is network work. */
    private fun dropIdleConnections() {
        scope.launch { connectionPool.evictAll() }
    }

    /** Sets the proxy up once per process (MyApplication does it at start); later calls do nothing. */
    @JvmStatic
    fun init() {
        synchronized(this) {
            if (initialized) return
            appContext = MyApplication.instance.applicationContext
            systemProxySelector = ProxySelector.getDefault()
            proxyEnabled = false
            AppLayoutSetting.ENABLE_URBAN_PROXY.setValue(false)
            initialized = true
            try {
                ProxySelector.setDefault(routingProxySelector)
                Authenticator.setDefault(proxyEventListener)
            } catch (e: Throwable) {
                proxyState.value = ProxyErrorState("Android no permitio instalar el proxy global")
                return
            }
            proxyState.value = ProxyDisabledState
        }
    }

    /**
     * Confirms that the proxy of [version] failed: true if it was still the one in use, and the
     * version moves on so the next refresh replaces it.
     */
    @JvmStatic
    fun commitProxyVersion(version: Long): Boolean = proxyVersion.compareAndSet(version, version + 1)

    /**
     * Makes sure a peer proxy is held for the fallback route ([cachedProxy]); [force] drops the one
     * held first. True when an unexpired one is held.
     */
    @JvmStatic
    suspend fun refreshPeerProxy(force: Boolean): Boolean {
        synchronized(this) {
            if (force) {
                hasCachedProxy = false
                cachedProxy = null
            }
            val proxy = cachedProxy
            return hasCachedProxy && proxy != null && proxy.expiresAt > System.currentTimeMillis()
        }
    }

    @JvmStatic
    fun isProxyActive(): Boolean = proxyEnabled && primaryProxy != null

    /** Turns the proxy on or off and keeps the choice; turning it off drops the proxy in use. */
    @JvmStatic
    fun setProxyEnabled(enabled: Boolean) {
        synchronized(this) {
            proxyEnabled = enabled
            AppLayoutSetting.ENABLE_URBAN_PROXY.setValue(enabled)
            if (!enabled) {
                primaryProxy = null
                proxyVersion.incrementAndGet()
                dropIdleConnections()
                generation++
                proxyState.value = ProxyDisabledState
            } else {
                connectInBackground(false)
            }
        }
    }

    /** The proxy services offered in the settings, in the order they are listed. */
    @JvmStatic
    fun providerOptions(): ArrayList<ProviderEntry> =
        ProxyConfig.entries.mapTo(ArrayList()) { ProviderEntry(it.label, it.providerCode) }

    /** The service chosen in the settings; an unknown or missing choice is the first service. */
    @JvmStatic
    fun currentProvider(): ProxyConfig {
        val code = AppLayoutSetting.PROXY_PROVIDER.getValue()
        return ProxyConfig.entries.firstOrNull {
            it.providerCode.equals(code, ignoreCase = true) || it.label.equals(code, ignoreCase = true)
        } ?: ProxyConfig.entries.first()
    }

    /** The exit countries of the current service, named in Spanish. */
    @JvmStatic
    fun buildProviderList(): List<CountryEntry> = currentProvider().countries.map {
        CountryEntry(Locale("", it).getDisplayCountry(Locale("es")), it)
    }

    /** The country stored in the settings, as it was stored (it may not belong to [provider]). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun storedCountry(provider: ProxyConfig): String? = AppLayoutSetting.PROXY_COUNTRY.getValue()

    /** [country] when [provider] offers it (case ignored), else the service's first country. */
    @JvmStatic
    fun resolveCountry(provider: ProxyConfig, country: String?): String =
        provider.countries.firstOrNull { it.equals(country, ignoreCase = true) } ?: provider.countries.first()

    /** Chooses the exit country; a proxy held for another country is dropped. */
    @JvmStatic
    fun setCountry(country: String) {
        synchronized(this) {
            val resolved = resolveCountry(currentProvider(), country)
            AppLayoutSetting.PROXY_COUNTRY.setValue(resolved)
            val proxy = primaryProxy
            if (proxy != null && !proxy.country.equals(resolved, ignoreCase = true)) {
                dropPrimaryProxy()
                if (proxyEnabled) connectInBackground(false)
            }
        }
    }

    /** Chooses the proxy service; a proxy held from another service is dropped. */
    @JvmStatic
    fun setProvider(providerCode: String) {
        synchronized(this) {
            AppLayoutSetting.PROXY_PROVIDER.setValue(providerCode)
            val proxy = primaryProxy
            if (proxy != null && proxy.provider != currentProvider()) {
                dropPrimaryProxy()
                if (proxyEnabled) connectInBackground(false)
            }
        }
    }

    private fun dropPrimaryProxy() {
        primaryProxy = null
        proxyVersion.incrementAndGet()
        dropIdleConnections()
    }

    // ---------------------------------------------------------------- the proxy service (Hola)

    /** Bumped by each connect and by turning the proxy off, so an older connect's result is dropped. */
    @JvmField @Volatile var generation = 0L

    /** Waited on for a proxy; woken when a connect gives up. */
    @JvmField val lock = Object()

    /** The proxy in use ([primaryProxy]), under the name the connect uses. */
    var activeProxy: ProxyCredentials?
        get() = primaryProxy
        set(value) { primaryProxy = value; dropIdleConnections() }

    /** The service chosen in the settings. */
    val selectedProvider: ProxyConfig get() = currentProvider()

    /** Guards the one-time loading of the proxy identity (ProxyIdentityLoader). */
    @JvmField val selectMutex = Mutex()
    @JvmField @Volatile var identityReady = false

    /** The proxy identity's encrypted preferences: the service's user id and session key. */
    lateinit var prefs: SharedPreferences

    /** The client the service's API is reached with: direct, never through the proxy. */
    val remoteClient: OkHttpClient by lazy { MediaHelpers.createClient().build() }

    /** The version the service's API is told (Hola's browser extension). */
    const val HOLA_VERSION = "1.240.275"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun normalizeCountry(provider: ProxyConfig, country: String?): String = resolveCountry(provider, country)

    @JvmStatic
    fun currentCountry(provider: ProxyConfig): String? = storedCountry(provider)

    /** Starts a connect to the chosen service and country; the state shows it connecting. */
    private fun connectInBackground(forceRefresh: Boolean) {
        val myGeneration = ++generation
        val provider = currentProvider()
        val country = normalizeCountry(provider, currentCountry(provider))
        val oldCreds = primaryProxy
        proxyState.value = ProxyConnectingState
        scope.launch { connectProxy(forceRefresh, provider, country, myGeneration, oldCreds) }
    }

    /**
     * A proxy of [provider] exiting in [country] (the chosen ones when null): a session with the
     * service (its key is kept; [forceRefresh] asks for a new one) and the first of its tunnels.
     * [timeoutMs] caps each request; with [refreshing] the proxy in use shows as being renewed.
     */
    suspend fun fetchProxy(
        forceRefresh: Boolean,
        provider: ProxyConfig?,
        country: String?,
        timeoutMs: Long?,
        refreshing: Boolean,
    ): ProxyCredentials {
        val service = provider ?: currentProvider()
        val exit = normalizeCountry(service, country ?: currentCountry(service))
        val held = primaryProxy
        if (refreshing && held != null) {
            proxyState.value = ProxyActiveState(service, held.exitIp, countryName(held.exitCountryCode), held.isp, held.hosting, true)
        }
        loadProxyIdentity()
        return withContext(Dispatchers.IO) {
            val hola = HolaSessionManager(prefs, remoteClient)
            val userId = prefs.getString("hola_uuid", null)
                ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("hola_uuid", it).commit() }
            val saved = if (forceRefresh) null else prefs.getString("hola_session_key", null)
            @Suppress("UNCHECKED_CAST")
            val tunnels = try {
                hola.fetchTunnels(userId, saved ?: hola.initSession(userId, HOLA_VERSION, timeoutMs), HOLA_VERSION, exit, timeoutMs)
            } catch (e: IOException) {
                // A kept session key may have lapsed: one new session, then the tunnels again.
                if (saved == null) throw e
                hola.fetchTunnels(userId, hola.initSession(userId, HOLA_VERSION, timeoutMs), HOLA_VERSION, exit, timeoutMs)
            } as List<TunnelServer>
            val tunnel = tunnels.first()
            ProxyCredentials(service, tunnel.host, tunnel.port, tunnel.username, tunnel.password, tunnel.expiresAt,
                exit, exit.lowercase(Locale.US), tunnel.host, tunnel.country, tunnel.vendor, tunnel.vendor, null, tunnel.vendor)
        }
    }

    /** Puts [creds] in use: connections go through it and the state shows its exit. */
    @JvmStatic
    fun applyProxy(creds: ProxyCredentials) {
        synchronized(this) {
            primaryProxy = creds
            proxyVersion.incrementAndGet()
            dropIdleConnections()
            setProxyOverride(creds)
            proxyState.value = ProxyActiveState(creds.provider ?: currentProvider(), creds.exitIp,
                countryName(creds.exitCountryCode), creds.isp, creds.hosting, false)
        }
    }

    /** The shared text client's proxy ([secondaryProxy]): [proxy] when it exits in the US, else none. */
    @JvmStatic
    fun setProxyOverride(proxy: ProxyCredentials?) {
        secondaryProxy = proxy?.takeIf { it.exitCountryCode.equals("US", ignoreCase = true) }
    }

    /**
     * [creds] again, if they still serve: unexpired, and exiting in the country now chosen (the exit
     * country the service reported; the first commit names no service that looks an exit up).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun verifyProxyGeo(creds: ProxyCredentials, timeoutMs: Long?): ProxyCredentials {
        if (creds.expiresAt <= System.currentTimeMillis()) throw IOException("El proxy guardado venció")
        val service = creds.provider ?: currentProvider()
        if (!creds.exitCountryCode.equals(normalizeCountry(service, currentCountry(service)), ignoreCase = true)) {
            throw IOException("El proxy guardado sale por otro país")
        }
        return creds
    }

    private fun countryName(code: String): String = Locale("", code).getDisplayCountry(Locale("es"))
}

/** Posts [state] to the proxy's state, under the name the connect uses. */
internal fun MutableStateFlow<ProxyState>.post(state: ProxyState) {
    value = state
}

/** The HTTP status of a failed call, under the name the connect reads it by. */
internal val HttpException.statusCode: Int get() = code()
