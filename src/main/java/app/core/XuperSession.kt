package app.core

import com.lanrevan.clonex.bridge.N7
import org.json.JSONObject

/**
 * XuperCatalogProvider's session. It is opened from the account server's credential lease, signed
 * by BlindajeCrypto and handed to bridge/N7's native library (ProviderSessionCoroutine): none of
 * them is in the first commit, so it refuses. (N7's library is loaded before any call gets here.)
 */
object XuperSession {
    suspend fun establish(onEstablished: () -> Unit) {
        throw IllegalStateException("La sesión del proveedor no está disponible")
    }
}

/** The provider's protected values (N7.h), read as the positive column ids they hold. */
object XuperProtected {
    fun protectedInt(id: Int): Int {
        val raw = N7.instance.h(id)?.takeUnless { it.isBlank() }
            ?: throw IllegalStateException("Configuración protegida no disponible")
        return raw.toIntOrNull()?.takeIf { it > 0 }
            ?: throw IllegalStateException("Configuración protegida no válida")
    }
}

/**
 * The cache of Xuper's live lineup: its playback session, under [stateLock]. The lineup itself comes
 * through N7's native library (ChannelLineup.kt refuses it), so nothing fills it here.
 */
object ChannelRepository {
    val stateLock = Any()

    @Volatile
    var cachedPlayback: Any? = null

    fun clearCachedPlayback() {
        synchronized(stateLock) { cachedPlayback = null }
    }

    fun reset() = clearCachedPlayback()
}

/** One page of a filtered listing and the listing's total size. */
class PageResult(val total: Int, val items: List<JSONObject>)
