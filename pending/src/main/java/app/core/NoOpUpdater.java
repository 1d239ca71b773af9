/*
 * Collects static helpers and interface implementations that keep no state. The helpers
 * binary-search a newline-separated domain list, cut and redact URL and header strings for
 * display, resolve a ProxyConfig by label, build a line Path, and assemble and show a settings
 * selection dialog. Most interface methods return fixed values or do nothing. The rest delegate to
 * MediaCodecList, or to setDataSource of a MediaExtractor or MediaMetadataRetriever over an
 * AssetFileDescriptor's range. No fields are declared, so calls share no state.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import org.slf4j.ILoggerFactory;

public class NoOpUpdater implements EventListener, CodecListSource, ILoggerFactory, DigestUpdater, MessageTarget, MediaSourceInitializer, StreamSource, InstanceFactory {
    /**
     * Binary search over a sorted, newline-separated list of domain entries for the entry
     * that equals the labels starting at {@code labelIndex}, joined with dots.
     */
    public static final String binarySearchDomain(byte[] bytes, byte[][] labels, int labelIndex) {
        byte[] suffixBytes = PublicSuffixDatabase.e;
        // The search window [low, high) is in byte offsets, not entry indexes; each probe snaps
        // mid back to an entry start, so entries may have any length.
        int high = bytes.length;
        int low = 0;
        while (low < high) {
            int mid;
            // Move back to the start of the entry that contains mid.
            for (mid = (low + high) / 2; mid > -1 && bytes[mid] != 10; mid--) {
            }
            // When the backward scan passed offset 0, mid is -1 and the entry starts at byte 0;
            // otherwise it starts just after the newline byte 10.
            int start = mid + 1;
            int lineLength = 1;
            int end;
            // Walks forward to the newline ending this entry, starting one byte past start, so
            // every entry, the last included, must end with byte 10 or the index runs off the
            // array.
            while (true) {
                end = start + lineLength;
                if (bytes[end] == 10) {
                    break;
                }
                lineLength++;
            }
            int entryLength = end - start;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelByteIndex = 0;
            int byteIndex = 0;
            int compareResult;
            // Compares the joined domain with the entry one unsigned byte at a time, emitting a
            // '.' (46) between labels instead of reading it from labels.
            while (true) {
                int labelByte;
                if (expectDot) {
                    labelByte = 46;
                    expectDot = false;
                } else {
                    byte labelValue = labels[currentLabel][labelByteIndex];
                    byte[] emptyBytes = CertificateUtil.EMPTY_BYTES;
                    labelByte = labelValue & 255;
                }
                byte entryValue = bytes[start + byteIndex];
                byte[] emptyBytes = CertificateUtil.EMPTY_BYTES;
                compareResult = labelByte - (entryValue & 255);
                if (compareResult != 0) {
                    break;
                }
                byteIndex++;
                labelByteIndex++;
                // The entry-end check comes before the label-end check, so entry "co" against
                // labels {"co","uk"} stops after "o" with compareResult 0.
                if (byteIndex == entryLength) {
                    break;
                }
                if (labels[currentLabel].length != labelByteIndex) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                // labelByteIndex is set to -1 so the increment after the dot byte brings it back
                // to 0 for the new label.
                currentLabel++;
                expectDot = true;
                labelByteIndex = -1;
            }
            // A positive difference means the domain sorts after this entry, so the search
            // continues past its newline; a negative one falls through to high = mid.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    low = end + 1;
                    continue;
                }
                // On an equal prefix the remaining byte counts decide order. Labels {"co","uk"}
                // against entry "co.uk" leave 0 and 0, so the entry is returned; against entry
                // "co" the domain still has 2 bytes ("uk") left, so it sorts after and low moves
                // past the entry.
                int entryBytesLeft = entryLength - byteIndex;
                int labelBytesLeft = labels[currentLabel].length - labelByteIndex;
                int labelCount = labels.length;
                for (int nextLabel = currentLabel + 1; nextLabel < labelCount; nextLabel++) {
                    labelBytesLeft += labels[nextLabel].length;
                }
                if (labelBytesLeft >= entryBytesLeft) {
                    if (labelBytesLeft <= entryBytesLeft) {
                        Charset charset = StandardCharsets.UTF_8;
                        // Decodes only the matched entry, without its newline, as UTF-8.
                        return new String(bytes, start, entryLength, charset);
                    }
                    low = end + 1;
                    continue;
                }
            }
            // The domain sorts before this entry or is shorter, so mid, the newline before it,
            // becomes the exclusive upper bound; at -1 the loop ends.
            high = mid;
        }
        return null;
    }

    /** Cuts the string before a ",http(s)://" part and removes a trailing ":T<digits>" tag. */
    public static final String stripTagSuffix(String str) {
        Context context = AppContext.context;
        RegexMatch match = MediaHelpers.findMatch(RegexHelpers.compileMatcher(",https?://", "compile(...)", str, "matcher(...)"), 0, str);
        IndexRange range;
        Integer matchStart;
        if (match != null && (range = match.range()) != null) {
            matchStart = range.start;
        } else {
            matchStart = null;
        }
        if (matchStart != null) {
            String prefix = str.substring(0, matchStart.intValue());
            str = prefix;
        }
        Pattern tagPattern = Pattern.compile(":T\\d+$");
        String result = tagPattern.matcher(str).replaceAll("");
        return result;
    }

    /**
     * Sets bit 64 only when bit 2 is set: 3 becomes 67, while 1 stays 1.
     */
    public static final int addFlag64(int i) {
        return (i & 2) != 0 ? i | 64 : i;
    }

    /**
     * Header names match ignoring case. Cookie and Authorization values are hidden entirely,
     * Referer and Origin values keep only their non-blank query names through
     * stripBlankQueryParams, and any other value goes through StringUtils.take(50, ...) with "..."
     * appended only when it is longer than 50 characters.
     */
    public static final String redactHeader(String str, String str2) {
        Context context = AppContext.context;
        return (StringUtils2.textEquals(str, "Cookie", true) || StringUtils2.textEquals(str, "Authorization", true)) ? "<redacted>" : (StringUtils2.textEquals(str, "Referer", true) || StringUtils2.textEquals(str, "Origin", true)) ? stripBlankQueryParams(str2) : StringUtils.take(50, str2).concat(str2.length() > 50 ? "..." : "");
    }

    public static final void sanitizeQuery(String str) {
        stripBlankQueryParams(str);
    }

    /**
     * Scans ProxyConfig.entries in order and returns the first whose label equals str ignoring
     * case, so later entries with the same label are never reached.
     */
    public static ProxyConfig findByLabel(String str) {
        EnumValues enumValues = ProxyConfig.entries;
        ArrayIterator arrayIterator = new ArrayIterator(0, enumValues);
        Object found;
        while (true) {
            if (!arrayIterator.hasNext()) {
                found = null;
                break;
            }
            Object next = arrayIterator.next();
            if (StringUtils2.textEquals(((ProxyConfig) next).label, str, true)) {
                found = next;
                break;
            }
        }
        ProxyConfig proxyConfig = (ProxyConfig) found;
        // An unmatched label falls back to ProxyConfig.HOLA instead of null.
        return proxyConfig == null ? ProxyConfig.HOLA : proxyConfig;
    }

    /**
     * Builds a path with one straight segment from (f, f2) to (f3, f4).
     */
    public static Path createLinePath(float f, float f2, float f3, float f4) {
        Path path = new Path();
        path.moveTo(f, f2);
        path.lineTo(f3, f4);
        return path;
    }

    /**
     * Together with getCodecCount this lets callers enumerate device codecs at indexes 0 to
     * getCodecCount() - 1 through the static MediaCodecList methods, which reject indexes outside
     * that range.
     */
    @Override
    public MediaCodecInfo getCodecInfoAt(int i) {
        return MediaCodecList.getCodecInfoAt(i);
    }

    /**
     * Ignores the requested name and returns the one shared CodecRegistry.logger.
     */
    @Override
    public AppLogger getLogger(String str) {
        return CodecRegistry.logger;
    }

    /**
     * Returns 1.0f whatever the arguments.
     */
    public float getPixelRatio(float f, float f2) {
        return 1.0f;
    }

    @Override
    public Clock createClock() {
        // -9223372036854775807L equals Long.MIN_VALUE + 1.
        return new ClockImpl(-9223372036854775807L);
    }

    /**
     * obj must be a FrameInfo; any other type throws ClassCastException, as in getOffsetX.
     */
    public boolean isEnabled(Object obj) {
        return ((FrameInfo) obj).enabled;
    }

    @Override
    public boolean isFeatureRequired(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public Object create() {
        return new CodecState();
    }

    @Override
    public void handleMessage(int i, Object obj) {
    }

    public int getOffsetX(Object obj) {
        return ((FrameInfo) obj).offsetX;
    }

    /**
     * Reports support only for "secure-playback" with "video/avc"; equals is called on the
     * constants, so null arguments give false rather than an exception.
     */
    @Override
    public boolean isFeatureSupported(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return "secure-playback".equals(str) && "video/avc".equals(str2);
    }

    @Override
    public boolean secureDecodersExplicit() {
        return false;
    }

    /**
     * Returns -1 and leaves sourceBuffer untouched; skip, update and handleMessage likewise do
     * nothing.
     */
    @Override
    public long read(SourceBuffer sourceBuffer) {
        return -1L;
    }

    @Override
    public void skip(long j) {
    }

    @Override
    public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
    }

    @Override
    public void initializeRetriever(MediaMetadataRetriever retriever, Object obj) {
        // obj must be an AssetFileDescriptor; passing its start offset and length limits reading
        // to the asset's own byte range within the descriptor instead of the whole file.
        AssetFileDescriptor descriptor = (AssetFileDescriptor) obj;
        retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
    }

    @Override
    public void initializeExtractor(MediaExtractor extractor, Object obj) throws IOException {
        // Same range handling as initializeRetriever; an IOException from setDataSource propagates
        // to the caller.
        AssetFileDescriptor descriptor = (AssetFileDescriptor) obj;
        extractor.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
    }

    /** Keeps only the non-blank parameter names of the query and drops the fragment. */
    public static String stripBlankQueryParams(String str) {
        // Locates the first '?'; everything before it is kept unchanged as the base.
        int queryStart = StringUtils.indexOf(str, '?', 0, false, 6);
        if (queryStart < 0) {
            // Without a query only the fragment is removed: "h/p#x" becomes "h/p", and a string
            // with no '#' is returned whole.
            return StringUtils.substringBefore(str, '#', str);
        }
        String query = str.substring(queryStart + 1);
        CharSequence queryWithoutFragment = StringUtils.substringBefore(query, '#', query);
        Iterable params = StringUtils.split(queryWithoutFragment, new char[]{'&'}, 0, 6);
        Iterable<String> paramStrings = params;
        ArrayList paramNames = new ArrayList(IterableUtilsKt.sizeOrDefault(params, 10));
        for (String param : paramStrings) {
            // Each parameter is reduced to its trimmed name, the text before its first '='.
            paramNames.add(StringUtils.trim(StringUtils.substringBefore(param, '=', param)).toString());
        }
        ArrayList nonBlankNames = new ArrayList();
        for (Object obj : paramNames) {
            // Blank names are dropped, so for the query "a=1& =2&&b#f" only "a" and "b" remain.
            if (!StringUtils2.isBlank((String) obj)) {
                nonBlankNames.add(obj);
            }
        }
        List names = CollectionUtils.toList(nonBlankNames);
        StringBuilder sb = new StringBuilder();
        String base = str.substring(0, queryStart);
        sb.append(base);
        // Names are joined with '&' after a leading '?', each passed through
        // MappingFunction.REDACTED; parameter values never reach the result.
        sb.append(CollectionUtils.joinToString(names, "&", "?", null, MappingFunction.REDACTED, 28));
        return sb.toString();
    }

    public static void showSettingsDialog(Context context, String title, String message, ArrayList options, Set selected, boolean showApply, int mode, boolean compact, int iconRes, BackEventConsumer backEventConsumer) {
        // The SettingsSelectionDialog instance owns the Dialog, the view binding, the colors and
        // the adapter that all later steps read.
        SettingsSelectionDialog settingsDialog = new SettingsSelectionDialog(context, title, message, options, selected, showApply, mode, compact, iconRes, backEventConsumer);
        Dialog dialog = settingsDialog.dialog;
        // Feature 1 is Window.FEATURE_NO_TITLE; Android accepts requestWindowFeature only before
        // setContentView, so this call must come first.
        dialog.requestWindowFeature(1);
        SettingsDialogBinding binding = settingsDialog.binding;
        dialog.setContentView((LinearLayout) binding.root);
        TextView titleView = (TextView) binding.settingsDialogTitle;
        titleView.setText(title);
        TextView messageView = (TextView) binding.settingsDialogMessage;
        messageView.setText(message);
        ImageView iconView = binding.settingsDialogIcon;
        iconView.setImageResource(iconRes);
        DialogColors colors = settingsDialog.colors;
        // Title, message, icon tint, icon frame and divider colors all come from
        // settingsDialog.colors, and the accent color is reused for the apply button.
        titleView.setTextColor(colors.titleColor);
        messageView.setTextColor(colors.messageColor);
        int accentColor = colors.accentColor;
        iconView.setImageTintList(ColorStateList.valueOf(accentColor));
        GradientDrawable iconBackground = settingsDialog.createBackground(ColorHelpers.withAlpha(accentColor, 32), 15.0f);
        ((FrameLayout) binding.settingsDialogIconFrame).setBackground(iconBackground);
        GradientDrawable dividerBackground = settingsDialog.createBackground(ColorHelpers.withAlpha(colors.dividerColor, 120), 2.0f);
        View divider = binding.settingsDialogDivider;
        divider.setBackground(dividerBackground);
        int gone = 8;
        // 0 is View.VISIBLE and 8 is View.GONE: the divider shows only when compact is false, and
        // the apply button only when showApply is true.
        divider.setVisibility(!compact ? 0 : 8);
        // The adapter is stored on settingsDialog and then attached to the list, so both refer to
        // the same adapter object.
        settingsDialog.adapter = new SettingsOptionAdapter(settingsDialog);
        LinearLayoutManager manager = new LinearLayoutManager(1);
        RecyclerView optionList = (RecyclerView) binding.settingsDialogList;
        optionList.setLayoutManager(manager);
        optionList.setAdapter(settingsDialog.adapter);
        // A null item animator turns off RecyclerView's add, remove and change animations for the
        // option rows.
        optionList.setItemAnimator(null);
        // Cancel and apply share SettingsDialogClickListener and are told apart by the int 0 or 1.
        SettingsDialogClickListener cancelListener = new SettingsDialogClickListener(settingsDialog, 0);
        View cancelButton = binding.settingsDialogCancel;
        cancelButton.setOnClickListener(cancelListener);
        TextView applyButton = binding.settingsDialogApply;
        applyButton.setVisibility(showApply ? 0 : gone);
        ViewStyling.styleAccentButton(applyButton, accentColor, compact);
        ViewStyling.styleButton(cancelButton, compact);
        applyButton.setOnClickListener(new SettingsDialogClickListener(settingsDialog, 1));
        // The show listener is set before show() so it is in place for this first display.
        dialog.setOnShowListener(new DialogShowListener(1, settingsDialog));
        dialog.show();
    }
}
