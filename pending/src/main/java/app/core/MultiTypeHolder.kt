/*
 * Packs many unrelated roles into one class: the integer kind, fixed at construction, selects the
 * role, and the untyped slots primary, secondary and tertiary hold that role's state. Each
 * constructor fills the slots for one kind, and methods cast the slots to the types their own
 * constructor stored, throwing ClassCastException on an instance of another kind. The MediaCodec
 * methods need the codec constructor, the timeline methods the cue-list constructor, and the
 * TypedArray readers the companion's obtainStyledAttributes. writeSample needs configure to have
 * run first on a MIME-type instance.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Surface
import android.widget.FrameLayout
import androidx.navigation.NavArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.StringReader
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * Holder whose behaviour depends on [kind]; [primary], [secondary] and [tertiary]
 * keep the values that each kind works with.
 */
class MultiTypeHolder : HolderInterface, BufferPort, CodecWrapper, SubtitleTimeline {
    val kind: Int

    var primary: Any? = null

    var secondary: Any? = null

    var tertiary: Any? = null

    /**
     * Most other constructors delegate here with their own kind, so the setup below runs only for
     * kind 3. Other kinds leave every slot null until the delegating constructor fills it.
     */
    public constructor(kind: Int) {
        this.kind = kind
        if (kind == 3) {
            val id = UUID.randomUUID().toString()
            primary = ResourceCoder.of(id)
            secondary = DefaultStore.INITIAL
            tertiary = ArrayList<Any?>()
        }
    }

    /**
     * The companion uses this for kind 9, with a Context in primary and a TypedArray in secondary;
     * tertiary stays null.
     */
    public constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Kind 6: tertiary holds the parser's default settings and secondary an empty ArrayBuilder.
     */
    public constructor(parser: XmlParser) : this(6) {
        primary = parser
        tertiary = parser.defaultSettings()
        secondary = ArrayBuilder()
    }

    public constructor(store: ViewModelStore, factory: ViewModelFactory, extras: CreationExtras) : this(12) {
        this.primary = store
        this.secondary = factory
        this.tertiary = extras
    }

    /**
     * Kind 13 timeline. The list is copied before wrapping, so later edits to the caller's list
     * don't reach it. secondary interleaves each cue's start and end, and tertiary is a sorted
     * copy. Example: cues (0, 1000) and (500, 2000) give [0, 1000, 500, 2000] and [0, 500, 1000,
     * 2000].
     */
    public constructor(cueHolders: ArrayList<CueHolder>) : this(13) {
        this.primary = Collections.unmodifiableList<CueHolder>(ArrayList<CueHolder>(cueHolders))
        this.secondary = LongArray(cueHolders.size * 2)
        for (i in cueHolders.indices) {
            val cue = cueHolders[i]
            (secondary as LongArray)[i * 2] = cue.startTimeUs
            (secondary as LongArray)[i * 2 + 1] = cue.endTimeUs
        }
        this.tertiary = (secondary as LongArray).copyOf()
        (tertiary as LongArray).sort()
    }

    /**
     * Kind 7: only the sample MIME type is set, and writeSample later derives new formats from
     * this one.
     */
    public constructor(mimeType: String) : this(7) {
        val builder = FormatBuilder()
        builder.sampleMimeType = mimeType

        primary = Format(builder)
    }

    /**
     * Kind 5: the data URI, action and MIME type may each be null; toString prints only the ones
     * that are not.
     */
    public constructor(intent: Intent) : this(5) {
        val data = intent.data
        val action = intent.action
        val type = intent.type
        this.primary = data
        this.secondary = action
        this.tertiary = type
    }

    /**
     * Kind 0: primary holds Api34Helper from API 34, BackCallbackHelper on 33, and null below
     * that.
     */
    public constructor(behavior: BottomSheetBehavior<*>, container: FrameLayout) : this(0) {
        val sdk = Build.VERSION.SDK_INT
        primary = if (sdk >= 34) Api34Helper() else if (sdk >= 33) BackCallbackHelper() else null
        secondary = behavior
        tertiary = container
    }

    public constructor(onChanged: Runnable) : this(2) {
        secondary = CopyOnWriteArrayList<Any?>()
        tertiary = HashMap<Any?, Any?>()
        primary = onChanged
    }

    public constructor(context: Context, locationManager: LocationManager) : this(11) {
        tertiary = TwilightState()
        primary = context
        secondary = locationManager
    }

    /**
     * Kind 10: a null list becomes an empty list. A non-null list is wrapped read-only, not
     * copied, so changes made through the caller's reference still show.
     */
    public constructor(code: Int, name: String?, list: ArrayList<*>?, bytes: ByteArray?) : this(10) {
        primary = name
        secondary = if (list == null) Collections.emptyList<Any?>() else Collections.unmodifiableList(list)
        tertiary = bytes
    }

    /**
     * Kind 8. Below 21 on GaplessConstants.sdkInt, both buffer arrays are fetched once here for
     * getInputBuffer2 and getOutputBuffer2. From 21 on, those slots stay null and buffers are
     * fetched per index.
     */
    public constructor(codec: MediaCodec) : this(8) {
        primary = codec
        if (GaplessConstants.sdkInt < 21) {
            secondary = codec.inputBuffers
            tertiary = codec.outputBuffers
        }
    }

    /**
     * Kind 9: call this after the last read, since a recycled TypedArray must not be used again.
     */
    fun recycle() {
        (secondary as TypedArray).recycle()
    }

    /**
     * Start and end times are counted separately, so n cues give 2n events.
     */
    override fun getEventTimeCount(): Int = (tertiary as LongArray).size

    /**
     * Drops the cached buffer arrays, then releases the codec; any later codec call on this holder
     * fails.
     */
    override fun start(): Unit {
        secondary = null
        this.tertiary = null
        (primary as MediaCodec).release()
    }

    /**
     * The sample time is read under the adjuster's lock: the last sample plus the offset once a
     * sample has been seen, otherwise the first sample timestamp. The sample is written only when
     * both that time and the offset are set; otherwise it is dropped.
     */
    override fun writeSample(data: ByteBuffer2): Unit {
        MediaUtils.checkStateNotNull(secondary as TimestampAdjuster?)
        val timestampAdjuster = secondary as TimestampAdjuster
        // -9223372036854775807L marks an unset time.
        val sampleTimeUs = synchronized(timestampAdjuster) { val lastSampleTimeUs: Long = timestampAdjuster.lastSample; if (lastSampleTimeUs != -9223372036854775807L) lastSampleTimeUs + timestampAdjuster.timestampOffset else timestampAdjuster.getFirstSampleTimestamp() }
        val subtitleTimeUs = (secondary as TimestampAdjuster).getTimestampOffset()
        if (sampleTimeUs != -9223372036854775807L && subtitleTimeUs != -9223372036854775807L) {
            val oldFormat = primary as Format
            // A changed offset yields a new stored format, which is sent to the output before the
            // data. Example: an offset of 90000 against a stored 0 rebuilds the format once, and
            // later samples with 90000 skip this branch.
            if (subtitleTimeUs != oldFormat.subsampleOffsetUs) {
                val builder = oldFormat.buildUpon()
                builder.subsampleOffsetUs = subtitleTimeUs
                val newFormat = Format(builder)
                primary = newFormat
                (tertiary as TrackOutput).format(newFormat)
            }
            // The whole buffer goes out as one sample with flags 1 and no crypto data.
            val sampleSize = data.size()
            (tertiary as TrackOutput).writeData(sampleSize, data)
            (tertiary as TrackOutput).sampleMetadata(sampleTimeUs, 1, sampleSize, 0, null)
        }
    }

    /**
     * Ids are generated and committed before trackId is read. The MIME-type format is sent to the
     * new track at once.
     */
    override fun configure(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator): Unit {
        secondary = timestampAdjuster
        idGenerator.generateIds()
        idGenerator.commit()
        val output = extractorOutput.track(idGenerator.trackId, 5)
        tertiary = output
        output.format(primary as Format)
    }

    /**
     * Polls without waiting, and loops until the codec returns something other than -3, so callers
     * never see -3.
     */
    public override fun dequeueOutputBuffer(info: MediaCodec.BufferInfo): Int {
        var outIndex: Int
        while (true) {
            val codec = primary as MediaCodec
            outIndex = codec.dequeueOutputBuffer(info, 0)
            if (outIndex != -3) break
            // The output buffers will have changed. Get the new output buffers.
            if (GaplessConstants.sdkInt < 21) {
                this.tertiary = codec.outputBuffers
            }
        }

        return outIndex
    }

    /**
     * A result at or past the end of the sorted times means no event qualifies, and -1 is returned
     * instead.
     */
    override fun getIndexForTimeUs(positionUs: Long): Int {
        val cueTimesUs = tertiary as LongArray
        val index: Int = GaplessConstants.binarySearchCeil(cueTimesUs, positionUs, false)
        return if (index < cueTimesUs.size) index else -1
    }

    override fun releaseOutputBuffer2(index: Int, render: Boolean) {
        (primary as MediaCodec).releaseOutputBuffer(index, render)
    }

    public override fun flush(): Unit = (primary as MediaCodec).flush()

    override fun setVideoScalingMode2(mode: Int) {
        (primary as MediaCodec).setVideoScalingMode(mode)
    }

    // Navigation arguments are created once through the static fromBundle method and then cached.
    override val value: Any
        get() {
            // Primary holds the NavArgs class and secondary a Producer of the bundle. The
            // reflected fromBundle method is cached per class in the shared ClassConstants.helper
            // map, so each class is looked up once across all holders. It is invoked with a null
            // receiver, as a static method.
            var argsInstance = tertiary as NavArgs?
            if (argsInstance == null) {
                val argMap = (secondary as Producer).produce() as Bundle
                val methods = ClassConstants.helper
                val navArgsClass = primary as KClass<*>
                var method: Method? = methods.get(navArgsClass)
                if (method == null) {
                    method = navArgsClass.java.getMethod("fromBundle", *ClassConstants.signature)
                    methods.put(navArgsClass, method)
                }

                argsInstance = method!!.invoke(null, argMap) as NavArgs
                this.tertiary = argsInstance
            }
            return argsInstance
        }

    /**
     * Valid indexes run from 0 to the event count minus one; with four times, 3 is the last.
     */
    override fun getTimeUsForIndex(index: Int): Long {
        MediaUtils.checkArgument(index >= 0)
        val cueTimesUs = tertiary as LongArray
        MediaUtils.checkArgument(index < cueTimesUs.size)
        return cueTimesUs[index]
    }

    override fun getOutputFormat2(): MediaFormat = (primary as MediaCodec).outputFormat

    override fun queueSecureInputBuffer2(index: Int, renderParams: RenderParams, presentationTimeUs: Long) {
        val info = renderParams.cryptoInfo
        (primary as MediaCodec).queueSecureInputBuffer(index, 0, info, presentationTimeUs, 0 /* flags */)
    }

    override fun getInputBuffer2(index: Int): ByteBuffer? {
        if (GaplessConstants.sdkInt >= 21) {
            return (primary as MediaCodec).getInputBuffer(index)
        } else {
            return (secondary as Array<ByteBuffer>)[index]
        }
    }

    override fun setOutputSurface2(surface: Surface) {
        (primary as MediaCodec).setOutputSurface(surface)
    }

    override fun setParameters2(params: Bundle) {
        (primary as MediaCodec).setParameters(params)
    }

    override fun getOutputBuffer2(index: Int): ByteBuffer? {
        if (GaplessConstants.sdkInt >= 21) {
            return (primary as MediaCodec).getOutputBuffer(index)
        } else {
            return (tertiary as Array<ByteBuffer>)[index]
        }
    }

    override fun releaseOutputBuffer2(index: Int, presentationTimeUs: Long) {
        (primary as MediaCodec).releaseOutputBuffer(index, presentationTimeUs)
    }

    override fun dequeueInputBuffer2(): Int = (primary as MediaCodec).dequeueInputBuffer(0)

    /**
     * Callbacks arrive on the given handler, through an adapter that also holds this holder.
     */
    override fun setOnFrameRenderedListener2(listener: FrameRenderedListener, handler: Handler) {
        (primary as MediaCodec).setOnFrameRenderedListener(FrameRenderAdapter(this, listener, 1), handler)
    }

    override fun queueInputBuffer2(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (primary as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * A non-zero resource id is resolved with the stored Context first. An id of 0, or a null
     * result, falls back to the TypedArray's own value, which may itself be null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val attributes = secondary as TypedArray
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                val list = ColorResources.getColorStateList(primary as Context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return attributes.getColorStateList(index)
    }

    /**
     * A cue is active when start <= timeUs < end, so it is gone at its end time. Positioned active
     * cues come first in list order, followed by the unpositioned ones sorted with
     * SortComparator(19).
     */
    override fun getCues(timeUs: Long): List<SubtitleCue> {
        val cues = ArrayList<SubtitleCue>()
        val unpositioned = ArrayList<CueHolder>()
        var index = 0
        while (true) {
            val cueHolders = primary as List<CueHolder>
            if (index >= cueHolders.size) {
                break
            }
            val startIndex = index * 2
            val times = secondary as LongArray
            if (times[startIndex] <= timeUs && timeUs < times[startIndex + 1]) {
                val holder = cueHolders[index]
                val cue = holder.cue
                // Cues without a line position are placed after sorting.
                if (cue.line == -3.4028235E38f) {
                    unpositioned.add(holder)
                } else {
                    cues.add(cue)
                }
            }
            index++
        }
        Collections.sort(unpositioned, SortComparator(19))
        for (i in unpositioned.indices) {
            val builder = unpositioned[i].cue.buildUpon()
            // Unpositioned cues get lines -1, -2, -3 and so on, in sorted order.
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1
            cues.add(builder.build())
        }
        return cues
    }

    /**
     * Only kind 5 has its own text; every other kind uses Any.toString.
     */
    override fun toString(): String {
        when (kind) {
            5 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                val uri = primary as Uri?
                if (uri != null) {
                    builder.append(" uri=")
                    builder.append(uri.toString())
                }
                val action = secondary as String?
                if (action != null) {
                    builder.append(" action=")
                    builder.append(action)
                }
                val mimeType = tertiary as String?
                if (mimeType != null) {
                    builder.append(" mimetype=")
                    builder.append(mimeType)
                }
                return builder.append(" }").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * A non-zero resource id returns DrawableResources' result directly, even when that result is
     * null.
     */
    fun getDrawable(index: Int): Drawable? {
        val attributes = secondary as TypedArray
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                return DrawableResources.getDrawable(primary as Context, resourceId)
            }
        }
        return attributes.getDrawable(index)
    }

    /**
     * There is no TypedArray fallback: an absent attribute or an id of 0 gives null. The lookup
     * holds the DrawableManager lock.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        if ((secondary as TypedArray).hasValue(index)) {
            val resourceId = (secondary as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = primary as Context
                return synchronized(manager) {
                    manager.resourceManager.getDrawable(context, resourceId, true)
                }
            }
        }
        return null
    }

    /**
     * Returns null for an id of 0 or a restricted Context. A single TypedValue is created on the
     * first call and reused through tertiary after that.
     */
    fun getFont(index: Int, style: Int, callback: FontCallback?): Typeface? {
        val resourceId = (secondary as TypedArray).getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        }
        if (tertiary as TypedValue? == null) {
            tertiary = TypedValue()
        }
        val typedValue = tertiary as TypedValue
        val context = primary as Context
        return if (!context.isRestricted) FontResources.loadFont(context, resourceId, typedValue, style, callback, true, false) else null
    }

    /**
     * A stored model of the requested class is reused, and a RequeryFactory is notified. Otherwise
     * the key is added to a copy of the extras, and creation tries the KClass overload, then Class
     * with extras, then Class alone, moving on only on AbstractMethodError.
     */
    fun getViewModel(modelClass: KClass<*>, key: String): ViewModel {
        val store = primary as ViewModelStore
        val map = store.map
        val viewModel = map[key]
        val factory = secondary as ViewModelFactory
        if (modelClass.isInstance(viewModel)) {
            if (factory is RequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            return viewModel as ViewModel
        }
        val extras = MutableCreationExtras(tertiary as CreationExtras)
        extras.map[ExtrasKey.VIEW_MODEL_KEY] = key
        val created = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e1: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        // Any earlier model under the key, such as one of another class, is replaced and cleared.
        val previous = map.put(key, created)
        previous?.clear()
        return created
    }

    companion object {
        @JvmField
        var instance: MultiTypeHolder? = null

        /**
         * The returned kind-9 holder must be released with recycle after reading.
         */
        @JvmStatic
        fun obtainStyledAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int): MultiTypeHolder {
            return MultiTypeHolder(context, 9, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes))
        }

        @JvmStatic
        fun parse(html: String, baseUri: String): ParsedDocument {
            val treeBuilder: XmlParser = HtmlParser()
            return treeBuilder.parse(StringReader(html), baseUri, MultiTypeHolder(treeBuilder))
        }
    }
}
