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
}
