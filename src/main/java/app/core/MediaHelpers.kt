/*
 * Static helpers for media playback, networking, fonts and XML resource parsing, plus an abstract
 * base whose subclasses supply node callbacks and slide offsets. Network clients are built in
 * layers: createBaseClient sets the app proxy and the one shared retry interceptor, and the
 * timeout, proxy-credential and Retrofit variants start from it and add their own settings. URL
 * checks go from isSecureHttpsUri (HTTPS, a host, no user info) to isSafeUri (which also accepts
 * loopback) to requireSecureUrl, which throws instead of returning false. The Vorbis readers
 * advance the ParsableByteArray they are given, so the caller must position it at the header
 * first. createEncryptedPrefs keeps its AES key wrapped by a keystore RSA pair and copies legacy
 * preferences into the encrypted store once.
 */
package app.core

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.database.Cursor
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.AttributeSet
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.util.Log
import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.content.res.TypedArrayUtils
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat.FontFamilyResult
import androidx.core.provider.FontsContractCompat.FontInfo
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.leanback.transition.FadeAndShortSlide
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.extractor.VorbisUtil
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.flac.PictureFrame
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment
import com.google.android.exoplayer2.util.ParsableByteArray
import java.io.InputStream
import java.io.IOException
import java.math.BigInteger
import java.net.Proxy
import java.net.URI
import java.nio.ByteBuffer
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import okhttp3.Dispatcher
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.xmlpull.v1.XmlPullParser

/**
 * Subclasses implement the node and holder callbacks; only the slide offsets have default
 * behavior, and every helper that takes no instance lives in the companion.
 */
abstract class MediaHelpers {

    abstract fun createHolder(source: Any): Any

    abstract fun getRootNode(source: Any): Any

    abstract fun onItemChanged(source: Any, oldItem: Any?, newItem: Any?): Boolean

    abstract fun onItemMoved(source: Any, from: Any, to: Any): Boolean

    abstract fun onNodeAdded(parent: Any, child: Any)

    abstract fun onNodeRemoved(node: Any, index: Thread)

    /**
     * By default the slide starts from the view's current horizontal translation, so a view
     * already shifted by 20px reports 20f; the slide, group and ints arguments are ignored here
     * and are there for overrides.
     */
    open fun getSlideX(slide: FadeAndShortSlide, group: ViewGroup, view: View, ints: IntArray) : Float {
        return view.translationX
    }

    /**
     * Vertical counterpart of getSlideX, returning the view's current translationY and ignoring
     * the other arguments.
     */
    open fun getSlideY(slide: FadeAndShortSlide, group: ViewGroup, view: View, ints: IntArray) : Float {
        return view.translationY
    }

    companion object {
        /** Whether the phone's web player may load [uri]: a web address with a host. */
        @JvmStatic
        fun isAllowedUrl(uri: android.net.Uri): Boolean = core.UrlSafety.isSafeWebUri(uri)

        /**
         * Each attribute array below is an index table for obtainAttributes or
         * obtainStyledAttributes: index i of the resulting TypedArray holds the attribute at
         * position i, so reordering an array changes every index that readers use.
         */
        @JvmField val PathMotion: IntArray = intArrayOf(
            android.R.attr.propertyName,
            android.R.attr.pathData,
            android.R.attr.propertyXName,
            android.R.attr.propertyYName
        )

        @JvmField val PropertyAnimator: IntArray = intArrayOf(
            android.R.attr.valueFrom,
            android.R.attr.valueTo,
            android.R.attr.valueType,
            android.R.attr.propertyName
        )

        @JvmField val PropertyValuesHolder: IntArray = intArrayOf(
            android.R.attr.value,
            android.R.attr.interpolator,
            android.R.attr.valueType,
            android.R.attr.fraction
        )

        @JvmField val TransitionSet: IntArray = intArrayOf(
            android.R.attr.ordering
        )

        @JvmField val Animator: IntArray = intArrayOf(
            android.R.attr.interpolator,
            android.R.attr.duration,
            android.R.attr.startOffset,
            android.R.attr.repeatCount,
            android.R.attr.repeatMode,
            android.R.attr.valueFrom,
            android.R.attr.valueTo,
            android.R.attr.valueType
        )

        @JvmField val AnimatorTarget: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.animation
        )

        @JvmField val Drawable: IntArray = intArrayOf(
            android.R.attr.drawable
        )

        @JvmField val ClipPath: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.pathData,
            android.R.attr.fillType
        )

        /**
         * A path reader finds, for example, fillColor at index 1 and fillType at index 13, so a
         * new attribute must be appended to keep the existing indices valid.
         */
        @JvmField val Path: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.fillColor,
            android.R.attr.pathData,
            android.R.attr.strokeColor,
            android.R.attr.strokeWidth,
            android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd,
            android.R.attr.trimPathOffset,
            android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin,
            android.R.attr.strokeMiterLimit,
            android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha,
            android.R.attr.fillType
        )

        @JvmField val Group: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.pivotX,
            android.R.attr.pivotY,
            android.R.attr.scaleX,
            android.R.attr.scaleY,
            android.R.attr.rotation,
            android.R.attr.translateX,
            android.R.attr.translateY
        )

        @JvmField val Vector: IntArray = intArrayOf(
            android.R.attr.name,
            android.R.attr.tint,
            android.R.attr.height,
            android.R.attr.width,
            android.R.attr.alpha,
            android.R.attr.autoMirrored,
            android.R.attr.tintMode,
            android.R.attr.viewportWidth,
            android.R.attr.viewportHeight
        )

        /**
         * Orders signatures by length first and then by the first byte that differs, compared as
         * signed bytes. For [1,2] against [1,5] it returns -3, and two arrays with equal contents
         * return 0, so sorting with it gives one fixed order for equal sets.
         */
        @JvmField val signatureComparator: Comparator<ByteArray> = Comparator { l, r ->
            if (l.size != r.size) l.size - r.size
            else (l.indices.firstOrNull { l[it] != r[it] }?.let { l[it] - r[it] } ?: 0)
        }
        /**
         * One interceptor instance is shared by every client that createClient and
         * createBaseClient build, so any state it keeps is shared across those clients.
         */
        @JvmField val retryInterceptor: AppInterceptor = AppInterceptor(4)
        /** The same shared interceptor under the names providers and resolvers use. */
        @JvmField val sharedInterceptor: AppInterceptor = retryInterceptor
        /**
         * Alias of the same instance, so removing retryInterceptor by identity also removes
         * anything added under sharedInterceptor or headerInterceptor.
         */
        @JvmField val headerInterceptor: AppInterceptor = retryInterceptor
        /**
         * A separate instance from retryInterceptor, so the identity-based removal in the client
         * builders leaves it alone.
         */
        @JvmField val timeoutInterceptor: AppInterceptor = AppInterceptor(5)

        /**
         * The value is trimmed and lowercased, and the URL is lowercased, before comparison, so "
         * DASH " or a URL ending in ".MPD" both count as DASH; a null value can only match through
         * the .mpd suffix.
         */
        @JvmStatic fun isDashMimeType(value: String?, nonBlankUrl: String): Boolean {
            val dashExpected = "dash"
            val lowerNonBlankUrl = nonBlankUrl.lowercase(Locale.ROOT)
            val lowerValue = value?.trim()?.lowercase(Locale.ROOT)
            if (lowerValue == dashExpected || lowerValue == "application/dash+xml".lowercase(Locale.ROOT) || lowerNonBlankUrl.endsWith(".mpd", false)) return true
            return false
        }

        /**
         * Matching ignores case and surrounding spaces in the value: "HLS", either mpegurl MIME
         * type, an inline data: URL of those types, or a URL ending in .m3u8 all return true.
         */
        @JvmStatic fun isHlsMimeType(value: String?, nonBlankUrl: String): Boolean {
            val lowerValue = value?.trim()?.lowercase(Locale.ROOT)
            val lowerNonBlankUrl = nonBlankUrl.lowercase(Locale.ROOT)

            if (lowerValue == "hls" ||
                lowerValue == "application/x-mpegURL".lowercase(Locale.ROOT) ||
                lowerValue == "application/vnd.apple.mpegurl" ||
                lowerNonBlankUrl.startsWith("data:application/vnd.apple.mpegurl", false) ||
                lowerNonBlankUrl.startsWith("data:application/x-mpegurl", false) ||
                lowerNonBlankUrl.endsWith(".m3u8", false)
            ) {
                return true
            }

            return false
        }

        /**
         * Parsing uses OkHttp's HttpUrl, so anything other than an http or https URL fails to
         * parse and returns false.
         */
        @JvmStatic fun isAllowedHost(value: String, mode: Boolean): Boolean {
            val url = try {
                value.toHttpUrl()
            } catch (e: IllegalArgumentException) {
                null
            } ?: return false

            return when {
                // Credentials embedded in the URL reject it whatever its scheme or host.
                url.username.isNotEmpty() || url.password.isNotEmpty() -> false
                url.isHttps -> true
                else -> {
                    // Only plain http reaches this point; a host counts as loopback by name
                    // (localhost or a .localhost subdomain), by a 127. prefix, or as ::1.
                    val h = url.host.lowercase(Locale.ROOT)
                    val isLoopback = h == "localhost" ||
                            h.endsWith(".localhost", false) ||
                            h.startsWith("127.") ||
                            h == "::1"
                    if (isLoopback) {
                        mode && LoopbackUrls.matches(value)
                    } else {
                        true
                    }
                }
            }
        }

        /**
         * Three checks in order: https scheme in any letter case, a host that is not blank, and no
         * user info when java.net.URI reparses the string; if that reparse throws, the result is
         * false.
         */
        @JvmStatic fun isSecureHttpsUri(uri: Uri): Boolean {
            if (!uri.scheme.equals("https", true)) return false
            val host = uri.host ?: return false
            if (host.isBlank()) return false
            return runCatching { URI(uri.toString()).userInfo == null }.getOrDefault(false)
        }

        /**
         * Joins the jobs one after another in list order; each join suspends until that job
         * completes, so this returns only when every job in the list is done, and at once for an
         * empty list.
         */
        @JvmStatic suspend fun runSuspendingEach(flowCollector: ArrayList<Job>) {
            for (next in flowCollector) {
                next.join()
            }
        }

        /**
         * -1 means the value is unset, so the key is left out of the format entirely; any other
         * value, including 0, is written.
         */
        @JvmStatic fun putIntIfSet(mediaFormat: MediaFormat, hashcode: String, intVal: Int) {
            if (intVal != -1) { mediaFormat.setInteger(hashcode, intVal) }
        }

        /**
         * Multiplies by a constant, rotates left by 15 bits and multiplies by a second constant,
         * all in 32-bit arithmetic that wraps silently on overflow.
         */
        @JvmStatic fun mixHashInt(internal: Int): Int {
            val h1 = internal * -862048943
            val c2 = Integer.rotateLeft(h1, 15)
            return c2 * 461845907
        }

        /**
         * A null object hashes as 0 before mixing, so null and an object whose hashCode is 0 give
         * the same result.
         */
        @JvmStatic fun hashObject(obj: Any?): Int {
            val hash = obj?.hashCode() ?: 0

            return mixHashInt(hash)
        }

        @JvmStatic fun obtainStyledAttributes(
            resources: Resources,
            current: Resources.Theme?,
            attributeSet: AttributeSet,
            ids: IntArray
        ): TypedArray {
            // With no theme, attributes resolve only against the resources, so theme attribute
            // references are not applied; with a theme, no default style attribute or style
            // resource is used (both 0).
            return if (current == null) resources.obtainAttributes(attributeSet, ids)
            else current.obtainStyledAttributes(attributeSet, ids, 0, 0)
        }

        /**
         * A Vorbis header starts with one packet-type byte followed by the six ASCII bytes of
         * "vorbis", so seven bytes are needed. When prevKeyframe is true each failure returns
         * false instead of throwing ParserException.
         */
        @JvmStatic fun checkHeader(packetType: Int, byteBuffer2: ParsableByteArray, prevKeyframe: Boolean) : Boolean {
            if (byteBuffer2.bytesLeft() < 7) {
                if (prevKeyframe) { return false } else { throw ParserException.createForMalformedContainer("too short header: ${byteBuffer2.bytesLeft()}", null) }
            }
            if (byteBuffer2.readUnsignedByte() != packetType) {
                if (prevKeyframe) { return false } else { throw ParserException.createForMalformedContainer("expected header type ${Integer.toHexString(packetType)}", null) }
            }

            // The reads short-circuit on the first mismatch, so the buffer is left just after the
            // first byte that did not match; on success it sits after the seven header bytes.
            if (byteBuffer2.readUnsignedByte() == 'v'.code &&
                byteBuffer2.readUnsignedByte() == 'o'.code &&
                byteBuffer2.readUnsignedByte() == 'r'.code &&
                byteBuffer2.readUnsignedByte() == 'b'.code &&
                byteBuffer2.readUnsignedByte() == 'i'.code &&
                byteBuffer2.readUnsignedByte() == 's'.code) {
                return true
            }

            if (prevKeyframe) { return false } else { throw ParserException.createForMalformedContainer("expected characters 'vorbis'", null) }
        }

        /**
         * matcher.find resets the matcher and searches from startIndex; on a hit, the same pattern
         * runs again as a Kotlin Regex over sequence from the matcher's start, so the returned
         * MatchResult has indices in sequence.
         */
        @JvmStatic fun findMatch(matcher: Matcher, startIndex: Int, sequence : CharSequence): MatchResult? {
            return if (matcher.find(startIndex)) matcher.pattern().toRegex().find(sequence, matcher.start()) else null
        }

        /**
         * An empty list returns at once without suspending; otherwise every element must be a
         * Deferred, because the unchecked cast is not checked until awaitAll reads the elements.
         */
        @JvmStatic suspend fun awaitAll(list: ArrayList<*>): Any {
            if (list.isEmpty()) {
                return emptyList<Any?>()
            }
            // Waits for all deferreds concurrently and fails on the first failure.
            @Suppress("UNCHECKED_CAST")
            return (list as List<Deferred<Any?>>).awaitAll()
        }

        @JvmStatic fun normalizeState(state: Set<*>): Set<*> {
            // A set with no members collapses to the shared empty set.
            return if (state.isEmpty()) { emptySet<Any?>() } else state
        }

        @JvmStatic suspend fun runCollectLoop(
            collector: FlowCollector<*>,
            lock: Function0<*>,
            unlock: Function3<*, *, *, *>,
            clazz: Array<Flow<*>>
        ) {
            // kotlinx's combine loop: each new tuple of latest values goes to the transform
            // (unlock); the array factory (lock) is kotlinx's own allocation detail.
            @Suppress("UNCHECKED_CAST")
            val transform = unlock as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
            // combineTransform waits until every flow has emitted at least once; from then on each
            // new emission runs the transform with the latest value of every flow, and emitAll
            // forwards whatever it emits to the collector until all flows complete.
            @Suppress("UNCHECKED_CAST")
            (collector as FlowCollector<Any?>).emitAll(
                combineTransform(clazz.toList() as List<Flow<Any?>>) { values -> transform(this, values) })
        }

        /**
         * Reads a Vorbis comment header: an optional seven-byte type-3 header, a little-endian
         * length and UTF-8 vendor string, a little-endian comment count, then length-prefixed
         * UTF-8 comments and an optional framing byte.
         */
        @JvmStatic fun readCommentHeader(data: ParsableByteArray, checkHeaderFirst: Boolean, checkFramingBit: Boolean): VorbisUtil.CommentHeader {
            val start = data.position
            if (checkHeaderFirst) { checkHeader(3, data, false) }
            val vendor = data.readString(data.readLittleEndianUnsignedInt().toInt(), Charsets.UTF_8)
            val length = data.readLittleEndianUnsignedInt()
            // Each comment needs at least its own four-byte length prefix, so a count above
            // bytesLeft/4 cannot fit; with 40 bytes left, at most 10 comments are accepted. This
            // rejects a bogus count before the array is allocated.
            if (length.toLong() > data.bytesLeft() / 4L) {
                throw ParserException.createForMalformedContainer("comment count exceeds available data: $length", null)
            }
            val comments =
                Array(length.toInt()) { data.readString(data.readLittleEndianUnsignedInt().toInt(), Charsets.UTF_8) }
            // Only the lowest bit of the framing byte is checked, and the byte is consumed only
            // when checkFramingBit is true.
            if (checkFramingBit && (data.readUnsignedByte() and 1) == 0) {
                throw ParserException.createForMalformedContainer("framing bit expected to be set", null)
            }
            // The length reported is measured from the starting position, so it includes the seven
            // header bytes when checkHeaderFirst was set.
            return VorbisUtil.CommentHeader(vendor, comments, data.position - start)
        }

        @JvmStatic fun loadEmojiFontProvider(context: Context): FontRequestEmojiCompatConfig? {
            // On API 28 and later the helper reads signing signatures through the newer package
            // API; earlier releases use the legacy one. Both supply the certificates the font
            // request is pinned to.
            val signingHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28() else DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper()
            val packageManager =
                checkNotNull(context.packageManager) { "Package manager required to locate emoji font provider" }
            // Among the providers that answer the emoji font action, the first one belonging to a
            // system app is taken; providers from other apps are skipped, and with none the result
            // is null.
            val providerInfo = run {
                val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
                val resolveInfos = packageManager.queryIntentContentProviders(intent, 0)
                var candidate: ProviderInfo? = null
                for (resolveInfo in resolveInfos) {
                    val info = resolveInfo?.providerInfo ?: continue
                    val app = info.applicationInfo
                    if (app != null && (app.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        candidate = info
                        break
                    }
                }
                candidate
            }
            var fontRequest: FontRequest? = null
            if (providerInfo != null) {
                try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    // All signatures of the provider package go into one certificate set, so a
                    // provider whose signatures later differ from this set fails the font
                    // request's certificate check.
                    val signatures = signingHelper.getSigningSignatures(packageManager, packageName)
                        .map { signature -> signature.toByteArray() }
                        .toList()
                    fontRequest = FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(signatures))
                } catch (ignored: PackageManager.NameNotFoundException) {
                }
            }
            val info: FontRequest? = fontRequest
            return info?.let { request -> FontRequestEmojiCompatConfig(context, request) }
        }

        /**
         * Starts from the base client, so it has the app proxy and the shared retry interceptor,
         * then sets 30-second connect, read and write timeouts.
         */
        @JvmStatic fun createTimeoutClient(): OkHttpClient.Builder {
            val builder = createBaseClient()
            builder.connectTimeout(30, TimeUnit.SECONDS)
            builder.readTimeout(30, TimeUnit.SECONDS)
            builder.writeTimeout(30, TimeUnit.SECONDS)
            // Any exception from the DNS setup is swallowed and the builder is returned anyway.
            runCatching {
                DnsManager.applyDns(builder)
            }
            return builder
        }

        /**
         * Unlike createBaseClient, this client ignores any proxy and connects directly.
         */
        @JvmStatic fun createClient(): OkHttpClient.Builder {
            val builder = OkHttpClient.Builder()
            builder.proxy(Proxy.NO_PROXY)
            val interceptors = builder.interceptors()
            val networkInterceptors = builder.networkInterceptors()
            // retry is added after any earlier copy of it is removed from both lists, so it comes
            // last, once, in each.
            val retry = retryInterceptor
            interceptors.removeAll { it === retry }
            networkInterceptors.removeAll { it === retry }
            // The same instance goes into both lists, so it runs once per call as an application
            // interceptor and again for each network request, including redirects and retries.
            interceptors.add(retry)
            networkInterceptors.add(retry)
            return builder
        }

        @JvmStatic fun createBaseClient(): OkHttpClient.Builder {
            val builder = OkHttpClient.Builder()
            // The app proxy is set before the interceptors are arranged, and every variant built
            // on this builder inherits it.
            ProxyManager.useAppProxy(builder)
            val interceptors = builder.interceptors()
            val networkInterceptors = builder.networkInterceptors()
            val retry = retryInterceptor
            interceptors.removeAll { it === retry }
            networkInterceptors.removeAll { it === retry }
            interceptors.add(retry)
            networkInterceptors.add(retry)
            return builder
        }

        /**
         * Only the HTTP client is set; Retrofit.Builder.build throws unless the caller sets a base
         * URL first.
         */
        @JvmStatic fun createPooledClient(): Retrofit.Builder {
            val dao = Retrofit.Builder()
            dao.client(createBaseClient().build())
            return dao
        }

        @JvmStatic fun createEncryptedPrefs(
            context: Context,
            name: String,
            fallbackName: String
        ): EncryptedPreferences {
            val appContext = context.applicationContext
            val overlay = appContext.getSharedPreferences(name, Context.MODE_PRIVATE)

            // An RSA pair in the Android keystore wraps the AES key; it is created once under a
            // fixed alias and reused on every later call.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            if (!keyStore.containsAlias("lumix_proxy_store_rsa_v1")) {
                val kpg = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore"
                )
                // API 23 and later describe the key with KeyGenParameterSpec, allowing PKCS#1
                // encryption padding; older releases need the deprecated KeyPairGeneratorSpec with
                // a self-signed certificate subject, serial number, validity window and key size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    kpg.initialize(
                        KeyGenParameterSpec.Builder(
                            "lumix_proxy_store_rsa_v1",
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .build()
                    )
                } else {
                    val start = Calendar.getInstance()
                    @Suppress("DEPRECATION")
                    val end = Calendar.getInstance().apply { add(Calendar.YEAR, 30) }
                    kpg.initialize(
                        KeyPairGeneratorSpec.Builder(appContext)
                            .setAlias("lumix_proxy_store_rsa_v1")
                            .setSubject(X500Principal("CN=Lumix Proxy Store"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.time)
                            .setEndDate(end.time)
                            .setKeySize(2048)
                            .build()
                    )
                }
                kpg.generateKeyPair()
            }

            val metaPrefs = appContext.getSharedPreferences("lumix_proxy_store_meta", Context.MODE_PRIVATE)
            val wrapped = metaPrefs.getString("wrapped_aes_key", null)
            // The first call generates 32 random bytes, a 256-bit AES key, and stores it only in
            // RSA-encrypted, Base64 form; later calls unwrap the stored form with the keystore
            // private key.
            val aesKey = if (wrapped == null) {
                val plain = ByteArray(32).also { SecureRandom().nextBytes(it) }
                val entry = KeyStore.getInstance("AndroidKeyStore").let {
                    it.load(null)
                    it.getEntry("lumix_proxy_store_rsa_v1", null)
                } as KeyStore.PrivateKeyEntry
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                    init(Cipher.ENCRYPT_MODE, entry.certificate.publicKey)
                }
                val enc = cipher.doFinal(plain)
                // commit is synchronous, so a failed write throws here before the new key is used
                // to encrypt anything; otherwise data could be written under a key that was never
                // stored.
                if (!metaPrefs.edit().putString(
                        "wrapped_aes_key", Base64.encodeToString(enc, Base64.NO_WRAP)
                    ).commit()) { error("No se pudo proteger la clave del proxy") }
                plain
            } else {
                // Unwrapping depends on the keystore still holding the pair that wrapped the
                // stored value, because the private key never leaves the keystore.
                val entry = KeyStore.getInstance("AndroidKeyStore").let {
                    it.load(null)
                    it.getEntry("lumix_proxy_store_rsa_v1", null)
                } as KeyStore.PrivateKeyEntry
                Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                    init(Cipher.DECRYPT_MODE, entry.privateKey)
                }.doFinal(Base64.decode(wrapped, Base64.NO_WRAP))
            }

            // Encrypted values live in the preferences file called name; the wrapped key lives in
            // the separate meta file.
            val secure = EncryptedPreferences(overlay, SecretKeySpec(aesKey, "AES"))
            // The migration flag is read from the encrypted store itself, so the legacy copy runs
            // until one commit containing the flag succeeds.
            if (!secure.getBoolean("__migration_complete_v1", false)) {
                val legacyPrefs = appContext.getSharedPreferences(fallbackName, Context.MODE_PRIVATE)
                EncryptedEditor(secure).run {
                    // Each legacy value is copied under its own key and type; string sets keep
                    // only their String members, and values of any other type are dropped.
                    for ((key, value) in legacyPrefs.all) {
                        when (value) {
                            is String -> putString(key, value)
                            is Int -> putInt(key, value)
                            is Long -> putLong(key, value)
                            is Float -> putFloat(key, value)
                            is Boolean -> putBoolean(key, value)
                            is Set<*> -> putStringSet(key, value.filterIsInstance<String>().toSet())
                            else -> Unit
                        }
                    }
                    // The flag is written in the same commit as the copied values, so either all
                    // of them and the flag are saved, or none are and the migration reruns next
                    // time.
                    putBoolean("__migration_complete_v1", true)
                    if (!commit()) {
                        error("No se pudo cifrar el almacenamiento del proxy")
                    }
                }
                // The legacy file is cleared only after the encrypted commit succeeded, because a
                // failed commit throws before reaching this line.
                legacyPrefs.edit().clear().commit()
            }
            return secure
        }

        /**
         * Same as createTimeoutClient, but with the current default proxy credentials set on the
         * base builder before the timeouts and DNS setup.
         */
        @JvmStatic fun createProxyClient(): OkHttpClient.Builder {
            val builder = createBaseClient()
            builder.setProxyCredentials(ProxyDefaults.current().username, ProxyDefaults.current().password)
            builder.connectTimeout(30, TimeUnit.SECONDS)
            builder.readTimeout(30, TimeUnit.SECONDS)
            builder.writeTimeout(30, TimeUnit.SECONDS)
            runCatching {
                DnsManager.applyDns(builder)
            }
            return builder
        }

        /**
         * Retrofit variant of the proxied client: base settings plus proxy credentials, without
         * the 30-second timeouts or the DNS setup; the caller still sets the base URL.
         */
        @JvmStatic fun createProxiedPoolClient(): Retrofit.Builder {
            val dao = Retrofit.Builder()
            val builder = createBaseClient()
            builder.setProxyCredentials(ProxyDefaults.current().username, ProxyDefaults.current().password)
            dao.client(builder.build())
            return dao
        }

        /**
         * True when current equals s, or when current is one balanced parenthesized group whose
         * trimmed inside equals s. For "( abc )" and "abc" the closing paren is the last character
         * and the inside trims to "abc", so it is true; "(a)(b)" is false because the group closes
         * at position 3 of 6.
         */
        @JvmStatic fun matchesParenthesized(current: String, s: String): Boolean {
            if (current == s) {
                return true
            }
            if (current.isEmpty()) {
                return false
            }
            var nestingLevel = 0
            var positionInParenthesizedString = 0
            for (character in current) {
                // The post-increment counts characters, so the counter equals the 1-based position
                // of the current character; only the first character is required to be '('.
                if (positionInParenthesizedString++ == 0 && character != '(') {
                    return false
                }
                if (character == '(') {
                    nestingLevel++
                } else if (character == ')') {
                    nestingLevel--
                    if (nestingLevel == 0 && positionInParenthesizedString != current.length) {
                        return false
                    }
                }
            }
            return nestingLevel == 0
                    && current.substring(1, current.length - 1).trim() == s
        }

        /**
         * Returns the attribute id itself, not the resource it points to, when the theme resolves
         * it to a resource; an attribute that is missing or resolves only to an inline value
         * (resourceId 0) gives fallbackAttr.
         */
        @JvmStatic fun resolveAttrOr(context: Context, attr: Int, fallbackAttr: Int): Int {
            val resolved = TypedValue()
            val theme: Resources.Theme = context.theme
            theme.resolveAttribute(attr, resolved, true)
            return if (resolved.resourceId != 0) attr else fallbackAttr
        }

        @JvmStatic fun queryFontFiles(params: Context, request: FontRequest): FontFamilyResult {
            val packageManager = params.packageManager
            val resources: Resources = params.resources
            val providerAuthority = request.providerAuthority

            // The authority must resolve to a provider in exactly the package the request names;
            // either failure throws NameNotFoundException to the caller.
            val providerInfo = packageManager.resolveContentProvider(providerAuthority, 0)
                ?: throw PackageManager.NameNotFoundException("No package found for authority: " + providerAuthority)
            if (!providerInfo.packageName.equals(request.providerPackage)) {
                throw PackageManager.NameNotFoundException("Found content provider " + providerAuthority + ", but package was not " + request.providerPackage)
            }

            @Suppress("DEPRECATION")
            val signatures = packageManager.getPackageInfo(
                providerInfo.packageName, PackageManager.GET_SIGNATURES
            ).signatures
            // Both the provider's signatures and each requested set are sorted with the same
            // comparator, so order does not matter: a provider signed [B, A] matches a request of
            // [A, B].
            val signaturesList = signatures!!.map { it.toByteArray() }.toMutableList()
            val comparator = signatureComparator
            Collections.sort(signaturesList, comparator)
            @Suppress("UNCHECKED_CAST")
            val certificates = request.certificates ?: FontResourcesParserCompat.readCerts(resources, request.certificatesArrayResId)
            var packageMatches = false
            var index = 0
            // Requested sets are tried in order; the first set with the same size and
            // byte-identical members after sorting counts as a match, and later sets are not
            // checked.
            while (index < certificates.size) {
                val requestSignatures = ArrayList(certificates[index])
                Collections.sort(requestSignatures, comparator)
                if (signaturesList.size == requestSignatures.size) {
                    var verified = true
                    var idx = 0
                    while (idx < signaturesList.size) {
                        if (!Arrays.equals(signaturesList[idx], requestSignatures[idx])) {
                            verified = false
                            break
                        }
                        idx++
                    }

                    if (verified) {
                        packageMatches = true
                        break
                    }
                }
                index++
            }

            if (!packageMatches) {
                // No matching certificate set gives status 1 with no fonts, and the provider is
                // never queried.
                return FontFamilyResult(1, null)
            } else {
                val authority = providerInfo.authority
                var frameInfos = mutableListOf<FontInfo>()
                val uri = Uri.Builder().scheme("content").authority(authority).build()
                val fontFileUri = Uri.Builder().scheme("content").authority(authority).appendPath("file").build()
                // A null client skips the query and yields status 0 with an empty font array, as
                // does a query that returns no rows.
                val fontProviderClient2 = params.contentResolver.acquireUnstableContentProviderClient(uri)
                var cursor: Cursor? = null
                try {
                    // The request's query string is passed as a bound selection argument against
                    // the provider's query column.
                    cursor = fontProviderClient2?.query(
                        uri,
                        arrayOf("_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code"),
                        "query = ?",
                        arrayOf(request.query),
                        null
                    )
                    if (cursor != null && cursor.count > 0) {
                        val resultCodeColumnIndex = cursor.getColumnIndex("result_code")
                        frameInfos = mutableListOf()
                        val idColumnIndex = cursor.getColumnIndex("_id")
                        val fileIdColumnIndex = cursor.getColumnIndex("file_id")
                        val ttcIndexColumnIndex = cursor.getColumnIndex("font_ttc_index")
                        val weightColumnIndex = cursor.getColumnIndex("font_weight")
                        val italicColumnIndex = cursor.getColumnIndex("font_italic")
                        while (cursor.moveToNext()) {
                            // Missing columns fall back to fixed defaults: result code 0,
                            // collection index 0, weight 400, not italic; italic is set only when
                            // the column holds exactly 1.
                            val resultCode = if (resultCodeColumnIndex != -1) cursor.getInt(resultCodeColumnIndex) else 0
                            val ttcIndex = if (ttcIndexColumnIndex != -1) cursor.getInt(ttcIndexColumnIndex) else 0
                            val fontUri =
                                if (fileIdColumnIndex == -1) ContentUris.withAppendedId(
                                    uri,
                                    cursor.getLong(idColumnIndex)
                                )
                                else ContentUris.withAppendedId(fontFileUri, cursor.getLong(fileIdColumnIndex))
                            val weight = if (weightColumnIndex != -1) cursor.getInt(weightColumnIndex) else 400
                            val italic = italicColumnIndex != -1 && cursor.getInt(italicColumnIndex) == 1
                            frameInfos.add(FontInfo(fontUri, ttcIndex, weight, italic, resultCode))
                        }
                    }
                } finally {
                    cursor?.close()
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        @Suppress("DEPRECATION")
                        fontProviderClient2?.release()
                    } else fontProviderClient2?.close()
                }
                return FontFamilyResult(
                    0,
                    frameInfos.toTypedArray()
                )
            }
        }

        @JvmStatic fun loadColorOrResource(array: TypedArray, parser: XmlPullParser, theme: Resources.Theme?, string: String, i: Int): ComplexColorCompat {
            // Inline color ints (TypedValue types 28..31) are used as they are; anything else is
            // loaded as a color resource. Failures and absent attributes give color 0. This is
            // androidx.core's own TypedArrayUtils.getNamedComplexColor.
            return TypedArrayUtils.getNamedComplexColor(array, parser, theme, string, i, 0)
        }

        /**
         * The TypedArray is read only when the XML element carries the attribute in the android
         * namespace, so an unset attribute gives null even if a style would supply a value.
         */
        @JvmStatic fun getStringAttr(array: TypedArray, parser: XmlResourceParser, string: String, i: Int): String? {
            return if (hasAndroidAttr(parser, string)) array.getString(i) else null
        }

        @JvmStatic fun hasAndroidAttr(parser: XmlPullParser, string: String): Boolean {
            return parser.getAttributeValue("http://schemas.android.com/apk/res/android", string) != null
        }

        /**
         * Returns an immutable set with exactly one member; null is allowed as that member.
         */
        @JvmStatic fun singletonSet(value: Any?): Set<*> {
            return Collections.singleton(value)
        }

        /**
         * Counts how many right shifts empty the value: 5 goes 5, 2, 1, 0, giving 3. Zero and
         * every negative value return 0 because the loop needs a positive start.
         */
        @JvmStatic fun bitLength(i: Int): Int {
            var bitLength = 0
            var v = i
            while (v > 0) {
                bitLength++
                v = v ushr 1
            }
            return bitLength
        }

        /**
         * Buffers go in list order under keys csd-0, csd-1 and so on, so list position decides
         * which codec-specific data slot each gets. Each element must be a ByteArray, or the cast
         * throws ClassCastException; ByteBuffer.wrap shares the array instead of copying it.
         */
        @JvmStatic fun setCsdBuffers(
            mediaFormat: MediaFormat,
            list: List<*>
        ){
            var index = 0
            while (index < list.size) {
                mediaFormat.setByteBuffer("csd-" + index, ByteBuffer.wrap(list[index] as ByteArray))
                index++
            }
        }

        @JvmStatic fun initImageLoader(context: Context) {
            // Any failure, including in Glide setup, is swallowed, and image loading then keeps
            // whatever loader was registered before.
            runCatching {
                val byteArrayPool = Dispatcher()
                // Allows at most 48 concurrent image requests overall and 12 per host, replacing
                // OkHttp's default dispatcher for this client only.
                byteArrayPool.maxRequests = 48
                byteArrayPool.maxRequestsPerHost = 12

                val builder = createProxyClient()
                builder.dispatcher(byteArrayPool)
                val responseBuffer = ResponseBuffer(8)
                // The response buffer is appended after the interceptors the base builder
                // installed, so it runs after the shared retry interceptor at the application
                // level.
                builder.interceptors().add(responseBuffer)
                val client = builder.build()
                // Glide loads every http(s) image through this client.
                val glideRegistry = Glide.get(context).registry
                glideRegistry.replace(
                    GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client)
                )
            }
        }

        /**
         * Each comment is split at its first '=' only, so "ARTIST=A=B" gives key ARTIST and value
         * "A=B"; entries without '=' are logged and skipped.
         */
        @JvmStatic fun loadVorbisComments(list: List<String>): Metadata? {
            val vorbisComments = mutableListOf<Metadata.Entry>()
            for (i in list.indices) {
                val commentText = list[i]
                val comment = commentText.split("=", limit = 2)
                if (comment.count() != 2) {
                    Log.w("VorbisUtil", "Failed to parse Vorbis comment: $commentText")
                } else if (comment[0] == "METADATA_BLOCK_PICTURE") {
                    // Picture blocks are Base64 text; bad Base64 or a malformed block throws a
                    // RuntimeException, which is logged and drops only that one entry.
                    try {
                        val pictureData = Base64.decode(comment[1], Base64.DEFAULT)
                        vorbisComments.add(PictureFrame.fromPictureBlock(ParsableByteArray(pictureData)))
                    } catch (e: RuntimeException) {
                        Log.w("VorbisUtil", "Failed to parse vorbis picture", e)
                    }
                } else {
                    vorbisComments.add(VorbisComment(comment[0], comment[1]))
                }
            }
            // Returns null instead of an empty Metadata when nothing could be parsed, including
            // for an empty list.
            return if (vorbisComments.isEmpty()) null else Metadata(vorbisComments)
        }

        /** Pages opened in a WebView (Cloudflare challenge, web players): HTTPS without user info. */
        @JvmStatic fun isSafeWebUri(uri: Uri): Boolean = isSecureHttpsUri(uri)

        /**
         * Accepts anything isSecureHttpsUri accepts, plus any URI whose string form LoopbackUrls
         * accepts, whatever its scheme.
         */
        @JvmStatic fun isSafeUri(uri: Uri): Boolean {
            return isSecureHttpsUri(uri) || LoopbackUrls.matches(uri.toString())
        }

        /**
         * Returns normally when the URL may be used and otherwise throws IOException, so callers
         * can put it in front of a network call and let the exception abort it.
         */
        @JvmStatic fun requireSecureUrl(url: String, allowCleartextToTargetHost: Boolean) {
            val parsed = try {
                url.toHttpUrl()
            } catch (e: IllegalArgumentException) {
                null
            }
            if (parsed == null ||
                parsed.username.isNotEmpty() ||
                parsed.password.isNotEmpty() ||
                !parsed.isHttps && !LoopbackUrls.matches(url) &&
                (!allowCleartextToTargetHost || !isAllowedHost(url, false))
            ) {
                throw IOException("Transporte remoto inseguro bloqueado")
            }
        }
    }
}
