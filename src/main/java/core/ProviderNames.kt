package core

import app.core.ChannelInfo
import app.core.Movie
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.lanrevan.clonex.providers.ProviderRegistry
import com.lanrevan.clonex.providers.TvProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.UUID

// The providers PlayerTvFragment compares the current one against. The current-provider rule is
// the app's: "PPV.TO" is app/core's DefaultProvider (PpvProvider here), a registry name is that
// provider, anything else the live-channel provider (DefaultProvider here, TvProvider).

typealias Provider = com.lanrevan.clonex.providers.Provider
typealias PpvProvider = app.core.DefaultProvider

object Providers {
    val all: List<Provider> get() = ProviderRegistry.providers
}

/** The live-channel provider: TvProvider, with its channels by category and its servers' stability. */
object DefaultProvider {
    @JvmField val INSTANCE: Provider = TvProvider
    private val unstable = mutableSetOf<String>()

    /** The live channels by category, as TvProvider's home loaded them. */
    val categories: Map<String, List<Movie>> get() = TvProvider.allChannelsCache

    /** Servers that failed before go last, in their order. */
    fun sortByStability(servers: List<ChannelInfo>): List<ChannelInfo> =
        servers.sortedBy { synchronized(unstable) { it.id in unstable } }

    fun markUnstable(server: ChannelInfo) {
        synchronized(unstable) { unstable += server.id }
    }
}

// Providers of other versions the player knows by name; this build has no Direct or Fana
// provider, so no current provider is ever one.
object DirectProvider {
    @JvmField val INSTANCE: Provider? = null
}

/** Xuper's catalogue (its "xuper-ranger:" sources may use ranger hosts). */
object XuperProvider {
    @JvmField val INSTANCE: Provider? = app.core.XuperCatalogProvider
}

object FanaProvider {
    @JvmField val INSTANCE: Provider? = null
}

/** Claro's channel catalogue by category; no Claro provider is in this build. */
object ClaroArCatalog {
    val categories: Map<String, List<Movie>> = emptyMap()
}

/** A Claro region's session: its remote config, API host and device session. */
open class ClaroSession {
    @JvmField var config: JSONObject? = null
    @JvmField var host: String? = null
    @JvmField val session: MutableMap<String, Any?> = mutableMapOf()
}

object ClaroAndinaConfig : ClaroSession()

object ClaroArConfig : ClaroSession()

/**
 * Claro's Widevine licences: the key request goes to the licence endpoint with the stream's token
 * and the device id; without an endpoint, to the licence URL of the request.
 */
class ClaroLicenseCallback(private val token: String, private val endpoint: String?, private val deviceId: String?) : MediaDrmCallback {
    private val client = OkHttpClient()

    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray =
        HttpMediaDrmCallback(null, DefaultHttpDataSource.Factory()).executeProvisionRequest(uuid, request)

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val url = endpoint ?: request.licenseServerUrl
        val body = JSONObject().put("token", token).put("device_id", deviceId ?: "")
            .put("challenge", android.util.Base64.encodeToString(request.data, android.util.Base64.NO_WRAP))
        val call = Request.Builder().url(url).post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return client.newCall(call).execute().use { it.body?.bytes() ?: ByteArray(0) }
    }
}

/**
 * The live events' catalogue (EventosRepository's events by id, each with its category), which
 * the channel list shows for fctvevent- ids, and the PIN rule of live channels by name.
 */
object ChannelCatalog {
    val channels: Map<String, Movie> get() = app.core.EventosRepository.cache

    /** EventosRepository's adult rule: a name with one of its adult words (none of its exclusions). */
    fun requiresPin(name: String): Boolean = app.core.EventosRepository.isAdult(name)
}
