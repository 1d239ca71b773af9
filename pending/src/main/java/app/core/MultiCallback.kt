package app.core

import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import androidx.preference.Preference
import io.sentry.android.core.SentryAndroidOptions
import java.io.Serializable
import java.util.Arrays
import java.util.HashMap
import java.util.Objects
import java.util.UUID

/** Callback holder implementing several interfaces; what each method does is chosen by [kind]. */
class MultiCallback(val kind: Int) : Callback, Mapper, ValueConsumer, BundleMapper, CodecRanker, CodecSelector, io.sentry.a1, io.sentry.B1, ListenerEvent, PreferenceChangeListener {

    /**
     * Kind 2 wraps a TrackSource. Every other kind only casts, so a non-TrackInfo argument throws
     * ClassCastException.
     */
    override fun apply(arg: Any?): Any? = when (kind) {
        2 -> {
            EmbeddedTrackData(arg as TrackSource)
        }
        else -> arg as TrackInfo
    }

    /**
     * This runs the same way for every kind and releases the resource held by the argument.
     */
    override fun accept(arg: Any?) {
        (arg as ResourceHolder).resource.release()
    }

    /**
     * Kind 9 scores 1 for OMX.google and c2.android names. It scores -1 for the named MTK raw
     * decoder only below SDK 26, and 0 otherwise. Other kinds check only the OMX.google prefix.
     */
    override fun rankCodec(arg: Any?): Int = when (kind) {
        9 -> {
            val name = (arg as CodecInfo).name
            when {
                name.startsWith("OMX.google") || name.startsWith("c2.android") -> 1
                // This rule applies only when sdkInt is below 26. From 26 up, this decoder scores
                // 0.
                GaplessConstants.sdkInt < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW" -> -1
                else -> 0
            }
        }
        else -> {
            if ((arg as CodecInfo).name.startsWith("OMX.google")) 1 else 0
        }
    }

    override fun doNothing() { /* no-op */ }

    /**
     * Kind 28 treats the value as a country String, and other kinds treat it as a Boolean. Both
     * always return true.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Serializable?): Boolean = when (kind) {
        28 -> {
            ProxyManager.setCountry(newValue as String)
            true
        }
        else -> {
            ProxyManager.setProxyEnabled(newValue as Boolean)
            true
        }
    }

    override fun c(i: io.sentry.I1) {
        // Sentry setup: no tracing, no PII, no screenshots, view hierarchy, ANR thread dumps or NDK
        val options = i as SentryAndroidOptions
        options.dsn = AppConfig.SENTRY_DSN
        // A sample rate of 0.0 sends no performance transactions.
        options.tracesSampleRate = 0.0
        options.isSendDefaultPii = false
        options.isAttachScreenshot = false
        options.isAttachViewHierarchy = false
        options.isAttachAnrThreadDump = false
        options.isEnableNdk = false
        options.setBeforeSend(MultiCallback(24)) // scrubs each event in i() before it is sent
    }

    override fun process(arg: Any?) {
        val listener = arg as PlayerListener
        when (kind) {
            // Kind 3 reports a fixed PlaybackError with code 1003. Every other kind reports the
            // first rendered frame.
            3 -> listener.onPlayerError(PlaybackError(2, NoWhenBranch(1), 1003))
            else -> {
                listener.onRenderedFirstFrame()
            }
        }
    }

    @Throws(DecoderQueryException::class)
    override fun findCodecs(
        mimeType: String?,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<*> {
        // Lookup is delegated unchanged, and DecoderQueryException propagates to the caller.
        return CodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
    }

    /**
     * Always returns q after changing it in place, so this hook never drops an event. It only
     * strips or overwrites fields.
     */
    override fun i(q: io.sentry.q1, y: io.sentry.y): io.sentry.q1 {
        // clear and mask event details before sending
        q.o = null
        q.t = null
        q.u = null
        q.z?.clear()
        q.x?.clear()
        // Every element of q.E?.a is cast to io.sentry.protocol.s, so an element of any other type
        // throws here.
        q.E?.a?.forEach { (it as io.sentry.protocol.s).m = "[detalle omitido]" }
        q.B?.let { b ->
            b.m = "[mensaje omitido]"
            b.l = null
            // A new empty mutable list is stored, not null, so later code that adds to b.n still
            // works.
            b.n = ArrayList(emptyList<String>())
        }
        return q
    }

    /**
     * Kind 7 rejects every frame. Other kinds accept only the two frame ids checked below.
     */
    override fun matchesSignature(i: Int, f1: Int, f2: Int, f3: Int, id: Int): Boolean = when (kind) {
        7 -> {
            false
        }
        else -> {
            // "COMM" or "MLLT"; the last character is not checked for major version 2
            (f1 == 67 && f2 == 79 && f3 == 77 && (id == 77 || i == 2)) ||
            (f1 == 77 && f2 == 76 && f3 == 76 && (id == 84 || i == 2))
        }
    }

    /**
     * Each kind maps the bundle to one type, named in the comment above its branch. Keys that are
     * absent fall back to that type's defaults or unset constants.
     */
    override fun map(bundle: Bundle): Bundleable = when (kind) {
        // Format
        5 -> {
            val builder = FormatBuilder()
            // Parcelables such as Metadata and DrmInitData are unmarshalled with the bundle's
            // class loader, so it is set before any getParcelable call in this branch.
            bundle.classLoader = BundleableUtil::class.java.classLoader
            val defaults = Format.DEFAULT
            builder.id = bundle.getString(Format.FIELD_ID) ?: defaults.id
            builder.label = bundle.getString(Format.FIELD_LABEL) ?: defaults.label
            builder.language = bundle.getString(Format.FIELD_LANGUAGE) ?: defaults.language
            builder.selectionFlags = bundle.getInt(Format.FIELD_SELECTION_FLAGS, defaults.selectionFlags)
            builder.roleFlags = bundle.getInt(Format.FIELD_ROLE_FLAGS, defaults.roleFlags)
            builder.averageBitrate = bundle.getInt(Format.FIELD_AVERAGE_BITRATE, defaults.averageBitrate)
            builder.peakBitrate = bundle.getInt(Format.FIELD_PEAK_BITRATE, defaults.peakBitrate)
            builder.codecs = bundle.getString(Format.FIELD_CODECS) ?: defaults.codecs
            builder.metadata = bundle.getParcelable<Metadata>(Format.FIELD_METADATA) ?: defaults.metadata
            builder.containerMimeType = bundle.getString(Format.FIELD_CONTAINER_MIME_TYPE) ?: defaults.containerMimeType
            builder.sampleMimeType = bundle.getString(Format.FIELD_SAMPLE_MIME_TYPE) ?: defaults.sampleMimeType
            builder.maxInputSize = bundle.getInt(Format.FIELD_MAX_INPUT_SIZE, defaults.maxInputSize)
            val initializationData = ArrayList<ByteArray>()
            var i = 0
            while (true) {
                // Keys use the index in base 36, so entry 10 is read from
                // FIELD_INITIALIZATION_DATA + "_a". Reading stops at the first missing index, and
                // any entries after a gap are dropped.
                val data = bundle.getByteArray(Format.FIELD_INITIALIZATION_DATA + "_" + Integer.toString(i, 36)) ?: break
                initializationData.add(data)
                i++
            }
            builder.initializationData = initializationData
            builder.drmInitData = bundle.getParcelable<DrmInitData>(Format.FIELD_DRM_INIT_DATA)
            builder.subsampleOffsetUs = bundle.getLong(Format.FIELD_SUBSAMPLE_OFFSET_US, defaults.subsampleOffsetUs)
            builder.width = bundle.getInt(Format.FIELD_WIDTH, defaults.width)
            builder.height = bundle.getInt(Format.FIELD_HEIGHT, defaults.height)
            builder.frameRate = bundle.getFloat(Format.FIELD_FRAME_RATE, defaults.frameRate)
            builder.rotationDegrees = bundle.getInt(Format.FIELD_ROTATION_DEGREES, defaults.rotationDegrees)
            builder.pixelWidthHeightRatio = bundle.getFloat(Format.FIELD_PIXEL_WIDTH_HEIGHT_RATIO, defaults.pixelWidthHeightRatio)
            builder.projectionData = bundle.getByteArray(Format.FIELD_PROJECTION_DATA)
            builder.stereoMode = bundle.getInt(Format.FIELD_STEREO_MODE, defaults.stereoMode)
            // Color info is set only when its sub-bundle is present. Otherwise the builder keeps
            // its own value.
            val colorInfoBundle = bundle.getBundle(Format.FIELD_COLOR_INFO)
            if (colorInfoBundle != null) {
                builder.colorInfo = ColorInfo.CREATOR.map(colorInfoBundle) as ColorInfo
            }
            builder.channelCount = bundle.getInt(Format.FIELD_CHANNEL_COUNT, defaults.channelCount)
            builder.sampleRate = bundle.getInt(Format.FIELD_SAMPLE_RATE, defaults.sampleRate)
            builder.pcmEncoding = bundle.getInt(Format.FIELD_PCM_ENCODING, defaults.pcmEncoding)
            builder.encoderDelay = bundle.getInt(Format.FIELD_ENCODER_DELAY, defaults.encoderDelay)
            builder.encoderPadding = bundle.getInt(Format.FIELD_ENCODER_PADDING, defaults.encoderPadding)
            builder.accessibilityChannel = bundle.getInt(Format.FIELD_ACCESSIBILITY_CHANNEL, defaults.accessibilityChannel)
            builder.tileCountHorizontal = bundle.getInt(Format.FIELD_TILE_COUNT_HORIZONTAL, defaults.tileCountHorizontal)
            builder.tileCountVertical = bundle.getInt(Format.FIELD_TILE_COUNT_VERTICAL, defaults.tileCountVertical)
            builder.cryptoType = bundle.getInt(Format.FIELD_CRYPTO_TYPE, defaults.cryptoType)
            Format(builder)
        }
        // HeartRating
        6 -> {
            // The bundle must store rating type 0. Any other value, or a missing type, fails the
            // check.
            Assertions.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, -1) == 0)
            // An absent or false FIELD_RATED gives an unrated heart. FIELD_IS_HEART is read only
            // when rated.
            if (bundle.getBoolean(HeartRating.FIELD_RATED, false)) HeartRating(bundle.getBoolean(HeartRating.FIELD_IS_HEART, false)) else HeartRating()
        }
        // MediaItem
        11 -> {
            // getString with a non-null default never returns null here, so a missing id becomes
            // "" and the !! cannot throw.
            val mediaId = bundle.getString(MediaItem.FIELD_MEDIA_ID, "")!!
            val liveBundle = bundle.getBundle(MediaItem.FIELD_LIVE_CONFIGURATION)
            // Each absent sub-bundle becomes its UNSET or EMPTY constant. Only the local
            // configuration stays null.
            val liveConfiguration = if (liveBundle == null) LiveConfiguration.UNSET else LiveConfiguration.CREATOR.map(liveBundle) as LiveConfiguration
            val metadataBundle = bundle.getBundle(MediaItem.FIELD_MEDIA_METADATA)
            val mediaMetadata = if (metadataBundle == null) MediaMetadata.EMPTY else MediaMetadata.CREATOR.map(metadataBundle) as MediaMetadata
            val clippingBundle = bundle.getBundle(MediaItem.FIELD_CLIPPING_PROPERTIES)
            val clippingProperties = if (clippingBundle == null) ClippingProperties.UNSET else ClippingConfiguration.CREATOR.map(clippingBundle) as ClippingProperties
            val requestBundle = bundle.getBundle(MediaItem.FIELD_REQUEST_METADATA)
            val requestMetadata = if (requestBundle == null) RequestMetadata.EMPTY else RequestMetadata.CREATOR.map(requestBundle) as RequestMetadata
            val localBundle = bundle.getBundle(MediaItem.FIELD_LOCAL_CONFIGURATION)
            val localConfiguration = if (localBundle == null) null else LocalConfiguration.CREATOR.map(localBundle) as LocalConfiguration
            MediaItem(mediaId, clippingProperties, localConfiguration, liveConfiguration, mediaMetadata, requestMetadata)
        }
        // AdsConfiguration
        12 -> {
            // The ad tag Uri is required. An absent key throws NullPointerException at the !!.
            val adTagUri = bundle.getParcelable<Uri>(AdsConfiguration.FIELD_AD_TAG_URI)!!
            val builder = ConfigBuilder(15, false)
            builder.value = adTagUri
            AdsConfiguration(builder)
        }
        // ClippingProperties
        13 -> {
            val builder = ClippingBuilder()
            val unset = ClippingConfiguration.UNSET
            val startPositionMs = bundle.getLong(ClippingConfiguration.FIELD_START_POSITION_MS, unset.startPositionMs)
            // The start position must be non-negative. A negative value fails the check here.
            Assertions.checkArgument(startPositionMs >= 0L)
            builder.startPositionMs = startPositionMs
            val endPositionMs = bundle.getLong(ClippingConfiguration.FIELD_END_POSITION_MS, unset.endPositionMs)
            // The end position must be Long.MIN_VALUE or non-negative. Other negative values fail
            // the check.
            Assertions.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0L)
            builder.endPositionMs = endPositionMs
            builder.relativeToLiveWindow = bundle.getBoolean(ClippingConfiguration.FIELD_RELATIVE_TO_LIVE_WINDOW, unset.relativeToLiveWindow)
            builder.relativeToDefaultPosition = bundle.getBoolean(ClippingConfiguration.FIELD_RELATIVE_TO_DEFAULT_POSITION, unset.relativeToDefaultPosition)
            builder.startsAtKeyFrame = bundle.getBoolean(ClippingConfiguration.FIELD_STARTS_AT_KEY_FRAME, unset.startsAtKeyFrame)
            ClippingProperties(builder)
        }
        // DrmConfiguration
        14 -> {
            // The scheme is required. A missing key throws NullPointerException, and a malformed
            // string makes UUID.fromString throw.
            val scheme = UUID.fromString(bundle.getString(DrmConfiguration.FIELD_SCHEME)!!)
            val licenseUri = bundle.getParcelable<Uri>(DrmConfiguration.FIELD_LICENSE_URI)
            val emptyBundle: BaseBundle = Bundle.EMPTY
            val headersBundle: BaseBundle = bundle.getBundle(DrmConfiguration.FIELD_LICENSE_REQUEST_HEADERS) ?: emptyBundle
            val emptyHeaders = RegularImmutableMap.EMPTY
            // This is an identity check, so it is true only when the headers bundle was absent. A
            // present but empty bundle still takes the copying path.
            val headers = if (headersBundle === emptyBundle) {
                emptyHeaders
            } else {
                val map = HashMap<String, String>()
                if (headersBundle !== emptyBundle) {
                    for (key in headersBundle.keySet()) {
                        // getString returns null for non-String values, so those headers are
                        // skipped instead of failing.
                        val value = headersBundle.getString(key)
                        if (value != null) {
                            map[key] = value
                        }
                    }
                }
                ImmutableMap.copyOf(map)
            }
            val multiSession = bundle.getBoolean(DrmConfiguration.FIELD_MULTI_SESSION, false)
            val playClearContentWithoutKey = bundle.getBoolean(DrmConfiguration.FIELD_PLAY_CLEAR_CONTENT_WITHOUT_KEY, false)
            val forceDefaultLicenseUri = bundle.getBoolean(DrmConfiguration.FIELD_FORCE_DEFAULT_LICENSE_URI, false)
            val trackTypes = bundle.getIntegerArrayList(DrmConfiguration.FIELD_FORCED_SESSION_TRACK_TYPES)
            val forcedSessionTrackTypes = ImmutableList.copyOf(trackTypes ?: ArrayList<Int>())
            val keySetId = bundle.getByteArray(DrmConfiguration.FIELD_KEY_SET_ID)
            val builder = DrmConfigurationBuilder(0)
            builder.scheme = scheme
            builder.licenseRequestHeaders = emptyHeaders
            builder.forcedSessionTrackTypes = RegularImmutableList.EMPTY
            builder.licenseUri = licenseUri
            builder.licenseRequestHeaders = ImmutableMap.copyOf(headers)
            builder.multiSession = multiSession
            builder.forceDefaultLicenseUri = forceDefaultLicenseUri
            builder.playClearContentWithoutKey = playClearContentWithoutKey
            builder.forcedSessionTrackTypes = ImmutableList.copyOf(forcedSessionTrackTypes)
            // The key set id is copied, so the built configuration does not share the bundle's
            // array.
            builder.keySetId = if (keySetId != null) Arrays.copyOf(keySetId, keySetId.size) else null
            DrmConfiguration(builder)
        }
        // LiveConfiguration
        15 -> LiveConfiguration(
            bundle.getLong(LiveConfiguration.FIELD_TARGET_OFFSET_MS, -9223372036854775807L),
            bundle.getLong(LiveConfiguration.FIELD_MIN_OFFSET_MS, -9223372036854775807L),
            bundle.getLong(LiveConfiguration.FIELD_MAX_OFFSET_MS, -9223372036854775807L),
            bundle.getFloat(LiveConfiguration.FIELD_MIN_PLAYBACK_SPEED, -3.4028235E38f),
            bundle.getFloat(LiveConfiguration.FIELD_MAX_PLAYBACK_SPEED, -3.4028235E38f)
        )
        // LocalConfiguration
        16 -> {
            val drmBundle = bundle.getBundle(LocalConfiguration.FIELD_DRM_CONFIGURATION)
            val drmConfiguration = if (drmBundle == null) null else DrmConfiguration.CREATOR.map(drmBundle) as DrmConfiguration
            val adsBundle = bundle.getBundle(LocalConfiguration.FIELD_ADS_CONFIGURATION)
            val adsConfiguration = if (adsBundle != null) AdsConfiguration.CREATOR.map(adsBundle) as AdsConfiguration else null
            // Stream keys are rebuilt with kind 17, the StreamKey branch of this same method.
            val streamKeyBundles = bundle.getParcelableArrayList<Bundle>(LocalConfiguration.FIELD_STREAM_KEYS)
            val streamKeys = if (streamKeyBundles == null) {
                RegularImmutableList.EMPTY
            } else {
                BundleableUtil.fromBundleList(MultiCallback(17), streamKeyBundles)
            }
            val subtitleBundles = bundle.getParcelableArrayList<Bundle>(LocalConfiguration.FIELD_SUBTITLE_CONFIGURATION)
            val subtitleConfigurations = if (subtitleBundles == null) {
                RegularImmutableList.EMPTY
            } else {
                BundleableUtil.fromBundleList(SubtitleConfiguration.CREATOR, subtitleBundles)
            }
            // The Uri is required. requireNonNull throws when FIELD_URI is absent.
            LocalConfiguration(
                Objects.requireNonNull(bundle.getParcelable<Uri>(LocalConfiguration.FIELD_URI)),
                bundle.getString(LocalConfiguration.FIELD_MIME_TYPE),
                drmConfiguration,
                adsConfiguration,
                streamKeys,
                bundle.getString(LocalConfiguration.FIELD_CUSTOM_CACHE_KEY),
                subtitleConfigurations,
                null
            )
        }
        // StreamKey
        17 -> { StreamKey(bundle.getInt(StreamKey.FIELD_PERIOD_INDEX, 0), bundle.getInt(StreamKey.FIELD_GROUP_INDEX, 0), bundle.getInt(StreamKey.FIELD_STREAM_INDEX, 0)) }
        // RequestMetadata
        18 -> {
            val builder = RequestMetadataBuilder(1)
            builder.mediaUri = bundle.getParcelable<Uri>(RequestMetadata.FIELD_MEDIA_URI)
            builder.searchQuery = bundle.getString(RequestMetadata.FIELD_SEARCH_QUERY)
            builder.extras = bundle.getBundle(RequestMetadata.FIELD_EXTRAS)
            RequestMetadata(builder)
        }
        // SubtitleConfiguration
        19 -> {
            // The subtitle Uri is required. An absent key throws at the !!.
            val uri = bundle.getParcelable<Uri>(SubtitleConfiguration.FIELD_URI)!!
            val mimeType = bundle.getString(SubtitleConfiguration.FIELD_MIME_TYPE)
            val language = bundle.getString(SubtitleConfiguration.FIELD_LANGUAGE)
            val selectionFlags = bundle.getInt(SubtitleConfiguration.FIELD_SELECTION_FLAGS, 0)
            val roleFlags = bundle.getInt(SubtitleConfiguration.FIELD_ROLE_FLAGS, 0)
            val label = bundle.getString(SubtitleConfiguration.FIELD_LABEL)
            val id = bundle.getString(SubtitleConfiguration.FIELD_ID)
            val builder = SubtitleBuilder(uri)
            builder.mimeType = mimeType
            builder.language = language
            builder.selectionFlags = selectionFlags
            builder.roleFlags = roleFlags
            builder.label = label
            builder.id = id
            builder.build()
        }
        // MediaMetadata
        20 -> {
            val builder = MediaMetadataBuilder()
            builder.title = bundle.getCharSequence(MediaMetadata.FIELD_TITLE)
            builder.artist = bundle.getCharSequence(MediaMetadata.FIELD_ARTIST)
            builder.albumTitle = bundle.getCharSequence(MediaMetadata.FIELD_ALBUM_TITLE)
            builder.albumArtist = bundle.getCharSequence(MediaMetadata.FIELD_ALBUM_ARTIST)
            builder.displayTitle = bundle.getCharSequence(MediaMetadata.FIELD_DISPLAY_TITLE)
            builder.subtitle = bundle.getCharSequence(MediaMetadata.FIELD_SUBTITLE)
            builder.description = bundle.getCharSequence(MediaMetadata.FIELD_DESCRIPTION)
            val artworkData = bundle.getByteArray(MediaMetadata.FIELD_ARTWORK_DATA)
            val artworkDataTypeKey = MediaMetadata.FIELD_ARTWORK_DATA_TYPE
            // getInt would give 0 for a missing key, so containsKey keeps an absent artwork type
            // as null.
            val artworkDataType = if (bundle.containsKey(artworkDataTypeKey)) bundle.getInt(artworkDataTypeKey) else null
            // The artwork bytes are cloned, so the metadata does not share the bundle's array.
            builder.artworkData = artworkData?.clone()
            builder.artworkDataType = artworkDataType
            builder.artworkUri = bundle.getParcelable<Uri>(MediaMetadata.FIELD_ARTWORK_URI)
            builder.writer = bundle.getCharSequence(MediaMetadata.FIELD_WRITER)
            builder.composer = bundle.getCharSequence(MediaMetadata.FIELD_COMPOSER)
            builder.conductor = bundle.getCharSequence(MediaMetadata.FIELD_CONDUCTOR)
            builder.genre = bundle.getCharSequence(MediaMetadata.FIELD_GENRE)
            builder.compilation = bundle.getCharSequence(MediaMetadata.FIELD_COMPILATION)
            builder.station = bundle.getCharSequence(MediaMetadata.FIELD_STATION)
            builder.extras = bundle.getBundle(MediaMetadata.FIELD_EXTRAS)
            val userRatingKey = MediaMetadata.FIELD_USER_RATING
            // A key present with a null or non-Bundle value leaves the rating unset.
            if (bundle.containsKey(userRatingKey)) {
                val ratingBundle = bundle.getBundle(userRatingKey)
                if (ratingBundle != null) {
                    builder.userRating = Rating.CREATOR.map(ratingBundle) as Rating
                }
            }
            val overallRatingKey = MediaMetadata.FIELD_OVERALL_RATING
            if (bundle.containsKey(overallRatingKey)) {
                val ratingBundle = bundle.getBundle(overallRatingKey)
                if (ratingBundle != null) {
                    builder.overallRating = Rating.CREATOR.map(ratingBundle) as Rating
                }
            }
            // Each optional int or boolean below is set only when its key is present, so unset
            // fields stay at the builder's default and do not become 0 or false.
            val trackNumberKey = MediaMetadata.FIELD_TRACK_NUMBER
            if (bundle.containsKey(trackNumberKey)) {
                builder.trackNumber = bundle.getInt(trackNumberKey)
            }
            val totalTrackCountKey = MediaMetadata.FIELD_TOTAL_TRACK_COUNT
            if (bundle.containsKey(totalTrackCountKey)) {
                builder.totalTrackCount = bundle.getInt(totalTrackCountKey)
            }
            val folderTypeKey = MediaMetadata.FIELD_FOLDER_TYPE
            if (bundle.containsKey(folderTypeKey)) {
                builder.folderType = bundle.getInt(folderTypeKey)
            }
            val isBrowsableKey = MediaMetadata.FIELD_IS_BROWSABLE
            if (bundle.containsKey(isBrowsableKey)) {
                builder.isBrowsable = bundle.getBoolean(isBrowsableKey)
            }
            val isPlayableKey = MediaMetadata.FIELD_IS_PLAYABLE
            if (bundle.containsKey(isPlayableKey)) {
                builder.isPlayable = bundle.getBoolean(isPlayableKey)
            }
            val recordingYearKey = MediaMetadata.FIELD_RECORDING_YEAR
            if (bundle.containsKey(recordingYearKey)) {
                builder.recordingYear = bundle.getInt(recordingYearKey)
            }
            val recordingMonthKey = MediaMetadata.FIELD_RECORDING_MONTH
            if (bundle.containsKey(recordingMonthKey)) {
                builder.recordingMonth = bundle.getInt(recordingMonthKey)
            }
            val recordingDayKey = MediaMetadata.FIELD_RECORDING_DAY
            if (bundle.containsKey(recordingDayKey)) {
                builder.recordingDay = bundle.getInt(recordingDayKey)
            }
            val releaseYearKey = MediaMetadata.FIELD_RELEASE_YEAR
            if (bundle.containsKey(releaseYearKey)) {
                builder.releaseYear = bundle.getInt(releaseYearKey)
            }
            val releaseMonthKey = MediaMetadata.FIELD_RELEASE_MONTH
            if (bundle.containsKey(releaseMonthKey)) {
                builder.releaseMonth = bundle.getInt(releaseMonthKey)
            }
            val releaseDayKey = MediaMetadata.FIELD_RELEASE_DAY
            if (bundle.containsKey(releaseDayKey)) {
                builder.releaseDay = bundle.getInt(releaseDayKey)
            }
            val discNumberKey = MediaMetadata.FIELD_DISC_NUMBER
            if (bundle.containsKey(discNumberKey)) {
                builder.discNumber = bundle.getInt(discNumberKey)
            }
            val totalDiscCountKey = MediaMetadata.FIELD_TOTAL_DISC_COUNT
            if (bundle.containsKey(totalDiscCountKey)) {
                builder.totalDiscCount = bundle.getInt(totalDiscCountKey)
            }
            val mediaTypeKey = MediaMetadata.FIELD_MEDIA_TYPE
            if (bundle.containsKey(mediaTypeKey)) {
                builder.mediaType = bundle.getInt(mediaTypeKey)
            }
            MediaMetadata(builder)
        }
        // PercentageRating
        25 -> {
            // The stored rating type must be 1 here.
            Assertions.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, -1) == 1)
            // -1 marks an unrated value, so a stored percent of exactly -1 is also read back as
            // unrated.
            val percent = bundle.getFloat(PercentageRating.FIELD_PERCENT, -1.0f)
            if (percent == -1.0f) PercentageRating() else PercentageRating(percent)
        }
        // any Rating, chosen by its stored type
        else -> {
            // Types 0 to 3 are sent to their own creators. A missing type reads as -1 and throws
            // like any other unknown type.
            when (val ratingType = bundle.getInt(Rating.FIELD_RATING_TYPE, -1)) {
                0 -> HeartRating.CREATOR.map(bundle) as Rating
                1 -> PercentageRating.CREATOR.map(bundle) as Rating
                2 -> StarRating.CREATOR.map(bundle) as Rating
                3 -> ThumbRating.CREATOR.map(bundle) as Rating
                else -> throw IllegalArgumentException("Unknown RatingType: $ratingType")
            }
        }
    }
}
