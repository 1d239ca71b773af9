/*
 * Bundles many small adapters in one class, and its integer kind only picks the branch in convert;
 * every other interface method behaves the same whatever the kind, or does nothing. The companion
 * holds one shared instance for each kind from 1 to 19. It also holds a lazily built HTTP client
 * that fetchText uses and resetClient discards, plus stateless helpers for Base64, hex and UTF-8
 * byte blocks, bitrate lookup and recursive file sizes. createFromStyle reads styled attributes
 * and hands them to the secondary constructor, which validates the insets. Because fetchText and
 * resetClient share the client field and ProxyManager.secondaryProxy, a reset makes the next fetch
 * rebuild the client with whatever proxy state is current then.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import com.lanrevan.clonex.utils.BlindajeCrypto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.Proxy
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.concurrent.TimeUnit

/**
 * kind is read only by convert; the companion instances cover 1 to 19, and the secondary
 * constructor uses 29, which falls to the default text branch.
 */
class ResourceCoder(private val kind: Int) : FileEncoder, MenuCallback, ByteArrayConverter, ListenerLifecycle, DecoderSelector, InsetsListener, HttpAuthenticator, TimeAdjuster, ResultTranscoder, BodyConverter, DirectionAlgorithm {

    /**
     * Delegates with kind 29 and checks that each side of insets is non-negative, so a negative
     * side fails at construction.
     */
    constructor(
        background: ColorStateList?,
        background2: ColorStateList?,
        text: ColorStateList?,
        strokeWidth: Int,
        shapeAppearance: ShapeModel,
        insets: Rect
    ) : this(29) {
        Checks.checkNonNegative(insets.left)
        Checks.checkNonNegative(insets.top)
        Checks.checkNonNegative(insets.right)
        Checks.checkNonNegative(insets.bottom)
    }

    override fun encode(obj: Any, file: File, options: LoadOptions): Boolean {
        // The cast throws ClassCastException for anything but a ByteBuffer; only an IOException
        // from the write is turned into false.
        val byteBuffer = obj as ByteBuffer
        return try {
            ByteBufferFiles.writeToFile(byteBuffer, file)
            true
        } catch (e: IOException) {
            Log.isLoggable("ByteBufferEncoder", 3)
            false
        }
    }

    override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {

    }

    /**
     * Matches wrapBytes, which turns raw bytes into a ByteBuffer.
     */
    override fun getDataClass(): Class<*> {
        return ByteBuffer::class.java
    }

    override fun addListener(listener: LifecycleHook) {
        // The listener is started as soon as it is registered, and removeListener does nothing, so
        // no listener is kept.
        listener.onStart()
    }

    @Throws(DecoderQueryFailure::class)
    override fun getDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): List<*> {
        // A DecoderQueryFailure from the lookup propagates unchanged, and the list is returned
        // exactly as the lookup produced it.
        val decoderInfos = CodecLookup.decoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        if (Build.VERSION.SDK_INT <= 22) {
            decoderInfos.joinToString(transform = CodecLambdas.decoderName)
        }
        return decoderInfos
    }

    override fun authenticate(
        route: RouteInfo?,
        response: HttpResponse
    ): HttpRequest? {
        // Returns null for every challenge, so no follow-up request is supplied.
        return null
    }

    override fun adjustTime(value: Long): Long {
        return value
    }

    /**
     * Passes the resource through unchanged, null included.
     */
    override fun transcode(resource: ResourceHolder?, options: LoadOptions?): ResourceHolder? {
        return resource
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: InsetsSnapshot,
        padding: PaddingState
    ): InsetsSnapshot {
        // Adds onto the values already in padding rather than replacing them, so padding must hold
        // the base padding for the result to be base plus inset.
        padding.bottom += insets.bottomInset()
        // layoutDirection 1 is View.LAYOUT_DIRECTION_RTL, where the right inset feeds start: with
        // left 10 and right 20, RTL adds 20 to start and 10 to end, while LTR adds 10 and 20.
        val isRtl = view.layoutDirection == 1
        val left = insets.leftInset()
        val right = insets.rightInset()
        padding.start += if (isRtl) right else left
        padding.end += if (isRtl) left else right
        // Relative padding maps start and end to the correct physical side for the view's
        // direction; top is left as it is.
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    override fun wrapBytes(bytes: ByteArray): Any {
        return ByteBuffer.wrap(bytes)
    }

    override fun removeListener(listener: LifecycleHook) {}

    /**
     * Only kind selects the branch, and every branch except 2 needs obj to be an HttpBody or the
     * cast throws.
     */
    override fun convert(obj: Any?): Any? {
        return when (kind) {
            2 -> {
                (obj as RequestPayload)
            }
            // Closes the body without reading it and yields Unit.
            3 -> {
                (obj as HttpBody).close()
                Unit
            }
            // String.toBoolean is true only for "true" in any case, so any other text, empty
            // included, gives false.
            13 -> (obj as HttpBody).text().toBoolean()
            14 -> {
                val q = (obj as HttpBody).text()
                // Exactly one character is required; empty or longer text raises an IOException
                // that reports the actual length.
                if (q.length != 1) {
                    throw IOException("Expected body of length 1 for Character conversion but was " + q.length)
                }
                q[0]
            }
            // toFloat and toLong throw NumberFormatException on text that does not parse; for
            // example, "1.5" fails for kind 16.
            15 -> (obj as HttpBody).text().toFloat()
            16 -> (obj as HttpBody).text().toLong()
            else -> (obj as HttpBody).text()
        }
    }

    /** Returns 1 or 0 for the first strong left-to-right or right-to-left character, 2 if none is found. */
    fun firstStrongDirection(charSequence: CharSequence, count: Int): Int {
        // Reads only the first count characters, so count must not exceed the sequence length.
        for (index in 0 until count) {
            val directionality = Character.getDirectionality(charSequence[index]).toInt()
            when (directionality) {
                // 0, 14 and 15 are left-to-right and its embedding and override; 1, 2, 16 and 17
                // are right-to-left, Arabic, and their embedding and override. Weak and neutral
                // characters are skipped, so "12 a" returns 1 at the letter.
                0, 14, 15 -> return 1
                1, 2, 16, 17 -> return 0
            }
        }
        return 2
    }

    suspend fun collectAppBytes(context: Context): Long {
        val appContext = context.applicationContext
        // The total is computed on the IO dispatcher and the callback then runs on Main, so the
        // value is returned only after the callback has finished.
        val total = withContext(Dispatchers.IO) { totalAppBytes(appContext) }
        withContext(Dispatchers.Main) { onAppBytesCollected(appContext) }
        return total
    }

    @Synchronized
    fun resetClient() {
        // Evicting the cache and nulling the field makes the next fetchText build a fresh client,
        // and clearing secondaryProxy means that client starts without the secondary proxy unless
        // it is set again.
        client?.cache?.evictAll()
        client = null
        ProxyManager.secondaryProxy = null
    }

    /**
     * Each result slot lines up with its input index, and a null definition or one with no tracks
     * leaves that slot null.
     */
    fun createTrackSelections(list: Array<out TrackDefinition?>, bandwidthMeter: BandwidthEstimator): Array<TrackChoice?> {
        val checkpoints = AdaptiveTrackChoice.adaptationCheckpoints(list)
        val selections = arrayOfNulls<TrackChoice>(list.size)
        for (i in list.indices) {
            val definition = list[i] ?: continue
            val tracks = definition.tracks
            if (tracks.size != 0) {
                val selection: BaseTrackChoice
                // A single track is fixed; two or more get an adaptive choice fed by the bandwidth
                // estimate and the checkpoint list computed for the same index.
                if (tracks.size == 1) {
                    selection = FixedTrackChoice(
                        definition.group, intArrayOf(tracks[0])
                    )
                } else {
                    selection = AdaptiveTrackChoice(
                        definition.group, tracks, definition.type, bandwidthMeter, 10000, 25000L, 25000L,
                        1279, 719, 0.7f, 0.75f,
                        checkpoints[i] as CheckpointList, TimeSource.DEFAULT
                    )
                }
                selections[i] = selection
            }
        }
        return selections
    }

    override fun onOpenSubMenu(menu: MenuModel?): Boolean {
        return false
    }

    fun handleUncaughtThrowable(th: Throwable?) {
        Log.isLoggable("GlideExecutor", 6)
    }

    companion object {

        /**
         * One shared instance per kind; kind7 also serves as the lock that guards building the
         * shared client.
         */
        @JvmField
        val kind1 = ResourceCoder(1)

        @JvmField
        val kind2 = ResourceCoder(2)

        @JvmField
        val kind3 = ResourceCoder(3)

        @JvmField
        val kind4 = ResourceCoder(4)

        @JvmField
        val kind5 = ResourceCoder(5)

        @JvmField
        val kind6 = ResourceCoder(6)

        @JvmField
        val kind7 = ResourceCoder(7)

        @JvmField
        val kind8 = ResourceCoder(8)

        @JvmField
        val kind9 = ResourceCoder(9)

        @JvmField
        val kind10 = ResourceCoder(10)

        @JvmField
        val kind11 = ResourceCoder(11)

        @JvmField
        val kind12 = ResourceCoder(12)

        @JvmField
        val kind13 = ResourceCoder(13)

        @JvmField
        val kind14 = ResourceCoder(14)

        @JvmField
        val kind15 = ResourceCoder(15)

        @JvmField
        val kind16 = ResourceCoder(16)

        @JvmField
        val kind17 = ResourceCoder(17)

        @JvmField
        val kind18 = ResourceCoder(18)

        @JvmField
        val kind19 = ResourceCoder(19)

        /**
         * Volatile, so the unlocked first read in fetchText sees a client that another thread has
         * fully published.
         */
        @Volatile
        @JvmField
        var client: HttpClient? = null

        /** Runs the request with the shared client, built once, and returns the non-blank body. */
        @JvmStatic
        @Throws(IOException::class)
        fun fetchText(request: HttpRequest, displayUrl: String): String {
            // Double-checked: once a client exists the fast path skips the lock, and the second
            // check inside the lock keeps two threads from each building one.
            val httpClient = client ?: synchronized(kind7) {
                client ?: run {
                    val builder = ClientBuilder().apply {
                        // Starts with no proxy and no proxy authentication; both are replaced only
                        // when a secondary proxy is set and passes the "US" country check.
                        this.proxy(Proxy.NO_PROXY)
                        this.proxyAuthenticator(HttpAuthenticator.NONE)
                        // Interceptors run in the order added: the generic ones, then the browser
                        // ones, then the shared header interceptor, with ClientInterceptor(4) last
                        // on the application chain.
                        this.interceptors.add(Interceptors.application)
                        this.networkInterceptors.add(Interceptors.network)
                        val sharedInterceptor = MediaHelpers.headerInterceptor
                        this.interceptors.addAll(BrowserInterceptors.application)
                        this.networkInterceptors.addAll(BrowserInterceptors.network)
                        this.interceptors.add(sharedInterceptor)
                        this.networkInterceptors.add(sharedInterceptor)
                        ProxyManager.secondaryProxy?.takeIf {
                            BlindajeCrypto.matchesCountry(it.countryCode, it.countryToken, "US")
                        }?.let { geo ->
                            this.proxy(geo.toProxy())
                            this.proxyAuthenticator(ProxyCredentialAuthenticator(geo, 1))
                        }
                        // A connect may take 10 s and a read 18 s, but the whole call is capped at
                        // 24 s.
                        this.connectTimeout(10L, TimeUnit.SECONDS)
                        this.readTimeout(18L, TimeUnit.SECONDS)
                        this.callTimeout(24L, TimeUnit.SECONDS)
                        // Redirects are not followed, so a 3xx response comes back to the checks
                        // below as it is.
                        this.followRedirects = false
                        this.followSslRedirects = false
                        this.interceptors.add(ClientInterceptor(4))
                    }
                    // The field is assigned only after the client is fully built, and still inside
                    // the lock.
                    HttpClient(builder).also { client = it }
                }
            }
            // use closes the response even when a check below throws; the body is read before the
            // status check, and a missing body counts as empty.
            httpClient.newCall(request).execute().use { resp ->
                val body = resp.body?.text() ?: ""
                // A failed status throws with its code even when a body came back, and a
                // successful but blank body, such as only spaces, also throws.
                if (!resp.isSuccessful()) throw HttpStatusException(resp.code, "No se pudo cargar el contenido ($displayUrl, HTTP ${resp.code})")
                if (body.isBlank()) throw java.io.IOException("El servicio respondió sin contenido ($displayUrl)")
                return body
            }
        }

        @JvmStatic
        fun createFromStyle(context: Context, styleResId: Int): ResourceCoder {
            // A zero style id fails here, before any attribute is read.
            Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val obtainStyledAttributes = context.obtainStyledAttributes(styleResId, StyleableAttrs.calendarItem)
            // Rect takes left, top, right and bottom, so attribute indices 0, 2, 1 and 3 feed it
            // in that order; a missing dimension gives 0.
            val insetLeft =
                obtainStyledAttributes.getDimensionPixelOffset(0, 0)
            val insetTop =
                obtainStyledAttributes.getDimensionPixelOffset(2, 0)
            val insetRight =
                obtainStyledAttributes.getDimensionPixelOffset(1, 0)
            val insetBottom =
                obtainStyledAttributes.getDimensionPixelOffset(3, 0)
            val insets = Rect(insetLeft, insetTop, insetRight, insetBottom)
            val backgorund = ListOps.colorStateList(context, obtainStyledAttributes, 4)
            val background2 = ListOps.colorStateList(context, obtainStyledAttributes, 9)
            val text = ListOps.colorStateList(context, obtainStyledAttributes, 7)
            val strokeW = obtainStyledAttributes.getDimensionPixelSize(8, 0)
            val shapeAppearance = ShapeModel.builder(
                context,
                obtainStyledAttributes.getResourceId(5, 0),
                obtainStyledAttributes.getResourceId(6, 0),
                CornerSizeSpec(0)
            ).build()
            // Recycled only after the last read, and the typed array must not be touched
            // afterwards.
            obtainStyledAttributes.recycle()
            return ResourceCoder(
                backgorund,
                background2,
                text,
                strokeW,
                shapeAppearance,
                insets
            )
        }

        /** Decodes standard or URL-safe Base64; returns null on an invalid character or length. */
        @JvmStatic
        fun decodeBase64(str: String): ByteBlock? {
            var decodeTableId: Int
            var length = str.length
            // Trailing padding and whitespace are trimmed first, so "TWE=" is decoded over its
            // first 3 characters.
            while (length > 0 && ((str[length - 1] == '=') || str[length - 1] == '\n' || str[length - 1] == '\r' || str[length - 1] == ' ' || str[length - 1] == '\t')) {
                length--
            }
            // Upper bound of 6 bits for each counted character; embedded whitespace makes it
            // larger than needed, and the excess is trimmed at the end.
            val bArr = ByteArray((length * 6L / 8L).toInt())
            var i = 0
            var i2 = 0
            var i3 = 0
            var i4 = 0
            while (i < length) {
                val charAt = str[i].code
                // Maps A–Z to 0–25, a–z to 26–51, 0–9 to 52–61, + or - to 62 and / or _ to 63, so
                // both alphabets decode; inner whitespace is skipped and any other character
                // returns null.
                if (charAt >= 65 && charAt < 91) {
                    decodeTableId = charAt - 65
                } else if (charAt < 97 || charAt >= 123) {
                    if (charAt < 48 || charAt >= 58) {
                        if (charAt == 43 || charAt == 45) {
                            decodeTableId = 62
                        } else if (charAt == 47 || charAt == 95) {
                            decodeTableId = 63
                        } else if (charAt == 10 || charAt == 13 || charAt == 32 || charAt == 9) {
                            i++
                            continue
                        } else {
                            return null
                        }
                    } else {
                        decodeTableId = charAt - 48 + 52
                    }
                } else {
                    decodeTableId = charAt - 97 + 26
                }
                // Sextets accumulate without a reset; older bits overflow the Int harmlessly,
                // because toByte keeps only the low bits of each shifted value.
                i3 = (i3 shl 6) or decodeTableId
                i2++
                if (i2 % 4 == 0) {
                    bArr[i4] = (i3 shr 16).toByte()
                    bArr[i4 + 1] = (i3 shr 8).toByte()
                    bArr[i4 + 2] = i3.toByte()
                    i4 += 3
                }
                i++
            }
            // Leftover sextets: one cannot form a byte and gives null, two give one byte and three
            // give two. For "TWE", T=19, W=22 and E=4 make 79236; shifting left by 6 gives
            // 5071104, whose bytes 77 and 97 spell "Ma".
            val i5 = i2 % 4
            if (i5 != 1) {
                if (i5 == 2) {
                    bArr[i4] = (((i3 shl 12) shr 16).toByte())
                    i4++
                } else if (i5 == 3) {
                    val i6 = i3 shl 6
                    bArr[i4] = (i6 shr 16).toByte()
                    bArr[i4 + 1] = (i6 shr 8).toByte()
                    i4 += 2
                }
                // The array is returned without a copy only when the size estimate was exact.
                if (i4 == bArr.size) {
                    return ByteBlock(
                        bArr
                    )
                }
                return ByteBlock(Arrays.copyOf(bArr, i4))
            }
            return null
        }

        @JvmStatic
        fun decodeHex(body: String): ByteBlock {
            // An odd length cannot pair into bytes and is rejected; each pair combines the first
            // digit's value shifted left by 4 with the second digit's value.
            if (body.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $body")
            }
            val result =
                ByteArray(body.length / 2)
            for (i in result.indices) {
                val d = (ListOps.hexValue(body[i * 2]) shl 4) + ListOps.hexValue(body[i * 2 + 1])
                result[i] = d.toByte()
            }
            return ByteBlock(
                result
            )
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteBlock {
            val block = ByteBlock(s.toByteArray(Charsets.UTF_8))
            // Stores the source string on the block together with its UTF-8 bytes.
            block.utf8 = s
            return block
        }

        @JvmStatic
        fun getBitrate(i: Int): Int {
            // Only the listed codes have a value, with 6 and 18 sharing one; any other input, such
            // as 13 or 19, throws IllegalArgumentException.
            return when (i) {
                5 -> 80000
                6, 18 -> 768000
                7 -> 192000
                8 -> 2250000
                9 -> 40000
                10 -> 100000
                11 -> 16000
                12 -> 7000
                14 -> 3062500
                15 -> 8000
                16 -> 256000
                17 -> 336000
                20 -> 63750
                else -> throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun fromBytes(bArr: ByteArray): ByteBlock {
             ByteChecks.checkOffsetAndCount(
                bArr.size.toLong(),
                0,
                bArr.size.toLong()
            )
             // copyOfRange makes a new array, so later changes to bArr do not reach the block.
             return ByteBlock(bArr.copyOfRange(0, bArr.size))

        }

        /** Returns the size of file or directory. */
        @JvmStatic
        fun directorySize(file: File): Long {
            // Recurses into each child; a null listing, as for a missing path, counts as 0, and
            // any Throwable, including StackOverflowError from very deep nesting, makes that
            // subtree count as 0.
            return try {
                if (file.isFile) file.length()
                else (file.listFiles()?.sumOf { directorySize(it) }) ?: 0L
            } catch (_: Throwable) {
                0L
            }
        }
    }
}
