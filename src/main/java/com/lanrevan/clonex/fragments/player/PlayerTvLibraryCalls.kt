package com.lanrevan.clonex.fragments.player

import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.util.MimeTypes
import com.google.common.base.Supplier
import com.google.common.collect.ImmutableList
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.database.dao.EpisodeDao
import com.lanrevan.clonex.database.dao.MovieDao
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.models.WatchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient

// The members PlayerTvFragment calls on library and model classes under the names of its first
// commit (obfuscated or internal ones), each the public member that does the same.

/** Kind 1 supplies the load control, 2 the track selector, 3 the renderers factory. */
class SupplierOf(@JvmField val kind: Int, private val value: Any) : Supplier<Any> {
    override fun get(): Any = value
}

/** A layout manager of [orientation]; LinearLayoutManager reads no context. */
fun LinearLayoutManager(orientation: Int): LinearLayoutManager = LinearLayoutManager(null, orientation, false)

fun RecyclerView.g0(position: Int) = scrollToPosition(position)

var DashMediaSource.Factory.c: DrmSessionManagerProvider
    get() = throw UnsupportedOperationException("write-only")
    set(value) { setDrmSessionManagerProvider(value) }

fun DashMediaSource.Factory.c(item: MediaItem): MediaSource = createMediaSource(item)

var HlsMediaSource.Factory.f: DrmSessionManagerProvider
    get() = throw UnsupportedOperationException("write-only")
    set(value) { setDrmSessionManagerProvider(value) }

fun HlsMediaSource.Factory.c(item: MediaItem): MediaSource = createMediaSource(item)

fun DefaultMediaSourceFactory.setDrmProvider(provider: DrmSessionManagerProvider) = setDrmSessionManagerProvider(provider)

val MediaItem.local: MediaItem.LocalConfiguration? get() = localConfiguration

val MediaItem.LocalConfiguration.drm: MediaItem.DrmConfiguration? get() = drmConfiguration

fun HttpMediaDrmCallback.v(name: String, value: String) = setKeyRequestProperty(name, value)

val OkHttpClient.Builder.interceptors: MutableList<Interceptor> get() = interceptors()

val OkHttpClient.Builder.networkInterceptors: MutableList<Interceptor> get() = networkInterceptors()

var OkHttpClient.Builder.followRedirects: Boolean
    get() = build().followRedirects
    set(value) { followRedirects(value) }

var OkHttpClient.Builder.followSslRedirects: Boolean
    get() = build().followSslRedirects
    set(value) { followSslRedirects(value) }

var MediaMetadata.Builder.title: CharSequence?
    get() = build().title
    set(value) { setTitle(value) }

var MediaMetadata.Builder.extras: android.os.Bundle?
    get() = build().extras
    set(value) { setExtras(value) }

var DefaultTrackSelector.Parameters.Builder.preferredAudioLanguages: ImmutableList<String>
    get() = build().preferredAudioLanguages
    set(value) { setPreferredAudioLanguages(*value.toTypedArray()) }

var DefaultTrackSelector.Parameters.Builder.preferredTextLanguages: ImmutableList<String>
    get() = build().preferredTextLanguages
    set(value) { setPreferredTextLanguages(*value.toTypedArray()) }

var DefaultTrackSelector.Parameters.Builder.maxVideoWidth: Int
    get() = build().maxVideoWidth
    set(value) { setMaxVideoSize(value, maxVideoHeight) }

var DefaultTrackSelector.Parameters.Builder.maxVideoHeight: Int
    get() = build().maxVideoHeight
    set(value) { setMaxVideoSize(maxVideoWidth, value) }

var DefaultTrackSelector.Parameters.Builder.maxVideoFrameRate: Int
    get() = build().maxVideoFrameRate
    set(value) { setMaxVideoFrameRate(value) }

var DefaultTrackSelector.Parameters.Builder.maxVideoBitrate: Int
    get() = build().maxVideoBitrate
    set(value) { setMaxVideoBitrate(value) }

var DefaultTrackSelector.Parameters.Builder.forceHighestBitrate: Boolean
    get() = build().forceHighestSupportedBitrate
    set(value) { setForceHighestSupportedBitrate(value) }

fun PlayerSettingsView.setPlayer(value: com.google.android.exoplayer2.ExoPlayer?) {
    player = value
}

fun PlayerSettingsView.setSubtitleView(value: SubtitleView?) {
    subtitleView = value
}

fun AppDatabase.movieDao(): MovieDao = getItemDao()

fun AppDatabase.episodeDao(): EpisodeDao = getEpisodeDao()

/** The stored movie and its history; the read runs off the main thread, as Room wants. */
fun MovieDao.findProgress(id: String): Movie? = runBlocking(Dispatchers.IO) { getById(id) }

fun EpisodeDao.findProgress(id: String): com.lanrevan.clonex.models.Episode? = runBlocking(Dispatchers.IO) { getById(id) }

fun WatchItem.progress(): WatchItem.WatchHistory? = watchHistory

val WatchItem.WatchHistory.positionMs: Long get() = lastPlaybackPositionMillis

/** A channel row's extras: "category", "is_adult"... */
val Movie.extras: Map<String, Any?> get() = extra

val Movie.name: String get() = title

/** A server's extras (the extractor it names...), which it keeps with its headers. */
val Video.Server.extras: Map<String, String>? get() = headers

/** Servers keep no owner to release. */
var Video.Server.owner: Any?
    get() = null
    set(@Suppress("UNUSED_PARAMETER") value) {}

// A resolved video as the TV player reads it. models.Video carries no DRM, proxy or manifest
// token: those parts of the player are reached by no provider of this build.
val Video.url: String get() = source
val Video.licenseUrl: String? get() = null
val Video.drmScheme: String? get() = null
val Video.clearKey: ByteArray? get() = null
val Video.manifestToken: String? get() = null
val Video.useProxy: Boolean get() = false

/** The video's subtitles as media-item subtitle tracks. */
fun Video.subtitleConfigurations(): List<MediaItem.SubtitleConfiguration> = subtitles.map {
    MediaItem.SubtitleConfiguration.Builder(Uri.parse(it.url))
        .setLabel(it.label)
        .setMimeType(if (it.url.contains(".vtt")) MimeTypes.TEXT_VTT else MimeTypes.APPLICATION_SUBRIP)
        .build()
}

/** A view the lookups may not have found: reading its resources asserts it is there. */
val android.view.View?.resources: android.content.res.Resources get() = this!!.resources
