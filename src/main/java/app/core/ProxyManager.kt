package app.core

import android.content.Context
import com.lanrevan.clonex.MyApplication
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.IOException
import java.net.Authenticator
import java.net.PasswordAuthentication
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

/**
 * The app's own proxy. Once set up, the JVM-wide ProxySelector and Authenticator are this object's
 * [routingProxySelector] and [proxyEventListener]: while the proxy is on and a proxy is held, every
 * connection goes through [primaryProxy]; otherwise through the selector that was there before.
 */
object ProxyManager {
    @JvmField @Volatile var initialized = false
    @JvmField @Volatile var appContext: Context? = null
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
                proxyState.value = ProxyDisabledState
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
            if (proxy != null && !proxy.country.equals(resolved, ignoreCase = true)) dropPrimaryProxy()
        }
    }

    /** Chooses the proxy service; a proxy held from another service is dropped. */
    @JvmStatic
    fun setProvider(providerCode: String) {
        synchronized(this) {
            AppLayoutSetting.PROXY_PROVIDER.setValue(providerCode)
            val proxy = primaryProxy
            if (proxy != null && proxy.provider != currentProvider()) dropPrimaryProxy()
        }
    }

    private fun dropPrimaryProxy() {
        primaryProxy = null
        proxyVersion.incrementAndGet()
    }
}
