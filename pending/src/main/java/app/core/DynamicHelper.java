/*
 * A multi-purpose helper whose behaviour is set by the constructor used: each constructor records
 * a numeric type and fills two untyped slots, primary and secondary, and each method casts those
 * slots to the collaborators it needs. Many interface methods forward to the object in primary,
 * sometimes after changing arguments or results, such as adding clear-key scheme data to formats,
 * filtering parse results by a key list, or handing results to an executor. The logging methods
 * build events that carry the LogSink from primary and place them on the Queue held in secondary.
 * Other methods cover list diffing, codec creation, event-message serialization, extension
 * loading, progress-bar and emoji EditText styling, constraint XML parsing and a reference-counted
 * lock map. A method only works on an instance whose slots hold the types it casts to; on any
 * other instance the casts throw ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.SparseArray;
import android.util.Xml;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import com.lanrevan.clonex.R;

import j$.time.Instant;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class DynamicHelper implements EventListener2, ActionModeCallback, ExtractorProvider, FrameSink,
        ProtectedSessionManager, ResultConverter, ErrorCallback, ContextProvider, KeyFilter, CodecCapabilityInfo,
        ChainedProvider, ContentParser
{

    /**
     * The order of this array fixes the indexes read in applyAttributes: index 0 is the
     * indeterminate drawable and index 1 is the progress drawable.
     */
    public static final int[] progressAttrs = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    /**
     * Set by every constructor; applyAttributes is the only method here that reads it, choosing
     * the progress-bar branch for 0 and the EditText branch for any other value.
     */
    public int type;

    /**
     * Holds whatever the chosen constructor stored; methods cast it without checking, so its
     * meaning differs from one instance to the next.
     */
    public Object primary;

    /**
     * Second slot with the same rules as primary; some methods also replace it while running
     * (applySpan fills primary lazily, failAll sets this to null, toProgressDrawable stores the
     * first tile bitmap here).
     */
    public Object secondary;

    /**
     * Leaves both slots null, which suits uses that fill them on demand, such as applySpan
     * creating its span wrapper on the first call.
     */
    public DynamicHelper(char unused, int type) {
        this.type = type;
    }

    /**
     * The listener carries the target size and options into the decode; a still image decodes to a
     * drawable that is not an AnimatedImageDrawable, so it is rejected with an IOException instead
     * of being returned with the wrong type.
     */
    public static AnimatedResult decodeAnimatedImage(final ImageDecoder.Source source, final int width, final int height, final OptionsKey optionsKey) throws IOException {
        final Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new DecodeOptionsListener(width, height, optionsKey));
        if (!(decodeDrawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable);
        }
        return new AnimatedResult(0, (AnimatedImageDrawable) decodeDrawable);
    }

    @Override
    public void traceFormat(String message, Object... args) {
        // The message is dropped; only the arguments are enqueued, after a trailing Throwable is
        // removed.
        this.enqueueStrippingThrowable(args);
    }

    @Override
    public SessionResult getResultState(RequestContext sourceKey, RepresentationInfo requestedFormat) {
        // The format may first gain a clear-key protection entry from addCencSchemeData, so the
        // wrapped manager sees that scheme when the format only listed other schemes.
        return ((ProtectedSessionManager) this.primary).getResultState(sourceKey, this.addCencSchemeData(requestedFormat));
    }

    @Override
    public void traceValue(Object value, String message) {
        // Only the value goes into the event; the message text is not recorded.
        this.enqueue(new Object[]{ value });
    }

    @Override
    public Object readFirstLine(Uri mediaIds, SourceStream dataSpec) throws ParseFailure {
        // The key list in secondary narrows the parsed result through copyWith; a null or empty
        // list returns the result exactly as parsed.
        final FilterableResult result = (FilterableResult) ((ContentParser) this.primary).readFirstLine(mediaIds, dataSpec);
        final List keys = (List) this.secondary;
        return keys != null && !keys.isEmpty() ? (FilterableResult) result.copyWith(keys) : result;
    }

    /**
     * The result is not delivered on the calling thread: it is wrapped with the callback from
     * primary and code 1 and run on the executor of the TaskExecutor in secondary. onFailure uses
     * code 2 on the same path.
     */
    @Override
    public void onSuccess(CallSource source, CallResult result) {
        ((TaskExecutor) this.secondary).executor.execute(new DispatchTask2(this, (ErrorCallback) this.primary, result, 1));
    }

    @Override
    public void traceFailure(String message, Exception exception) {
        // An event with null arguments is queued; neither the message nor the exception is kept.
        this.enqueue(null);
    }

    @Override
    public Type getType() {
        // Returns primary as a reflection Type, so primary must hold one on instances that use
        // this.
        return (Type) this.primary;
    }

    @Override
    public DataChannel createSource() {
        // The inner channel comes from the provider in secondary first and is then wrapped with
        // the context in primary, which the two-argument Context constructor sets to the
        // application context.
        final DataChannel channel = ((ContextProvider) this.secondary).createSource();
        final Context context = (Context) this.primary;
        return new ContextDataChannel(context, channel);
    }

    @Override
    public void debugFailure(String message, Exception exception) {
        this.enqueue(null);
    }

    @Override
    public ContentParser duplicateFor(MainPlaylist playlist, MediaPlaylistInfo previous) {
        // The copy is built as a new type-29 helper around the duplicated parser and keeps the
        // same key list, so the copy filters results just like the original.
        return new DynamicHelper(((ChainedProvider) this.primary).duplicateFor(playlist, previous), 29, (List) this.secondary);
    }

    @Override
    public boolean writeToFile(final Object o, final File file, final OptionsKey options) {
        // The resource must hold a BitmapDrawable; its bitmap is paired with the recycler in
        // primary before the encoder in secondary writes it.
        final ResourceHandle resource = (ResourceHandle) o;
        final BitmapHolder bitmapHolder = new BitmapHolder(((BitmapDrawable) resource.get()).getBitmap(), (BitmapRecycler) this.primary);
        return ((FrameSink) this.secondary).writeToFile(bitmapHolder, file, options);
    }

    @Override
    public boolean applySpan(final CharSequence charSequence, final int n, final int n2, final SpanInfo spanInfo) {
        // Spans whose flags include bit 0x4 are not added, but the method still returns true.
        if ((spanInfo.flags & 0x4) > 0) {
            return true;
        }
        // The wrapper is made once and reused by later calls: an existing Spannable is wrapped
        // directly and other text is first copied into a SpannableString. Spans are set with flag
        // 33, the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        if (this.primary == null) {
            this.primary = new SpannableWrapper((charSequence instanceof Spannable) ? ((Spannable) charSequence) : new SpannableString(charSequence));
        }
        ((SpannableWrapper) this.primary).setSpan(new SpanWrapper(spanInfo), n, n2, 33);
        return true;
    }

    @Override
    public void traceMessage(String message) {
        this.enqueue(null);
    }

    @Override
    public boolean handleAction(ActionModeSession mode, BaseDialogBuilder menu) {
        return ((ActionModeCallback) this.primary).handleAction(mode, menu);
    }

    @Override
    public boolean isEnabled() {
        // Always reports enabled, whatever the slots hold.
        return true;
    }

    @Override
    public ContentParser duplicate() {
        // Like duplicateFor, the new helper is type 29 and keeps the key list from secondary.
        return new DynamicHelper(((ChainedProvider) this.primary).duplicate(), 29, (List) this.secondary);
    }

    @Override
    public void ioFailure(IOException exception) {
        this.enqueue(null);
    }

    @Override
    public void tracePair(Object first, Object second, String message) {
        // A Throwable given as the second value is dropped by enqueueWithError.
        this.enqueueWithError(first, second);
    }

    // Adds scheme data built from the license key ids when the format only carries other schemes.
    public RepresentationInfo addCencSchemeData(RepresentationInfo format) {
        // Secondary holds PSSH bytes built by the license constructor; it is null when the license
        // JSON gave no usable key ids, and then formats pass through unchanged.
        final byte[] licenseData = (byte[]) this.secondary;
        if (licenseData == null) {
            return format;
        }
        // Formats without protection info are not encrypted and need no extra scheme.
        final ProtectionInfo protectionInfo = format.protectionInfo;
        if (protectionInfo == null) {
            return format;
        }
        final String schemeType = protectionInfo.schemeType;
        // A null scheme type is treated like "cenc"; any other scheme, for example "cbcs", leaves
        // the format untouched.
        if (schemeType != null && !Objects.equals(schemeType, "cenc")) {
            return format;
        }
        boolean hasClearKey = false;
        boolean hasOtherScheme = false;
        // All entries are scanned so the two flags show whether any entry already names the
        // common-PSSH or clear-key id and whether any names Widevine or PlayReady.
        for (int i = 0; i < protectionInfo.entryCount; i++) {
            final ProtectionEntry entry = protectionInfo.entries[i];
            hasClearKey = hasClearKey || entry.matches(DrmIds.COMMON_PSSH_UUID) || entry.matches(DrmIds.CLEARKEY_UUID);
            hasOtherScheme = hasOtherScheme || entry.matches(DrmIds.WIDEVINE_UUID) || entry.matches(DrmIds.PLAYREADY_UUID);
        }
        // A replacement is made only when a Widevine or PlayReady entry exists and no clear-key
        // entry does; for example a format with only a Widevine entry gets protection info that
        // holds a single ClearKey entry carrying the license PSSH, and the old entries are not
        // carried over.
        if (!hasClearKey && hasOtherScheme) {
            final ProtectionEntry[] entries = {new ProtectionEntry(DrmIds.CLEARKEY_UUID, null, "video/mp4", licenseData)};
            final ProtectionInfo clearKeyInfo = new ProtectionInfo("cenc", true, entries);
            final RepresentationBuilder builder = format.toBuilder();
            builder.protectionInfo = clearKeyInfo;
            format = builder.build();
        }
        return format;
    }

    /**
     * Compares the adapter's current item at targetPosition with the new list's item at
     * movingPosition using equals; getItemCount gives the size of the list that targetPosition
     * indexes.
     */
    public boolean areItemsTheSame(int targetPosition, int movingPosition) {
        return Objects.equals((Base) ((MediaRowAdapter) this.primary).items.get(targetPosition), (Base) ((List) this.secondary).get(movingPosition));
    }

    /**
     * Decides equality field by field for each model class; both items must fall into the same
     * branch, so a Movie compared with a TvShow is always unequal.
     */
    public boolean areContentsTheSame(int targetPosition, int movingPosition) {
        Base item = (Base) ((MediaRowAdapter) this.primary).items.get(targetPosition);
        Base base = (Base) ((List) this.secondary).get(movingPosition);
        boolean equal;
        if (item instanceof Category && base instanceof Category) {
            String slug = ((Category) item).getSlug();
            String slug2 = ((Category) base).getSlug();
            // Slugs are preferred when both categories have one; if either slug is null, the names
            // are compared instead.
            if (slug != null && slug2 != null) {
                equal = Objects.equals(slug, slug2);
            }
            else {
                equal = Objects.equals(((Category) item).getName(), ((Category) base).getName());
            }
        }
        else if (item instanceof Episode && base instanceof Episode) {
            // Episodes count as unchanged only when both id and stream URL match, so a new stream
            // URL for the same id shows as a change.
            equal = (Objects.equals(((Episode) item).getId(), ((Episode) base).getId()) && Objects.equals(((Episode) item).getStreamUrl(), ((Episode) base).getStreamUrl()));
        }
        else if (item instanceof Genre && base instanceof Genre) {
            equal = Objects.equals(((Genre) item).getId(), ((Genre) base).getId());
        }
        else if (item instanceof Movie && base instanceof Movie) {
            equal = (Objects.equals(((Movie) item).getId(), ((Movie) base).getId()) && Objects.equals(((Movie) item).getNote(), ((Movie) base).getNote()));
        }
        else if (item instanceof CollectionItem && base instanceof CollectionItem) {
            equal = Objects.equals(((CollectionItem) item).getName(), ((CollectionItem) base).getName());
        }
        else if (item instanceof CategoryItem && base instanceof CategoryItem) {
            equal = Objects.equals(((CategoryItem) item).getName(), ((CategoryItem) base).getName());
        }
        else if (item instanceof SeasonItem && base instanceof SeasonItem) {
            equal = Objects.equals(((SeasonItem) item).getName(), ((SeasonItem) base).getName());
        }
        else if (item instanceof TvShow && base instanceof TvShow) {
            equal = (Objects.equals(((TvShow) item).getId(), ((TvShow) base).getId()) && Objects.equals(((TvShow) item).getSlug(), ((TvShow) base).getSlug()));
        }
        else {
            // Any pair not matched by a branch above, including different model classes, is
            // reported as changed.
            equal = false;
        }
        // Even when the fields match, the two items must also report the same item type.
        return equal && item.getItemType().ordinal() == base.getItemType().ordinal();
    }

    @Override
    public AsyncCodec createCodec(CodecInfo codecInfo) throws IOException {
        final String name = codecInfo.info.name;
        AsyncCodec bufferCallback = null;
        MediaCodec codec = null;
        try {
            // The trace section covers creating the codec and its wrapper only; it is ended before
            // configure runs.
            TraceSection.beginSection("createCodec:" + name);
            codec = MediaCodec.createByCodecName(name);
            // The two handler threads come from the holders in primary and secondary, which the
            // int constructor fills with factories for indexes 0 and 1.
            bufferCallback = new AsyncCodec(codec, (HandlerThread) ((HandlerThreadHolder) this.primary).get(), (HandlerThread) ((HandlerThreadHolder) this.secondary).get(), false);
            TraceSection.endSection();
            AsyncCodec.configure(bufferCallback, codecInfo.format, codecInfo.surface, codecInfo.crypto);
            return bufferCallback;
        } catch (Exception e) {
            // Cleanup depends on how far creation got: a raw codec with no wrapper is released
            // directly, while a created wrapper is shut down instead.
            if (bufferCallback == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                bufferCallback.shutdown();
            }
            // The original exception is rethrown after cleanup, so callers see the real cause.
            throw e;
        }
    }

    /**
     * Output layout: schemeIdUri, a zero byte, the value (an empty string when null), a zero byte,
     * presentationTimeUs and durationMs as 8-byte big-endian longs, then the raw message data. For
     * schemeIdUri "urn:x", a null value and 3 data bytes that is 5+1+0+1+8+8+3 = 26 bytes;
     * writeBytes keeps only the low byte of each char.
     */
    public byte[] serialize(TimedMetadataEvent eventMessage) {
        final ByteArrayOutputStream outputStream = (ByteArrayOutputStream) this.primary;
        // The stream pair is shared by every call on this instance, so the buffer is cleared
        // before the next message is written.
        outputStream.reset();
        final DataOutputStream dataOutputStream = (DataOutputStream) this.secondary;

        try {

            dataOutputStream.writeBytes(eventMessage.schemeIdUri);
            dataOutputStream.writeByte(0);
            String value = eventMessage.value;
            dataOutputStream.writeBytes(value == null ? "" : value);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(eventMessage.presentationTimeUs);
            dataOutputStream.writeLong(eventMessage.durationMs);
            dataOutputStream.write(eventMessage.messageData);
            dataOutputStream.flush();

            return outputStream.toByteArray();

        } catch (IOException e) {
            // ByteArrayOutputStream writes do not fail with I/O errors in practice, so the checked
            // exception is turned into an unchecked one.
            throw new RuntimeException(e);
        }
    }

    public ExtractorInstance createExtractor(final Object... args) {
        final AtomicBoolean atomicBoolean = (AtomicBoolean) this.secondary;
        Constructor<?> loadConstructor = null;
        // Locking on the flag lets one thread at a time try the load; once the flag is set after
        // ClassNotFoundException, every later call skips loading and returns null.
        synchronized (atomicBoolean) {
            if (!((AtomicBoolean) this.secondary).get()) {
                try {
                    loadConstructor = ((ExtensionLoader) this.primary).loadConstructor();
                }
                catch (ClassNotFoundException ex) {
                    // The extension is not on the class path; remember that and stop trying.
                    ((AtomicBoolean) this.secondary).set(true);
                }
                catch (Exception ex2) {
                    // Any other failure leaves the flag unset, so the next call tries loading
                    // again.
                    throw new RuntimeException("Error instantiating extension", ex2);
                }
            }
        }
        // Null is returned when the extension is absent or had already been found absent.
        if (loadConstructor == null) {
            return null;
        }
        try {
            // The caller's arguments go straight to the constructor; reflection failures are
            // wrapped in IllegalStateException.
            return (ExtractorInstance) loadConstructor.newInstance(args);
        }
        catch (Exception ex3) {
            throw new IllegalStateException("Unexpected error creating extractor", ex3);
        }
    }

    /**
     * NumberKeyListener and already-wrapped listeners are returned as given, null stays null, and
     * any other listener is wrapped once.
     */
    public KeyListener wrapKeyListener(final KeyListener keyListener) {
        KeyListener wrappedKeyListener = keyListener;
        if (!(keyListener instanceof NumberKeyListener)) {
            if (!(keyListener instanceof WrappedKeyListener)) {
                if (keyListener == null) {
                    wrappedKeyListener = null;
                }
                else if (!(keyListener instanceof NumberKeyListener)) {
                    wrappedKeyListener = new WrappedKeyListener(keyListener);
                }
            }
        }
        return wrappedKeyListener;
    }

    @Override
    public void release() {
        ((ProtectedSessionManager) this.primary).release();
    }

    /**
     * Size of the adapter's current list, the list that areItemsTheSame and areContentsTheSame
     * index with targetPosition.
     */
    public int getItemCount() {
        return ((MediaRowAdapter) this.primary).items.size();
    }

    @Override
    public Object getSpannable() {
        // Null until applySpan has added at least one span.
        return (SpannableWrapper) this.primary;
    }

    /**
     * Type 0 means primary holds a ProgressBar; any other type treats primary as an EditText and
     * secondary as the emoji holder.
     */
    public void applyAttributes(final AttributeSet set, final int n) {
        switch (this.type) {
            case 0: {
                final ProgressBar progressBar = (ProgressBar) this.primary;
                // Both drawables are read in one pass using progressAttrs, with n as the default
                // style attribute.
                final MultiTypeHolder obtainAttributes = MultiTypeHolder.obtainAttributes(progressBar.getContext(), set, DynamicHelper.progressAttrs, n, 0);
                Drawable drawable = obtainAttributes.getDrawable(0);
                if (drawable != null) {
                    // Each frame of an animation is converted with clipping turned on and set to
                    // level 10000, the highest drawable level, so every clipped frame draws in
                    // full.
                    if (drawable instanceof AnimationDrawable) {
                        final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                        final int numberOfFrames = animationDrawable.getNumberOfFrames();
                        final AnimationDrawable animationDrawable2 = new AnimationDrawable();
                        animationDrawable2.setOneShot(animationDrawable.isOneShot());
                        for (int i = 0; i < numberOfFrames; ++i) {
                            final Drawable progressDrawable = this.toProgressDrawable(animationDrawable.getFrame(i), true);
                            progressDrawable.setLevel(10000);
                            animationDrawable2.addFrame(progressDrawable, animationDrawable.getDuration(i));
                        }
                        animationDrawable2.setLevel(10000);
                        drawable = animationDrawable2;
                    }
                    // Non-animated indeterminate drawables are set as read, without conversion.
                    progressBar.setIndeterminateDrawable(drawable);
                }
                final Drawable drawable2 = obtainAttributes.getDrawable(1);
                if (drawable2 != null) {
                    // The top-level progress drawable is converted without clipping; only inner
                    // layers whose ids are progress or secondaryProgress are clipped by
                    // toProgressDrawable.
                    progressBar.setProgressDrawable(this.toProgressDrawable(drawable2, false));
                }
                // Recycled only after both drawables have been read.
                obtainAttributes.recycleAttributes();
                return;
            }
            default: {
                final EditText editText = (EditText) this.primary;
                final TypedArray obtainStyledAttributes = editText.getContext().obtainStyledAttributes(set, EditTextStyleable.EDIT_TEXT_ATTRS, n, 0);
                boolean booleanValue;
                try {
                    // A missing value at index 14 counts as enabled, and the finally block
                    // recycles the array even if reading throws.
                    booleanValue = obtainStyledAttributes.hasValue(14) ? obtainStyledAttributes.getBoolean(14, true) : true;
                }
                finally {
                    obtainStyledAttributes.recycle();
                }
                this.setEmojiEnabled(booleanValue);
                return;
            }
        }
    }

    /**
     * A null connection stays null; otherwise it is wrapped once, using the EditText held by the
     * inner helper, and a connection that is already emoji-aware is returned as it is.
     */
    public EmojiAwareInputConnection wrapInputConnection(InputConnection inputConnection, final EditorInfo editorInfo) {
        final EmojiEditTextHolder emojiEditTextHolder = (EmojiEditTextHolder) this.secondary;
        if (inputConnection == null) {
            return null;
        }
        final DynamicHelper helper = (DynamicHelper) emojiEditTextHolder.primary;
        if (!(inputConnection instanceof EmojiAwareInputConnection)) {
            inputConnection = new EmojiAwareInputConnection((EditText) helper.primary, inputConnection, editorInfo);
        }
        return (EmojiAwareInputConnection) inputConnection;
    }

    @Override
    public void attachLooper(Looper playbackLooper, LooperListener listener) {
        ((ProtectedSessionManager) this.primary).attachLooper(playbackLooper, listener);
    }

    public void notifyEmpty(final Set set) {
        // The contract in secondary is always sent the shared VoidResult instance, whatever the
        // set contains.
        final VoidResult instance = VoidResult.INSTANCE;
        ((CollectionContract) this.secondary).notify(instance);
    }

    @Override
    public boolean prepareMenu(final ActionModeSession mode, final BaseDialogBuilder menu) {
        // Insets are requested on the decor view before the wrapped callback prepares the menu.
        final ViewGroup decor = ((InflaterFactory) this.secondary).decor;
        ViewInsetsHelper.requestApplyInsets(decor);
        return ((ActionModeCallback) this.primary).prepareMenu(mode, menu);
    }

    /**
     * Secondary is cleared, then the listeners are taken from FrozenList.copyOf before the set is
     * emptied, so the set is already empty when any listener runs. Each listener gets reason 1
     * when b is true and 3 otherwise.
     */
    public void failAll(final Exception ex, final boolean b) {
        this.secondary = null;
        final HashSet set = (HashSet) this.primary;
        final FrozenList snapshot = FrozenList.copyOf(set);
        set.clear();
        final ListIter iterator = snapshot.listIterator(0);
        while (iterator.hasNext()) {
            final AbortListener listener = (AbortListener) iterator.next();
            listener.onAbort(ex, b ? 1 : 3);
        }
    }

    @Override
    public void debugFormat(String message, Object... args) {
        this.enqueueStrippingThrowable(args);
    }

    public void dispatchEvent(final DispatchPayload eventWrapper) {
        final int status = eventWrapper.status;
        final Handler eventHandler = (Handler) this.secondary;
        final ScriptHandler scriptHandler = (ScriptHandler) this.primary;
        // Status 0 posts the payload itself for deferred handling; any other status posts a
        // runnable that carries only the status. Both run on the handler's thread.
        if (status == 0) {
            eventHandler.post(new DeferredAction2(scriptHandler, eventWrapper.payload, 4, false));
        }
        else {
            eventHandler.post(new DispatchRunnable(status, 0, scriptHandler));
        }
    }

    @Override
    public void errorValue(String message, Object value, Exception exception) {
        this.enqueueWithError(value, exception);
    }

    /**
     * Reads the first "id" attribute of the current element, parses the following Constraint,
     * Guideline, Barrier and ConstraintOverride elements into one table, and stores that table in
     * the SparseArray in secondary under the id.
     */
    public void loadConstraintSet(final Context context, final XmlResourceParser xmlResourceParser) {
        final IndexTable constraintSet = new IndexTable();
        final int attributeCount = xmlResourceParser.getAttributeCount();
        int n2 = 0;
        while (n2 < attributeCount) {
            final String attributeName = xmlResourceParser.getAttributeName(n2);
            final String attributeValue = xmlResourceParser.getAttributeValue(n2);
            // Attributes other than "id" are skipped until one is found.
            if (attributeName == null || attributeValue == null || !"id".equals(attributeName)) {
                n2++;
                continue;
            }
            int identifier;
            if (attributeValue.contains("/")) {
                // Character 47 is '/', so a value like "@+id/header" is looked up by the name
                // after the slash.
                final String substring = attributeValue.substring(attributeValue.indexOf(47) + 1);
                identifier = context.getResources().getIdentifier(substring, "id", context.getPackageName());
            }
            else {
                identifier = -1;
            }
            // Values without a slash, longer than one character, are read as numbers after
            // dropping the first character, so "x42" becomes 42; a non-numeric remainder throws
            // NumberFormatException out of this method.
            if (identifier == -1 && attributeValue.length() > 1) {
                identifier = Integer.parseInt(attributeValue.substring(1));
            }
            try {
                int eventType = xmlResourceParser.getEventType();
                PropertySet propertySet = null;
                // Events follow XmlPullParser: 1 ends the document, 0 starts it, 2 is a start tag
                // and 3 is an end tag.
                for (; eventType != 1; eventType = xmlResourceParser.next()) {
                    if (eventType != 0) {
                        // The default of 3 is what "Barrier" keeps, since its case sets nothing,
                        // so a Barrier is parsed as a constraint with barrierDirection 1.
                        int tagType = 3;
                        if (eventType != 2) {
                            if (eventType == 3) {
                                // End tags are matched in lower case, while start tags below are
                                // matched with exact case.
                                final String lowerCase = xmlResourceParser.getName().toLowerCase(Locale.ROOT);
                                int endType;
                                switch (lowerCase) {
                                    case "guideline":
                                        endType = 3;
                                        break;
                                    case "constraint":
                                        endType = 1;
                                        break;
                                    case "constraintoverride":
                                        endType = 2;
                                        break;
                                    case "constraintset":
                                        endType = 0;
                                        break;
                                    default:
                                        endType = -1;
                                        break;
                                }
                                // The end of the constraint set finishes parsing.
                                if (endType == 0) {
                                    break;
                                }
                                // Closing a Constraint, ConstraintOverride or Guideline stores the
                                // open set under its own id and clears it, so the next child
                                // element needs a new parent.
                                if (endType == 1 || endType == 2 || endType == 3) {
                                    constraintSet.entries.put(propertySet.id, propertySet);
                                    propertySet = null;
                                }
                            }
                        }
                        else {
                            final String name = xmlResourceParser.getName();
                            switch (name) {
                                case "Layout":
                                    tagType = 6;
                                    break;
                                case "Motion":
                                    tagType = 7;
                                    break;
                                case "ConstraintOverride":
                                    tagType = 1;
                                    break;
                                case "PropertySet":
                                    tagType = 4;
                                    break;
                                case "Transform":
                                    tagType = 5;
                                    break;
                                case "Guideline":
                                    tagType = 2;
                                    break;
                                case "CustomMethod":
                                    tagType = 9;
                                    break;
                                case "Barrier":
                                    break;
                                case "CustomAttribute":
                                    tagType = 8;
                                    break;
                                case "Constraint":
                                    tagType = 0;
                                    break;
                                default:
                                    tagType = -1;
                                    break;
                            }
                            // Constraint, ConstraintOverride (parsed with the override flag),
                            // Guideline and Barrier start a new set; the child element kinds must
                            // appear inside an open set, or parsing stops with the line number in
                            // the error.
                            switch (tagType) {
                                case 0:
                                    propertySet = IndexTable.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    break;
                                case 1:
                                    propertySet = IndexTable.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), true);
                                    break;
                                case 2:
                                    propertySet = IndexTable.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    propertySet.layout.isGuideline = true;
                                    break;
                                case 3:
                                    propertySet = IndexTable.parseConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    propertySet.layout.barrierDirection = 1;
                                    break;
                                case 4:
                                    if (propertySet == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + xmlResourceParser.getLineNumber());
                                    }
                                    propertySet.override.apply(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case 5:
                                    if (propertySet == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + xmlResourceParser.getLineNumber());
                                    }
                                    propertySet.transform.apply(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case 6:
                                    if (propertySet == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + xmlResourceParser.getLineNumber());
                                    }
                                    propertySet.layout.apply(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case 7:
                                    if (propertySet == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + xmlResourceParser.getLineNumber());
                                    }
                                    propertySet.motion.apply(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case 8:
                                case 9:
                                    if (propertySet == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + xmlResourceParser.getLineNumber());
                                    }
                                    // CustomAttribute and CustomMethod elements both add entries
                                    // to the open set's custom attributes.
                                    CustomAttributeParser.parseCustom(context, xmlResourceParser, propertySet.customAttributes);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    else {
                        xmlResourceParser.getName();
                    }
                }
            }
            catch (XmlPullParserException | IOException ex) {
                // A malformed document keeps whatever was parsed so far.
            }
            ((SparseArray) this.secondary).put(identifier, constraintSet);
            // Ends the attribute loop once the id is handled, so each call stores one table, even
            // when parsing stopped early; without an "id" attribute nothing is stored.
            break;
        }
    }

    @Override
    public void onActionItemClicked(ActionModeSession mode) {
        ((ActionModeCallback) this.primary).onActionItemClicked(mode);
        // After the wrapped callback has run, pending work on the context view is undone: the
        // queued hide is dropped, the animated view fades out, the action mode is cleared, insets
        // are requested and the view is reset.
        InflaterFactory contextView = (InflaterFactory) this.secondary;
        if (contextView.pendingHide != null) {
            contextView.window.getDecorView().removeCallbacks(contextView.hideAction);
        }
        if (contextView.animatedView != null) {
            // Any running animation is cancelled before the fade starts, so two animations never
            // drive the same alpha.
            final ViewAnimation mFadeAnim = contextView.animator;
            if (mFadeAnim != null) {
                mFadeAnim.cancel();
            }
            final ViewAnimation alpha = UnhandledKeyDispatcher.animate(contextView.animatedView);
            alpha.alpha(0.0f);
            contextView.animator = alpha;
            // The new animator is kept on the context view so a later call can cancel it.
            alpha.setListener(new VisibilityAnimatorListener(2, this));
        }
        contextView.actionMode = null;
        final ViewGroup decor = contextView.decor;
        ViewInsetsHelper.requestApplyInsets(decor);
        contextView.onReset();
    }

    /**
     * Each event records the LogSink from primary and the argument array, then joins the Queue in
     * secondary; the array is stored as given, so a null array gives an event with no arguments.
     */
    public void enqueue(final Object[] array) {
        final ThreadEvent event = new ThreadEvent();
        System.currentTimeMillis();
        event.logger = (LogSink) this.primary;
        Thread.currentThread().getName();
        event.args = array;
        ((Queue) this.secondary).add(event);
    }

    @Override
    public void logInstant(Instant value) {
        this.enqueue(new Object[]{ value });
    }

    /**
     * A Throwable as the second value is dropped: ("a", exception) queues ["a"], while ("a", "b")
     * queues ["a", "b"].
     */
    public void enqueueWithError(final Object callerInfo, final Object errorInfo) {
        if (errorInfo instanceof Throwable) {
            this.enqueue(new Object[] { callerInfo });
        }
        else {
            this.enqueue(new Object[] { callerInfo, errorInfo });
        }
    }

    @Override
    public boolean isAvailable() {
        // Always reports available.
        return true;
    }

    /**
     * Only a Throwable in the last slot is removed: [x, y, exception] queues [x, y], [exception]
     * queues an empty array, and an array without one is queued as given.
     */
    public void enqueueStrippingThrowable(final Object[] array) {
        Throwable t = null;
        if (array.length != 0) {
            final Object value = array[array.length - 1];
            if (value instanceof Throwable) {
                t = (Throwable) value;
            }
        }
        if (t != null) {
            if (array.length == 0) {
                throw new IllegalStateException("non-sensical empty or null argument array");
            }
            final Object[] destination = new Object[array.length - 1];
            if (destination.length > 0) {
                System.arraycopy(array, 0, destination, 0, destination.length);
            }
            this.enqueue(destination);
        }
        else {
            this.enqueue(array);
        }
    }

    @Override
    public SessionResponse buildResponse(RequestContext requestContext, RepresentationInfo info) {
        return ((ProtectedSessionManager) this.primary).buildResponse(requestContext, this.addCencSchemeData(info));
    }

    /**
     * Locks are reference-counted per key in the map in primary; the synchronized block protects
     * the map and counts, while the lock itself is held outside it.
     */
    public void releaseLock(final String s) {
        final LockedCounter lockedCounter;
        synchronized (this) {
            lockedCounter = (LockedCounter) ((HashMap) this.primary).get(s);
            NalStartCode.requireNonNull(lockedCounter, "Argument must not be null");
            final int count = lockedCounter.count;
            // Releasing a key whose count is already 0 means more releases than acquisitions, and
            // this is reported instead of letting the count go negative.
            if (count < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + s + ", interestedThreads: " + lockedCounter.count);
            }
            lockedCounter.count = count - 1;
            // When the last holder leaves, the entry is removed from the map and the counter is
            // passed to the LockPool in secondary.
            if (lockedCounter.count == 0) {
                final LockedCounter lockedCounter2 = (LockedCounter) ((HashMap) this.primary).remove(s);
                // The object removed must be the one just looked up; any other result means the
                // map changed outside this code path.
                if (!lockedCounter2.equals(lockedCounter)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockedCounter + ", but actually removed: " + lockedCounter2 + ", safeKey: " + s);
                }
                ((LockPool) this.secondary).release(lockedCounter2);
            }
        }
        // The unlock happens after the synchronized block, using the counter fetched inside it,
        // even when that counter was already passed to the pool.
        lockedCounter.lock.unlock();
    }

    @Override
    public Object convert(MediaValue sourceData) {
        Executor executor = (Executor) this.secondary;
        // With an executor, results are wrapped so later callbacks can run on it; without one the
        // source data is returned unchanged.
        return executor != null ? new TaskExecutor(executor, sourceData) : sourceData;
    }

    public void setEmojiEnabled(final boolean enabled) {
        // The emoji helper is reached through two hops: the holder in secondary, its helper in
        // primary, and that helper's secondary. A value equal to the current one changes nothing.
        final EmojiEditHelper emojiEditHelper = (EmojiEditHelper) ((DynamicHelper) ((EmojiEditTextHolder) this.secondary).primary).secondary;
        if (emojiEditHelper.enabled != enabled) {
            // A pending init callback is removed from the shared registry under its write lock,
            // whether the new value enables or disables emoji.
            if (emojiEditHelper.initCallback != null) {
                final EmojiCompatHolder instance = EmojiCompatHolder.getInstance();
                final InitCallback initCallback = emojiEditHelper.initCallback;
                ArgumentChecks.checkNotNull(initCallback, "initCallback cannot be null");
                final ReentrantReadWriteLock lock = instance.lock;
                lock.writeLock().lock();
                try {
                    instance.initCallbacks.remove(initCallback);
                }
                finally {
                    lock.writeLock().unlock();
                }
            }
            emojiEditHelper.enabled = enabled;
            // Enabling again applies the current maximum emoji count to the config.
            if (enabled) {
                final int maxEmojiCount = EmojiCompatHolder.getInstance().getMaxEmojiCount();
                EmojiEditHelper.applyMaxEmoji(emojiEditHelper.config, maxEmojiCount);
            }
        }
    }

    @Override
    public void logArgs(Object... args) {
        this.enqueueStrippingThrowable(args);
    }

    public void setCardPadding(final int n, final int n2, final int n3, final int n4) {
        final CardView cardView = (CardView) this.secondary;
        // The shadow bounds store the raw insets, and each side passed on adds the content
        // padding: a left inset of 4 with left padding 8 passes 12.
        cardView.mShadowBounds.set(n, n2, n3, n4);
        final Rect contentPadding = cardView.mContentPadding;
        CardView.a(cardView, n + contentPadding.left, n2 + contentPadding.top, n3 + contentPadding.right, n4 + contentPadding.bottom);
    }

    @Override
    public void recordMessage(String message) {
        this.enqueue(new Object[]{ message });
    }

    /**
     * Converts drawables for a progress bar, working down through wrappers and layers; b chooses
     * whether bitmap tiles are wrapped in a ClipDrawable.
     */
    public Drawable toProgressDrawable(Drawable drawable, boolean b) {
        if (drawable instanceof WrapsDrawable) {
            final WrappingDrawable wrappingDrawable = (WrappingDrawable) drawable;
            final Drawable wrapped = wrappingDrawable.wrapped;
            if (wrapped != null) {
                // Wrappers keep their identity: only the inner drawable is converted and put back,
                // and the same wrapper is returned.
                wrappingDrawable.setWrappedDrawable(this.toProgressDrawable(wrapped, b));
            }
        }
        else {
            if (drawable instanceof LayerDrawable) {
                final LayerDrawable layerDrawable = (LayerDrawable) drawable;
                final int numberOfLayers = layerDrawable.getNumberOfLayers();
                final Drawable[] array = new Drawable[numberOfLayers];
                // Only layers with the progress or secondaryProgress id are clipped, so a
                // background layer keeps its full width.
                for (int i = 0; i < numberOfLayers; ++i) {
                    final int id = layerDrawable.getId(i);
                    array[i] = this.toProgressDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
                }
                final LayerDrawable layerDrawable2 = new LayerDrawable(array);
                // Layer ids are copied to the new LayerDrawable, and on API 23 and later the
                // helper copies more per-layer data for each index.
                for (int j = 0; j < numberOfLayers; ++j) {
                    layerDrawable2.setId(j, layerDrawable.getId(j));
                    if (Build.VERSION.SDK_INT >= 23) {
                        LayerDrawableHelper.copyLayerId(layerDrawable, layerDrawable2, j);
                    }
                }
                return layerDrawable2;
            }
            if (drawable instanceof BitmapDrawable) {
                final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                final Bitmap tile = bitmapDrawable.getBitmap();
                // The first bitmap tile seen is kept in secondary; later tiles do not replace it.
                if (this.secondary == null) {
                    this.secondary = tile;
                }
                // Eight radii of 5 round all four corners on both axes; the shader repeats the
                // bitmap across and clamps it vertically.
                final ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[] { 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f }, null, null));
                shapeDrawable.getPaint().setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
                shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
                // Gravity 3 is Gravity.LEFT and orientation 1 is ClipDrawable.HORIZONTAL, so the
                // drawable level controls how much width shows from the left.
                if (b) {
                    return new ClipDrawable(shapeDrawable, 3, 1);
                }
                return shapeDrawable;
            }
        }
        // Any other drawable type is returned unchanged.
        return drawable;
    }

    @Override
    public int getResultCode(RepresentationInfo format) {
        return ((ProtectedSessionManager) this.primary).getResultCode(this.addCencSchemeData(format));
    }

    /**
     * Primary and secondary are parallel arrays: a matching id at index i returns the sink at the
     * same index, so secondary must be at least as long as primary.
     */
    public SampleSink findViewTree(final int n) {
        int i = 0;
        while (true) {
            final int[] array = (int[]) this.primary;
            if (i >= array.length) {
                break;
            }
            if (n == array[i]) {
                return ((SampleQueueSink[]) this.secondary)[i];
            }
            ++i;
        }
        // When no id matches, a new InvisibleView is returned after the initialization check.
        AsyncRunner.assertInitialized();
        return new InvisibleView();
    }

    @Override
    public boolean onActionItemClicked(final ActionModeSession actionMode, final MenuItem menuItem) {
        return ((ActionModeCallback) this.primary).onActionItemClicked(actionMode, menuItem);
    }

    @Override
    public void debugMessage(String message) {
        // Like the other message-only log calls, this queues an event with null arguments.
        this.enqueue(null);
    }

    @Override
    public void start() {
        ((ProtectedSessionManager) this.primary).start();
    }

    @Override
    public void debugValue(Object value, String message) {
        this.enqueue(new Object[]{ value });
    }

    @Override
    public void infoMessage(String message) {
        this.enqueue(null);
    }

    @Override
    public void infoFormat(String message, Object... args) {
        this.enqueueStrippingThrowable(args);
    }

    @Override
    public void warnMessage(String message) {
        this.enqueue(null);
    }

    @Override
    public void onFailure(CallSource source, Throwable throwable) {
        ((TaskExecutor) this.secondary).executor.execute(new DispatchTask2(this, (ErrorCallback) this.primary, throwable, 2));
    }

    @Override
    public int getStatus(OptionsKey options) {
        // Status comes from the encoder in secondary, not from primary.
        return ((FrameSink) this.secondary).getStatus(options);
    }

    @Override
    public void infoValue(Object value, String message) {
        this.enqueue(new Object[]{ value });
    }

    @Override
    public void debugPair(Object first, Object second, String message) {
        this.enqueueWithError(first, second);
    }

    /**
     * Primary comes before secondary here, while the four-argument constructor takes secondary
     * first; swapping the arguments swaps the slots.
     */
    public DynamicHelper(Object primary, int type, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DynamicHelper(Object secondary, Object primary, int type, boolean unused) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Builds the clear-key PSSH for addCencSchemeData from license JSON shaped like
     * {"keys":[{"kid":...}]}; any parse failure leaves secondary null.
     */
    public DynamicHelper(BaseSessionManager sessionManager, byte[] licenseData) {
        this.type = 14;
        this.primary = sessionManager;
        byte[] psshData = null;
        try {
            JSONArray keys = new JSONObject(new String(licenseData, TextCharsets.DEFAULT)).getJSONArray("keys");
            ArrayList<UUID> keyIds = new ArrayList<>(keys.length());
            int length = keys.length();
            for (int i = 0; i < length; i++) {
                String keyId = keys.getJSONObject(i).getString("kid");
                // Restores the stripped base64 padding before decoding.
                byte[] keyIdBytes = Base64.decode(keyId + TextUtil.repeat((4 - keyId.length() % 4) % 4, "="), 10);
                // Only 16-byte ids become UUIDs, with the first 8 bytes as the most significant
                // half; other lengths are skipped.
                if (keyIdBytes.length == 16) {
                    ByteBuffer buffer = ByteBuffer.wrap(keyIdBytes);
                    keyIds.add(new UUID(buffer.getLong(), buffer.getLong()));
                }
            }
            // With no valid ids no PSSH is built, so secondary stays null and formats pass
            // unchanged.
            if (!keyIds.isEmpty()) {
                keyIds.size();
                psshData = SharedUtils.buildPssh(DrmIds.CLEARKEY_UUID, keyIds.toArray(new UUID[0]), null);
            }
        } catch (Exception e) {
            // Unreadable license data leaves no extra scheme data.
        }
        this.secondary = psshData;
    }

    public DynamicHelper(EditText editText, int type) {
        this.type = type;
        switch (type) {
            // Type 24 attaches the emoji helper as a text watcher and installs one shared editable
            // factory, created once under its lock with a second null check so racing threads
            // cannot create two.
            case 24: {
                this.primary = editText;
                EmojiEditHelper emojiEditHelper = new EmojiEditHelper(editText);
                this.secondary = emojiEditHelper;
                editText.addTextChangedListener(emojiEditHelper);
                if (SpanEditableFactory.instance == null) {
                    Object lock = SpanEditableFactory.lock;
                    synchronized (lock) {
                        if (SpanEditableFactory.instance == null) {
                            SpanEditableFactory factory = new SpanEditableFactory();
                            try {
                                // The watcher class is looked up without initializing it; if the
                                // lookup fails, watcherClass is left unset and the factory is
                                // still installed.
                                SpanEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                        SpanEditableFactory.class.getClassLoader());
                            } catch (Throwable e) {
                                // The watcher class is optional.
                            }
                            SpanEditableFactory.instance = factory;
                        }
                    }
                }
                editText.setEditableFactory(SpanEditableFactory.instance);
                return;
            }
            default:
                this.primary = editText;
                // Other types keep a holder in secondary, the shape that setEmojiEnabled and
                // wrapInputConnection expect.
                this.secondary = new EmojiEditTextHolder(editText);
                return;
        }
    }

    /**
     * Type 0 selects the progress-bar branch of applyAttributes; secondary stays null until
     * toProgressDrawable stores a tile bitmap.
     */
    public DynamicHelper(ProgressBar progressBar) {
        this.type = 0;
        this.primary = progressBar;
    }

    /**
     * Type 11 reads the calendar style and keeps the day cell styles for indexes 9 and 10 in
     * primary and secondary.
     */
    public DynamicHelper(Context context) {
        this.type = 11;
        TypedArray array = context.obtainStyledAttributes(ThemeResolver.resolveOrThrow(R.attr.materialCalendarStyle, context,
                CalendarFragment.class.getCanonicalName()).data, CalendarStyleable.CALENDAR_ATTRS);
        DayCellStyle.create(context, array.getResourceId(4, 0));
        DayCellStyle.create(context, array.getResourceId(2, 0));
        DayCellStyle.create(context, array.getResourceId(3, 0));
        DayCellStyle.create(context, array.getResourceId(5, 0));
        ColorStateList colors = SharedUtils.getColorStateList(context, array, 7);
        this.primary = DayCellStyle.create(context, array.getResourceId(9, 0));
        DayCellStyle.create(context, array.getResourceId(8, 0));
        this.secondary = DayCellStyle.create(context, array.getResourceId(10, 0));
        new Paint().setColor(colors.getDefaultColor());
        array.recycle();
    }

    /**
     * Two thread factories for the same track type, with indexes 0 and 1, fill the slots that
     * createCodec reads as handler thread holders.
     */
    public DynamicHelper(int trackType) {
        this.type = 7;
        HandlerThreadFactory first = new HandlerThreadFactory(trackType, 0);
        HandlerThreadFactory second = new HandlerThreadFactory(trackType, 1);
        this.primary = first;
        this.secondary = second;
    }

    public DynamicHelper(Context context, ContextProvider provider) {
        this.type = 20;
        // The application context is stored, not the context passed in, so the helper does not
        // keep a shorter-lived context alive.
        this.primary = context.getApplicationContext();
        this.secondary = provider;
    }

    public DynamicHelper(String[] tables, TableObserver observer) {
        this.type = 16;
        this.secondary = observer;
        this.type = 16;
        this.primary = tables;
    }

    public DynamicHelper(MediaCodec.CryptoInfo cryptoInfo) {
        this.type = 17;
        this.primary = cryptoInfo;
        // The crypto info goes with a new pattern object from CryptoPatternFactory.
        this.secondary = CryptoPatternFactory.create();
    }

    public DynamicHelper(CardView cardView) {
        this.type = 13;
        // Only secondary is set; setCardPadding reads the card from there and primary stays null.
        this.secondary = cardView;
    }

    public DynamicHelper(ExtensionLoader loader) {
        this.type = 22;
        this.primary = loader;
        // The flag starts false, so the first createExtractor call attempts the load.
        this.secondary = new AtomicBoolean(false);
    }

    public DynamicHelper(int type, byte unused) {
        this.type = type;
        switch (type) {
            case 23:
                // Type 23 backs releaseLock with a key-to-counter map and a pool for released
                // counters.
                this.primary = new HashMap<>();
                this.secondary = new LockPool(1);
                return;
            case 26: {
                // Type 26 backs serialize with a buffer of initial capacity 512 and a
                // DataOutputStream writing into it.
                final ByteArrayOutputStream out = new ByteArrayOutputStream(512);
                this.primary = out;
                this.secondary = new DataOutputStream(out);
                return;
            }
            default:
                // Every other type gets an empty HashSet, which failAll uses as its listener set.
                this.primary = new HashSet<>();
                return;
        }
    }
}
