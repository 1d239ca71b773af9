package core

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.LocalMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.google.common.base.Supplier
import com.google.common.collect.ImmutableList
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView
import java.util.UUID

// ExoPlayer 2.19.1 under the names PlayerTvFragment gives its pieces. Where the first commit built
// a library object field by field (its internals inlined), the function of the same name builds it
// through the library's public builder.

typealias PlayerBase = Player
typealias MediaSourceBase = MediaSource
typealias MediaSourceFactory = DefaultMediaSourceFactory
typealias SourceFactoryBase = DataSource.Factory
typealias SessionManagerBase = DrmSessionManager
typealias DrmManager = DefaultDrmSessionManager
typealias ExtractorsFactory = com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
typealias TrackSelector = DefaultTrackSelector
typealias FrameworkDrm = FrameworkMediaDrm
typealias CodecSelectors = MediaCodecSelector
typealias ClippingBuilder = MediaItem.ClippingConfiguration.Builder
typealias MetadataBuilder = MediaMetadata.Builder
typealias LocalConfig = MediaItem.LocalConfiguration
typealias ServerEntry = com.lanrevan.clonex.utils.MediaServer
typealias ClaroDrmProvider = DrmSessionProvider

/** The same DRM session manager for every media item. */
class DrmSessionProvider(private val manager: DrmSessionManager, @JvmField val kind: Int) : DrmSessionManagerProvider {
    override fun get(mediaItem: MediaItem): DrmSessionManager = manager
}

fun AudioAttrs(contentType: Int, flags: Int, usage: Int, allowedCapturePolicy: Int, spatializationBehavior: Int): AudioAttributes =
    AudioAttributes.Builder().setContentType(contentType).setFlags(flags).setUsage(usage)
        .setAllowedCapturePolicy(allowedCapturePolicy).setSpatializationBehavior(spatializationBehavior).build()

fun ClippingProps(builder: MediaItem.ClippingConfiguration.Builder): MediaItem.ClippingProperties =
    builder.buildClippingProperties()

fun PlaylistMetadata(builder: MediaMetadata.Builder): MediaMetadata = builder.build()

fun SelectionParams(builder: DefaultTrackSelector.Parameters.Builder): DefaultTrackSelector.Parameters = builder.build()

fun LiveConfig(targetOffsetMs: Long, minOffsetMs: Long, maxOffsetMs: Long, minPlaybackSpeed: Float, maxPlaybackSpeed: Float) =
    MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(targetOffsetMs).setMinOffsetMs(minOffsetMs)
        .setMaxOffsetMs(maxOffsetMs).setMinPlaybackSpeed(minPlaybackSpeed).setMaxPlaybackSpeed(maxPlaybackSpeed).build()

/** A media item's playback properties: the library builds them only inside a MediaItem. */
fun LocalConfig(
    uri: Uri, mimeType: String?, drm: MediaItem.DrmConfiguration?, ads: MediaItem.AdsConfiguration?,
    streamKeys: List<*>, customCacheKey: String?, subtitles: List<MediaItem.SubtitleConfiguration>, tag: Any?,
): MediaItem.LocalConfiguration = MediaItem.Builder().setUri(uri).setMimeType(mimeType).setDrmConfiguration(drm)
    .setAdsConfiguration(ads).setCustomCacheKey(customCacheKey).setSubtitleConfigurations(subtitles).setTag(tag)
    .setStreamKeys(streamKeys.map { it as StreamKey })
    .build().localConfiguration!!

fun MediaEntry(
    mediaId: String, clipping: MediaItem.ClippingProperties, local: MediaItem.LocalConfiguration?,
    live: MediaItem.LiveConfiguration, metadata: MediaMetadata, request: MediaItem.RequestMetadata,
): MediaItem {
    val builder = MediaItem.Builder().setMediaId(mediaId).setClippingConfiguration(clipping.buildUpon().build())
        .setLiveConfiguration(live).setMediaMetadata(metadata).setRequestMetadata(request)
    if (local != null) {
        builder.setUri(local.uri).setMimeType(local.mimeType).setDrmConfiguration(local.drmConfiguration)
            .setSubtitleConfigurations(local.subtitleConfigurations).setCustomCacheKey(local.customCacheKey)
            .setAdsConfiguration(local.adsConfiguration).setTag(local.tag)
    }
    return builder.build()
}

object RequestInfo {
    @JvmField val EMPTY: MediaItem.RequestMetadata = MediaItem.RequestMetadata.EMPTY
}

object ImmutableLists {
    @JvmField val EMPTY: ImmutableList<MediaItem.SubtitleConfiguration> = ImmutableList.of()
}

object ImmutableSeq {
    fun copyOf(values: Collection<MediaItem.SubtitleConfiguration>): ImmutableList<MediaItem.SubtitleConfiguration> =
        ImmutableList.copyOf(values)
}

object ImmutableListUtils {
    fun of(values: Array<String>): ImmutableList<String> = ImmutableList.copyOf(values)
}

/** Seek modes of the player: FAST seeks to the closest key frame. */
class SeekParams(@JvmField val parameters: SeekParameters) {
    companion object {
        @JvmField val FAST = SeekParams(SeekParameters.CLOSEST_SYNC)
        @JvmField val DEFAULT = SeekParams(SeekParameters.DEFAULT)
    }
}

/** A DRM configuration under construction: scheme and licence URI. */
class DrmBuilder {
    @JvmField var uuid: UUID? = null
    @JvmField var licenseUri: Uri? = null
}

fun DrmConfig(builder: DrmBuilder): MediaItem.DrmConfiguration =
    MediaItem.DrmConfiguration.Builder(builder.uuid!!).setLicenseUri(builder.licenseUri).build()

fun DrmManager(
    uuid: UUID, mediaDrmProvider: com.google.android.exoplayer2.drm.ExoMediaDrm.Provider, callback: MediaDrmCallback,
    keyRequestParameters: HashMap<Any?, Any?>, multiSession: Boolean, useDrmSessionsForClearContentTrackTypes: IntArray,
    playClearSamplesWithoutKeys: Boolean, loadErrorHandlingPolicy: LoadErrorHandlingPolicy, sessionKeepaliveMs: Long,
): DefaultDrmSessionManager = DefaultDrmSessionManager.Builder()
    .setUuidAndExoMediaDrmProvider(uuid, mediaDrmProvider)
    .setKeyRequestParameters(keyRequestParameters.entries.associate { it.key.toString() to it.value.toString() })
    .setMultiSession(multiSession)
    .setUseDrmSessionsForClearContent(*useDrmSessionsForClearContentTrackTypes)
    .setPlayClearSamplesWithoutKeys(playClearSamplesWithoutKeys)
    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
    .setSessionKeepaliveMs(sessionKeepaliveMs)
    .build(callback)

object DrmUuids {
    @JvmField val WIDEVINE: UUID = C.WIDEVINE_UUID
    @JvmField val CLEARKEY: UUID = C.CLEARKEY_UUID
}

/** A session manager for a media item's own DRM configuration, its licence fetched over HTTP. */
object DrmSessionFactory {
    fun create(config: MediaItem.DrmConfiguration): DefaultDrmSessionManager {
        val callback = HttpMediaDrmCallback(config.licenseUri?.toString(), config.forceDefaultLicenseUri,
            com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory())
        for ((key, value) in config.licenseRequestHeaders) callback.setKeyRequestProperty(key, value)
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(config.scheme, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .setMultiSession(config.multiSession)
            .setPlayClearSamplesWithoutKeys(config.playClearContentWithoutKey)
            .build(callback)
    }
}

/** kind 1: the licence response is the ClearKey key set itself. */
fun ClearKeyCallback(kind: Int, keyResponse: ByteArray): MediaDrmCallback = LocalMediaDrmCallback(keyResponse)

/** Load errors are retried as the library's default policy says. */
fun ErrorPolicy(retryForever: Boolean): LoadErrorHandlingPolicy =
    if (retryForever) DefaultLoadErrorHandlingPolicy(Int.MAX_VALUE) else DefaultLoadErrorHandlingPolicy()

fun ProgressiveSource(
    mediaItem: MediaItem, dataSourceFactory: DataSource.Factory, extractorFactory: ProgressiveMediaExtractor.Factory,
    drmSessionManager: DrmSessionManager, errorPolicy: LoadErrorHandlingPolicy, continueLoadingCheckIntervalBytes: Int,
): MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory)
    .setDrmSessionManagerProvider { drmSessionManager }
    .setLoadErrorHandlingPolicy(errorPolicy)
    .setContinueLoadingCheckIntervalBytes(continueLoadingCheckIntervalBytes)
    .createMediaSource(mediaItem)

/** Kind 1: one context (the app's) for the upstream; the HTTP part is [http]. */
fun SourceFactory(context: Context, http: DataSource.Factory): DataSource.Factory = DefaultDataSource.Factory(context, http)

/** The ClearKey session manager of an HLS stream: the same manager serves its keys. */
fun SourceFactory(manager: DefaultDrmSessionManager, clearKey: ByteArray?): DrmSessionManager = manager

/**
 * The upstream of a DASH manifest that a token unlocks: the token rides on the manifest request
 * as the query the stream's site gives it; other requests go through as they are.
 */
fun ManifestSourceFactory(base: DataSource.Factory, token: String, context: Context, manifestUrl: String, kind: Int): DataSource.Factory =
    com.google.android.exoplayer2.upstream.ResolvingDataSource.Factory(base) { spec ->
        if (spec.uri.toString() == manifestUrl && spec.uri.getQueryParameter("token") == null) {
            spec.withUri(spec.uri.buildUpon().appendQueryParameter("token", token).build())
        } else spec
    }

object Platform {
    @JvmField val SDK_INT: Int = Util.SDK_INT
    fun equal(a: Any?, b: Any?): Boolean = Util.areEqual(a, b)
}

object PlayerUtils {
    fun checkState(expression: Boolean) = Assertions.checkState(expression)

    /** Puts the servers in the playlist metadata's extras, where the settings panel lists them. */
    fun putServers(builder: MediaMetadata.Builder, servers: List<ServerEntry>) {
        val extras = android.os.Bundle()
        extras.putParcelableArray(PlayerSettingsView.Settings.KEY_MEDIA_SERVERS, servers.toTypedArray())
        builder.setExtras(extras)
    }

    fun describeError(code: Int, message: String?): String =
        com.google.android.exoplayer2.PlaybackException.getErrorCodeName(code) + (message?.let { ": $it" } ?: "")
}

/**
 * DefaultLoadControl with the buffer sizes of the player's quality mode; [assertGreaterOrEqual] is
 * its argument check.
 */
class LoadControl(
    allocator: DefaultAllocator, minBufferMs: Int, maxBufferMs: Int, bufferForPlaybackMs: Int,
    bufferForPlaybackAfterRebufferMs: Int, prioritizeTimeOverSizeThresholds: Boolean,
) : DefaultLoadControl(
    allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs,
    C.LENGTH_UNSET, prioritizeTimeOverSizeThresholds, 0, false,
) {
    companion object {
        fun assertGreaterOrEqual(value1: Int, value2: Int, name1: String, name2: String) {
            Assertions.checkArgument(value1 >= value2, "$name1 cannot be less than $name2")
        }
    }
}

/** The renderers factory, its options set as the TV player names them. */
class RendererFactory(context: Context) : DefaultRenderersFactory(context) {
    var codecSelector: MediaCodecSelector = MediaCodecSelector.DEFAULT
        set(value) { field = value; setMediaCodecSelector(value) }
    var extensionMode: Int = EXTENSION_RENDERER_MODE_OFF
        set(value) { field = value; setExtensionRendererMode(value) }
    var decoderFallback: Boolean = false
        set(value) { field = value; setEnableDecoderFallback(value) }
    @JvmField val adapterFactory = AdapterModes(this)

    /** Asynchronous buffer queueing of the codec adapters: 1 forces it on, 2 off, 0 leaves the default. */
    class AdapterModes(private val factory: DefaultRenderersFactory) {
        var mode: Int = 0
            set(value) {
                field = value
                if (value == 1) factory.forceEnableMediaCodecAsynchronousQueueing()
                if (value == 2) factory.forceDisableMediaCodecAsynchronousQueueing()
            }
    }
}

/** The player under construction: the suppliers ExoPlayer.Builder takes. */
class PlayerBuilder(@JvmField val context: Context) {
    @JvmField var renderersFactory: Supplier<*>? = null
    @JvmField var trackSelector: Supplier<*>? = null
    @JvmField var loadControl: Supplier<*>? = null
    @JvmField var buildCalled = false
}

/**
 * The TV player: the ExoPlayer its builder makes, with the members the TV fragment calls on it
 * (the listener set, the media-source setter and seek parameters of the player's own state).
 */
class StreamPlayer private constructor(private val exo: ExoPlayer) : ExoPlayer by exo {

    constructor(builder: PlayerBuilder) : this(
        ExoPlayer.Builder(builder.context).apply {
            builder.renderersFactory?.let { setRenderersFactory(it.get() as com.google.android.exoplayer2.RenderersFactory) }
            builder.trackSelector?.let { setTrackSelector(it.get() as com.google.android.exoplayer2.trackselection.TrackSelector) }
            builder.loadControl?.let { setLoadControl(it.get() as com.google.android.exoplayer2.LoadControl) }
        }.build()
    )

    @JvmField val listeners = Listeners()
    @JvmField val internalPlayer = InternalPlayer()
    @get:JvmName("getSeekParams") @set:JvmName("setSeekParams")
    var seekParameters: SeekParams = SeekParams.DEFAULT

    inner class Listeners {
        fun add(listener: Player.Listener) = exo.addListener(listener)
    }

    /** Messages to the playback thread; 5 applies new seek parameters. */
    inner class InternalPlayer {
        @JvmField val handler = Handler(exo.applicationLooper) { message ->
            if (message.what == 5) exo.setSeekParameters((message.obj as SeekParams).parameters)
            true
        }
    }

    fun verifyApplicationThread() {
        check(Looper.myLooper() == exo.applicationLooper) { "Player is accessed on the wrong thread." }
    }

    fun setMediaSourcesInternal(sources: List<MediaSource>, startIndex: Int, startPositionMs: Long, resetPosition: Boolean) {
        if (resetPosition || startIndex == C.INDEX_UNSET) exo.setMediaSources(sources, resetPosition)
        else exo.setMediaSources(sources, startIndex, startPositionMs)
    }

    fun setAudioAttributes(attributes: AudioAttributes) = exo.setAudioAttributes(attributes, false)
}
