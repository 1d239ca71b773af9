/*
 * Collects unrelated helpers in one class: building and parsing URL query strings,
 * percent-encoding and percent-decoding, choosing a stream extractor for a URL, retry rules for
 * failed loads, and many small interface callbacks. The query helpers share one list format in
 * which names and values alternate and a null value means a name with no '='. parseQuery produces
 * that list and appendQuery consumes it. findExtractor runs an ordered extractor list through
 * several matching passes and hands the URL to the first match. Of the instance methods, only
 * createCollection and clearCollection read type, which a constructor sets once or getInstance
 * sets to 29.
 */
package app.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.lanrevan.clonex.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * A single instance serves every implemented interface. type picks a branch only in
 * createCollection and clearCollection; the other callbacks ignore it.
 */
public class HttpUrlHelper implements ResponseResolver, ListStore, UriStreamParser, ResourceHandler, MediaSourceFactory2, ExtractorOutput, FileSerializer, ProviderHook, LifecycleHook {
    /**
     * Shared instance that getInstance creates on first use with type 29; the constructors never
     * assign it.
     */
    public static HttpUrlHelper instance = null;
    public final int type;

    public HttpUrlHelper(int type) {
        this.type = type;
    }

    /**
     * Writes a list of alternating name and value entries into sb, visiting the even indexes 0, 2,
     * 4 and so on. For example, ["a", "1", "b", null] appends "a=1&b". Each name at index i needs
     * a value slot at i + 1, so the list must hold whole pairs.
     */
    public static void appendQuery(List list, StringBuilder sb) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        IntProgression progression = MathUtils.step(MathUtils.rangeUntil(0, list.size()), 2);
        int index = progression.first;
        int last = progression.last;
        int stepSize = progression.step;
        // Guard for an empty progression: when the list is empty no index is in range, so nothing
        // is appended.
        if ((stepSize <= 0 || index > last) && (stepSize >= 0 || last > index)) {
            return;
        }
        while (true) {
            String name = (String) list.get(index);
            String value = (String) list.get(index + 1);
            // '&' only separates pairs, so the first pair gets no leading '&'.
            if (index > 0) {
                sb.append('&');
            }
            sb.append(name);
            // A null value writes the bare name with no '='. An empty-string value writes "name=".
            if (value != null) {
                sb.append('=');
                sb.append(value);
            }
            if (index == last) {
                return;
            } else {
                index += stepSize;
            }
        }
    }

    /**
     * Bit 2 of mask drops the channel, so only the URL is used. Several passes run in a fixed
     * order, and in each pass the list order sets priority: domain or base-URL prefix, host
     * without its top-level domain, pattern objects, display name against the channel name, and
     * finally the first AppContext entry. The first hit returns that extractor's extract result.
     * Every Throwable, including checked ones from extract, is rethrown unchanged.
     */
    public static Object findExtractor(String url, ChannelInfo channel, Continuation continuation, int mask) {
        try {
            int tag = Extractor2.tag;
            if ((mask & 2) != 0) {
                channel = null;
            }

            Pattern basePattern = Pattern.compile("^(https?://)?(www\\.)?");
            Intrinsics.checkNotNullExpressionValue(basePattern, "compile(...)");
            String lowerCaseUrl = url.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCaseUrl, "toLowerCase(...)");
            String normalizedUrl = basePattern.matcher(lowerCaseUrl).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(normalizedUrl, "replaceAll(...)");

            System.out.getClass();

            List allExtractors = CollectionsKt2.listOf(new Extractor2[]{new StreamResolver4(1, false), new VideoSourceProvider(0), new VideoSourceProvider(false), new DualModeExtractor(0), new VoeExtractor(), new StreamResolver4(3, false), new StreamResolver4(5, false), new SingleSourceExtractor(), new StreamResolver4(6, false), new DefaultSourceExtractor(), new FlaggedModeExtractor(0, false), new FlaggedModeExtractor(1, false), new StreamResolver4(0, false), new SiteExtractor(0), new StreamResolver4(7, false), new MirrorSourceExtractor(), new EmbedSourceExtractor(), new StreamResolver4(4, false), new StreamResolver4(8, false), new StreamProvider(0), new SiteExtractor(1), new StreamResolver4(2, false), new DualModeExtractor(1), new MultiModeExtractor(0), new SiteExtractor(2), new SportsStreamProvider(), new StreamResolver4(11, false), new StandaloneSourceExtractor(), new AlternateSourceExtractor(), new MultiModeExtractor(3), new MultiModeExtractor(1), new PageSourceExtractor(), new MultiModeExtractor(2), new StreamProvider(1), null, new YouTubeExtractor(), new QuerySourceExtractor(), new StreamResolver4(9), new AppContext(0)});

            ArrayList finalExtractors = CollectionUtils.toMutableList(allExtractors);
            // Drops the null entry in the list so that the passes below never call a method on
            // null.
            finalExtractors.removeAll(Collections.singleton(null));

            // Base URL or domain, with scheme and "www." removed, at the start of the URL
            for (Extractor2 extractor : (ArrayList<Extractor2>) finalExtractors) {
                if (extractor.getBaseUrl().length() > 0) {
                    String baseUrl = extractor.getBaseUrl();
                    Intrinsics.checkNotNullParameter(baseUrl, "input");
                    String normalizedBase = basePattern.matcher(baseUrl).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(normalizedBase, "replaceAll(...)");
                    if (StringUtils2.contains(normalizedUrl, normalizedBase, false)) {
                        return extractor.extract(url, continuation);
                    }
                }
                for (String domain : (List<String>) extractor.getDomains()) {
                    if (domain.length() > 0) {
                        Locale locale = Locale.ROOT;
                        String lowerCaseDomain = domain.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCaseDomain, "toLowerCase(...)");
                        String normalizedDomain = basePattern.matcher(lowerCaseDomain).replaceAll("");
                        Intrinsics.checkNotNullExpressionValue(normalizedDomain, "replaceAll(...)");
                        if (StringUtils2.contains(normalizedUrl, normalizedDomain, false)) {
                            return extractor.extract(url, continuation);
                        }
                    }
                }
            }

            // Host name without its top-level domain
            for (Extractor2 extractor : (ArrayList<Extractor2>) finalExtractors) {
                if (extractor.getBaseUrl().length() > 0) {
                    String baseUrl = extractor.getBaseUrl();
                    Pattern hostPattern = Pattern.compile("^(https?://)?(www\\.)?(.*?)(\\.[a-z]+)");
                    Intrinsics.checkNotNullExpressionValue(hostPattern, "compile(...)");
                    Intrinsics.checkNotNullParameter(baseUrl, "input");
                    String baseHost = hostPattern.matcher(baseUrl).replaceAll("$3");
                    Intrinsics.checkNotNullExpressionValue(baseHost, "replaceAll(...)");
                    if (StringUtils2.contains(normalizedUrl, baseHost, false)) {
                        return extractor.extract(url, continuation);
                    }
                }
                for (String domain : (List<String>) extractor.getDomains()) {
                    if (domain.length() > 0) {
                        Pattern hostPattern = Pattern.compile("^(https?://)?(www\\.)?(.*?)(\\.[a-z]+)");
                        Intrinsics.checkNotNullExpressionValue(hostPattern, "compile(...)");
                        String domainHost = hostPattern.matcher(domain).replaceAll("$3");
                        Intrinsics.checkNotNullExpressionValue(domainHost, "replaceAll(...)");
                        if (StringUtils2.contains(normalizedUrl, domainHost, false)) {
                            return extractor.extract(url, continuation);
                        }
                    }
                }
            }

            // Third pass: an extractor matches when any of its pattern objects returns true from
            // a() on the normalized URL.
            Iterator extractorIterator = finalExtractors.iterator();
            while (true) {
                if (!extractorIterator.hasNext()) {
                    break;
                }
                Extractor2 extractor = (Extractor2) extractorIterator.next();
                boolean anyMatch = false;
                List patterns = extractor.getPatterns();
                // An empty pattern list counts as no match, so such extractors are never chosen in
                // this pass.
                if (patterns instanceof Collection && patterns.isEmpty()) {
                    anyMatch = false;
                } else {
                    Iterator patternIterator = patterns.iterator();
                    while (true) {
                        if (!patternIterator.hasNext()) {
                            break;
                        }
                        if (((I60) patternIterator.next()).a(normalizedUrl)) {
                            anyMatch = true;
                            break;
                        }
                    }
                }
                if (anyMatch) {
                    return extractor.extract(url, continuation);
                }
            }

            // Display name contained in the channel name
            for (Extractor2 extractor : (ArrayList<Extractor2>) finalExtractors) {
                if (extractor.getDisplayName().length() > 0) {
                    String lowerCaseDisplayName = extractor.getDisplayName().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCaseDisplayName, "toLowerCase(...)");
                    // An extractor whose display name is "webview" is never picked by name.
                    if (!Intrinsics.areEqual(lowerCaseDisplayName, "webview")) {
                        String channelName = "";
                        // With no channel or no channel name, the comparison runs against an empty
                        // string.
                        if (channel != null && channel.name != null) {
                            String lowerCaseChannelName = channel.name.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(lowerCaseChannelName, "toLowerCase(...)");
                            channelName = lowerCaseChannelName;
                        }
                        String displayName = extractor.getDisplayName().toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(displayName, "toLowerCase(...)");
                        if (StringUtils.matchesPrefix(channelName, displayName, false)) {
                            return extractor.extract(url, continuation);
                        }
                    }
                }
            }

            // Last resort: the first AppContext in the list, called through its three-argument
            // extract, which also takes headers.
            ArrayList fallbackExtractors = new ArrayList();
            for (Object candidate : finalExtractors) {
                if (candidate instanceof AppContext) {
                    fallbackExtractors.add(candidate);
                }
            }
            Object firstExtractor = CollectionUtils.firstOrNull(fallbackExtractors);
            AppContext appContext = (AppContext) firstExtractor;
            if (appContext != null) {
                Map headers = null;
                if (channel != null) {
                    headers = channel.headers;
                }

                // Missing channel headers are replaced by EmptyHeaders.EMPTY, so extract always
                // receives a map.
                return appContext.extract(url, headers == null ? EmptyHeaders.EMPTY : headers, continuation);
            }
            // Reached when no pass matched and the list holds no AppContext. The message carries
            // the URL and the device SDK level.
            throw new Exception("🔥 CRITICAL: No extractors found for " + url + " (API " + Build.VERSION.SDK_INT + ")");
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    private void discard(Object obj) {
    }

    /**
     * Splits a query string into the pair list that appendQuery consumes. "a=1&b&c=" gives ["a",
     * "1", "b", null, "c", ""]. A name with no '=' gets a null value.
     */
    public static ArrayList parseQuery(String str) {
        ArrayList result = new ArrayList();
        int start = 0;
        // The loop runs while start <= length, so an empty string yields ["", null] and a trailing
        // '&' adds one more empty name with a null value.
        while (start <= str.length()) {
            int pairEnd = StringUtils.indexOfChar(str, '&', start, false, 4);
            if (pairEnd == -1) {
                pairEnd = str.length();
            }
            int equalsIndex = StringUtils.indexOfChar(str, '=', start, false, 4);
            String substringMessage = "this as java.lang.String…ing(startIndex, endIndex)";
            // An '=' found after pairEnd belongs to a later pair. For "b&c=" the '=' sits at 3,
            // past pairEnd 1, so "b" gets a null value.
            if (equalsIndex == -1 || equalsIndex > pairEnd) {
                String name = str.substring(start, pairEnd);
                Intrinsics.checkNotNullExpressionValue(name, substringMessage);
                result.add(name);
                result.add(null);
            } else {
                String name = str.substring(start, equalsIndex);
                Intrinsics.checkNotNullExpressionValue(name, substringMessage);
                result.add(name);
                String value = str.substring(equalsIndex + 1, pairEnd);
                Intrinsics.checkNotNullExpressionValue(value, substringMessage);
                result.add(value);
            }
            start = pairEnd + 1;
        }
        return result;
    }

    /**
     * Decodes %XY escapes, and '+' as a space when plusIsSpace is set, in str between pos and
     * limit. Bits 1, 2 and 4 of mask replace pos with 0, limit with the string length and
     * plusIsSpace with false.
     */
    public static String percentDecode(String str, int pos, int limit, boolean plusIsSpace, int mask) {
        String stringValue;
        if ((mask & 1) != 0) {
            pos = 0;
        }
        if ((mask & 2) != 0) {
            limit = str.length();
        }
        if ((mask & 4) != 0) {
            plusIsSpace = false;
        }

        Intrinsics.checkNotNullParameter(str, "<this>");
        int index = pos;
        while (index < limit) {
            char ch = str.charAt(index);
            // Fast path: scan until the first character that needs decoding. If none turns up, the
            // plain substring is returned without building a buffer.
            if (ch != '%' && (ch != '+' || !plusIsSpace)) {
                index++;
            } else {
                Buffer2 buffer = new Buffer2();
                // Copies the unchanged text before the first escape, then decodes from that point
                // to limit.
                buffer.writeString(pos, str, index);
                while (index < limit) {
                    int codePoint = str.codePointAt(index);
                    int hexEnd;
                    // 37 is '%'. Both hex digits must lie before limit. For "%41", high 4 and low
                    // 1 give (4 << 4) + 1 = 65, which is written as one byte.
                    if (codePoint == 37 && (hexEnd = index + 2) < limit) {
                        int high = CertificateUtil.hexValue(str.charAt(index + 1));
                        int low = CertificateUtil.hexValue(str.charAt(hexEnd));
                        if (high != -1 && low != -1) {
                            buffer.writeByte((high << 4) + low);
                            index = Character.charCount(codePoint) + hexEnd;
                            continue;
                        }
                        // A '%' without two valid hex digits, such as "%G1" or a '%' near the end,
                        // is kept as a literal '%'.
                        buffer.writeCodePoint(codePoint);
                        index += Character.charCount(codePoint);
                    } else if (codePoint == 43 && plusIsSpace) {
                        // With plusIsSpace set, '+' (43) becomes a space byte (32). "a+b" decodes
                        // to "a b".
                        buffer.writeByte(32);
                        index++;
                    } else {
                        buffer.writeCodePoint(codePoint);
                        index += Character.charCount(codePoint);
                    }
                }
                stringValue = buffer.toStringValue();
                return stringValue;
            }
        }
        stringValue = str.substring(pos, limit);
        Intrinsics.checkNotNullExpressionValue(stringValue, "this as java.lang.String…ing(startIndex, endIndex)");

        return stringValue;
    }

    /**
     * For HTTP errors with status 403, 404, 410, 416, 500 or 503, returns a decision of kind 1
     * with a 300000 ms (five-minute) duration if the policy allows kind 1. Otherwise it returns
     * kind 2 with 60000 ms (one minute) if the policy allows that. context.exception must be an
     * IOException or the cast fails.
     */
    public static RetryDecision retryOnHttpError(RetryPolicy policy, RetryContext context) {
        IOException iOException = (IOException) context.exception;
        if (iOException instanceof HttpErrorException) {
            int statusCode = ((HttpErrorException) iOException).statusCode;
            if (statusCode == 403 || statusCode == 404 || statusCode == 410 || statusCode == 416 || statusCode == 500 || statusCode == 503) {
                if (policy.allowsRetry(1)) {
                    return new RetryDecision(1, 300000L);
                }
                if (policy.allowsRetry(2)) {
                    return new RetryDecision(2, 60000L);
                }
            }
        }
        // Any other status, a non-HTTP exception, or a policy that allows neither kind gives null.
        return null;
    }

    /**
     * True only when a '%' at i is followed by two hex digits that both lie before limit. "%2F"
     * passes, while "%2" at the end of the range and "%G1" fail.
     */
    public static boolean isPercentTriplet(int i, String str, int limit) {
        return i + 2 < limit && str.charAt(i) == '%' && CertificateUtil.hexValue(str.charAt(i + 1)) != -1 && CertificateUtil.hexValue(str.charAt(i + 2)) != -1;
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it. The generic cast is
     * erased at runtime. The RuntimeException return type only lets callers write "throw
     * rethrowUnchecked(th)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    public static HttpUrlHelper getInstance() {
        HttpUrlHelper httpUrlHelper = instance;
        if (httpUrlHelper == null) {
            instance = new HttpUrlHelper(29);
        }
        return instance;
    }

    /**
     * Percent-encodes str between pos and limit. Bits of mask restore defaults: 1 sets pos to 0, 2
     * sets limit to the length, 8 clears alreadyEncoded, 16 clears strict, 32 clears plusIsSpace,
     * 64 clears unicodeAllowed and 128 drops charset.
     */
    public static String percentEncode(String str, int pos, int limit, String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean unicodeAllowed, Charset charset, int mask) {
        String stringValue;
        int start = (mask & 1) != 0 ? 0 : pos;
        int length = (mask & 2) != 0 ? str.length() : limit;
        if ((mask & 8) != 0) {
            alreadyEncoded = false;
        }
        if ((mask & 16) != 0) {
            strict = false;
        }
        if ((mask & 32) != 0) {
            plusIsSpace = false;
        }
        if ((mask & 64) != 0) {
            unicodeAllowed = false;
        }
        Charset targetCharset = (mask & 128) != 0 ? null : charset;

        Intrinsics.checkNotNullParameter(str, "<this>");
        int index = start;
        while (index < length) {
            int codePoint = str.codePointAt(index);
            // Needs encoding: control characters below 32, DEL (127), non-ASCII when
            // unicodeAllowed is false, anything in encodeSet, '%' unless the input is already
            // encoded (under strict, only a valid triplet is kept), and '+' when plusIsSpace is
            // set.
            if (codePoint < 32 || codePoint == 127 || ((codePoint >= 128 && !unicodeAllowed) || StringUtils.containsChar(encodeSet, (char) codePoint) || ((codePoint == 37 && (!alreadyEncoded || (strict && !isPercentTriplet(index, str, length)))) || (codePoint == 43 && plusIsSpace)))) {
                Buffer2 out = new Buffer2();
                // Copies the prefix that needs no encoding, then rewrites from the first character
                // that does.
                out.writeString(start, str, index);
                // pending holds the bytes of one code point. It is created once and fully drained
                // after each character, so bytes never carry over.
                Buffer2 pending = null;
                while (index < length) {
                    int current = str.codePointAt(index);
                    // Already encoded input drops tabs and line breaks
                    if (!alreadyEncoded || (current != 9 && current != 10 && current != 12 && current != 13)) {
                        // Under plusIsSpace, a '+' in already-encoded input stays "+", which means
                        // space. Otherwise it becomes "%2B", a literal plus.
                        if (current == 43 && plusIsSpace) {
                            out.writeUtf8(alreadyEncoded ? "+" : "%2B");
                        } else if (current < 32 || current == 127 || ((current >= 128 && !unicodeAllowed) || StringUtils.containsChar(encodeSet, (char) current) || (current == 37 && (!alreadyEncoded || (strict && !isPercentTriplet(index, str, length)))))) {
                            if (pending == null) {
                                pending = new Buffer2();
                            }
                            // With no charset or UTF-8, the code point's UTF-8 bytes are queued.
                            // "é" becomes C3 A9 and ends up as "%C3%A9".
                            if (targetCharset == null || Intrinsics.areEqual(targetCharset, StandardCharsets.UTF_8)) {
                                pending.writeCodePoint(current);
                            } else {
                                int end = Character.charCount(current) + index;
                                // Checks the range of the current code point before it is copied:
                                // one char, or two for a surrogate pair.
                                if (index < 0) {
                                    String message = HashUtil.formatMessage(index, "beginIndex < 0: ");
                                    throw new IllegalArgumentException(message.toString());
                                }
                                if (end < index) {
                                    String message = HashUtil.formatRangeMessage(end, index, "endIndex < beginIndex: ", " < ");
                                    throw new IllegalArgumentException(message.toString());
                                }
                                if (end > str.length()) {
                                    String message = HashUtil.messageBuilder("endIndex > string.length: ", end, " > ").append(str.length()).toString();
                                    throw new IllegalArgumentException(message.toString());
                                }
                                if (Intrinsics.areEqual(targetCharset, Charsets.UTF_8)) {
                                    pending.writeString(index, str, end);
                                } else {
                                    String part = str.substring(index, end);
                                    Intrinsics.checkNotNullExpressionValue(part, "this as java.lang.String…ing(startIndex, endIndex)");
                                    // Other charsets encode just this code point's substring into
                                    // their own bytes.
                                    byte[] bytes = part.getBytes(targetCharset);
                                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                                    pending.writeBytes(bytes, 0, bytes.length);
                                }
                            }
                            // Each byte becomes '%' plus two hex digits, high nibble first. A byte
                            // of 0xA9 writes '%', HEX_DIGITS[10] and HEX_DIGITS[9].
                            while (!pending.isExhausted()) {
                                byte readByte = pending.readByte();
                                out.writeByte(37);
                                char[] hexDigits = HttpUrl.HEX_DIGITS;
                                out.writeByte(hexDigits[((readByte & 255) >> 4) & 15]);
                                out.writeByte(hexDigits[readByte & 15]);
                            }
                        } else {
                            // Characters that need no encoding are copied unchanged.
                            out.writeCodePoint(current);
                        }
                    }
                    index += Character.charCount(current);
                }
                stringValue = out.toStringValue();
                return stringValue;
            }
            index += Character.charCount(codePoint);
        }
        // Nothing needed encoding, so the exact substring from start to length is returned.
        stringValue = str.substring(start, length);
        Intrinsics.checkNotNullExpressionValue(stringValue, "this as java.lang.String…ing(startIndex, endIndex)");
        return stringValue;
    }

    /**
     * Returns null for a format with no DRM init data. Otherwise it returns a failure carrying
     * error code 6001. getResultCode splits formats on the same test.
     */
    @Override
    public AcquiredSession buildResponse(SessionEvents events, Format format) {
        if (format.drmInitData == null) {
            return null;
        }
        return new FailureResponse(new ErrorCodeException2(6001, new ErrorDetail()));
    }

    public SparseIntArray[] getSparseIntArrays(Activity activity) {
        return null;
    }

    /**
     * Parses only the first line of the stream. On an empty stream, readLine passes null to
     * parseValue. Any failure is rethrown unchanged.
     */
    @Override
    public Object readFirstLine(Uri uri, InputSource stream) throws ParseException2 {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            return GaplessConstants.parseValue(bufferedReader.readLine());
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public void clearCollection(Object collection) {
        // Type 19 leaves the collection untouched. Every other type casts it to List and clears
        // it, so a non-List argument throws ClassCastException.
        switch (this.type) {
            case 19:
                break;
            default:
                ((List) collection).clear();
                break;
        }
    }

    public SparseIntArray[] getSparseIntArraysF() {
        return null;
    }

    public SparseIntArray[] getSparseIntArraysH() {
        return null;
    }

    /**
     * Only checks that url is not null. The list is not kept, and load never returns it.
     */
    @Override
    public void store(HttpUrl url, List list) {
        Intrinsics.checkNotNullParameter(url, "url");
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTracksEnded() {
    }

    @Override
    public void attachLooper(Looper looper, LooperCallback callback) {
    }

    /**
     * Returns the shared empty list for every URL after the null check.
     */
    @Override
    public List load(HttpUrl url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return EmptyList.INSTANCE;
    }

    @Override
    public void onEvent(SeekIndex seekIndex) {
    }

    public void onActivityReady(Activity activity) {
    }

    @Override
    public ResultState getResultState(SessionEvents events, Format format) {
        return ResultState.DEFAULT;
    }

    @Override
    public void bindActivity(Activity activity) {
    }

    /**
     * 1 when the format carries DRM init data, otherwise 0.
     */
    @Override
    public int getResultCode(Format format) {
        return format.drmInitData != null ? 1 : 0;
    }

    /**
     * Copies the encoded bytes of an animated image out of its decoder buffer into a byte-array
     * resource.
     */
    @Override
    public ResourceRef convert(ResourceRef resource, LoadOptions options) {
        ByteBuffer buffer = ((FrameSource) ((AnimatedImage) resource.get()).state.frameSource).decoder.data.asReadOnlyBuffer();
        AtomicReference bufferRef = ByteBufferUtils.bufferRef;
        ArraySlice slice;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            byte[] array = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            int limit = buffer.limit();
            slice = new ArraySlice(array, arrayOffset, limit);
        } else {
            slice = null;
        }
        byte[] bytes;
        // The backing array is used directly only when it holds exactly the buffer's bytes
        if (slice != null && slice.offset == 0 && slice.limit == slice.data.length) {
            bytes = buffer.array();
        } else {
            // Copies from a separate read-only view with its position reset to 0, so the bytes up
            // to limit are copied and the source buffer's own position does not move.
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new ByteArrayResource(bytes);
    }

    /**
     * Opens the file as a stream, which matches getType. A missing file throws
     * FileNotFoundException.
     */
    @Override
    public Object read(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public SparseIntArray[] getSparseIntArraysU() {
        return null;
    }

    /**
     * Only closes the given object, which must be an InputStream.
     */
    @Override
    public void write(Object stream) throws IOException {
        ((InputStream) stream).close();
    }

    /**
     * Returns a delay in milliseconds for another attempt, or the fixed value -9223372036854775807
     * (one above Long.MIN_VALUE) when the error should not be retried with a delay.
     */
    public static long getRetryDelay(RetryContext context) {
        Throwable th = (IOException) context.exception;

        // Parse errors, missing files, NetworkIoException and SocketFailure go straight to the
        // fixed value.
        if (th instanceof ParseException2 || th instanceof FileNotFoundException ||
                th instanceof NetworkIoException || th instanceof SocketFailure) {
            return -9223372036854775807L;
        }

        int defaultCode = BaseException.defaultCode;
        // Walks the cause chain. Any BaseException with code 2008 anywhere in it also gives the
        // fixed value.
        while (true) {
            if (th != null) {
                if ((th instanceof BaseException) && ((BaseException) th).code == 2008) {
                    break;
                }
                th = th.getCause();
            } else {
                // Delay grows by a second per attempt, capped at five seconds. Attempt 1 gives 0,
                // attempt 3 gives 2000 and attempt 7 gives 5000.
                return Math.min((context.attemptCount - 1) * 1000, 5000);
            }
        }

        return -9223372036854775807L;
    }

    /**
     * Shows the preference's B() value, or the "not set" string resource when that value is null
     * or empty.
     */
    @Override
    public CharSequence getPreferenceSummary(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        return TextUtils.isEmpty(listPreference.B()) ? listPreference.l.getString(R.string.not_set) : listPreference.B();
    }

    /**
     * Returns a new TrackSink on every call, ignoring id and trackType.
     */
    @Override
    public TrackOutput createSegment(int id, int trackType) {
        return new TrackSink();
    }

    public int getSlotCount(int value) {
        // Value 7 maps to 6, and every other value maps to 3.
        return value == 7 ? 6 : 3;
    }

    /**
     * Stream type handled by read and write.
     */
    @Override
    public Class getType() {
        return InputStream.class;
    }

    public Signature[] getPackageSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures field. An unknown
        // package name throws NameNotFoundException.
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    /**
     * The flag is ignored, and type is always 10.
     */
    public HttpUrlHelper(boolean flag) {
        this.type = 10;
    }

    @Override
    public Object createCollection() {
        // Types 1 to 4 give a TreeSet, ArrayDeque, ConcurrentSkipListMap or TreeMap. Any other
        // type, including 10 and 29, gives an OrderedTreeMap(true).
        int ordinal = this.type;
        switch (ordinal) {
            case 1:
                return new TreeSet();
            case 2:
                return new ArrayDeque();
            case 3:
                return new ConcurrentSkipListMap();
            case 4:
                return new TreeMap();
            default:
                return new OrderedTreeMap(true);
        }
    }

    public HttpUrlHelper(Dimension first, Dimension second) {
        this.type = 0;
        // getClass on each argument throws NullPointerException right away if either is null.
        first.getClass();
        second.getClass();
        if (!(0.0f <= 0.0f)) {
            throw new IllegalArgumentException();
        }
    }
}
