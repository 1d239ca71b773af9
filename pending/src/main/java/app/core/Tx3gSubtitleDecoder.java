/*
 * Decodes tx3g timed-text samples into a single styled cue. The constructor reads the default
 * face, color, font family and vertical placement from a 48- or 53-byte sample description, and
 * falls back to fixed defaults otherwise. decode reads the text and applies those defaults as
 * whole-text spans. It then walks the trailing atoms: one atom type carries per-range style
 * records, and another overrides the vertical placement when the description enabled custom
 * placement. The text and the placement become one Cue inside a Tx3gSubtitle.
 */
package app.core;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.nio.charset.Charset;
import java.util.List;

public final class Tx3gSubtitleDecoder extends SubtitleDecoder {
    /**
     * The buffer is reused across decode calls and reset at the start of each one, so one instance
     * must not decode concurrently.
     */
    public final ByteBuffer2 buffer = new ByteBuffer2();
    /**
     * Packed as RGBA, read big-endian from bytes 26 to 29 of the description; -1 when no usable
     * description was given.
     */
    public final int defaultColorRgba;
    public final int defaultFontFace;
    public final float defaultVerticalPlacement;
    public final boolean customVerticalPlacement;
    public final String defaultFontFamily;
    /**
     * Byte 25 of the description times 20 (for example, 24 gives 480), used as the divisor for
     * placement values; -1 when no usable description was given.
     */
    public final int frameHeight;

    public Tx3gSubtitleDecoder(List<byte[]> list) {
        float placement = 0.85f;
        // Only a single initialization blob of exactly 48 or 53 bytes is parsed; any other list
        // gets the defaults below.
        if (list.size() == 1 && (list.get(0).length == 48 || list.get(0).length == 53)) {
            byte[] data = list.get(0);
            this.defaultFontFace = data[24];
            this.defaultColorRgba = ((data[26] & 255) << 24) | ((data[27] & 255) << 16) | ((data[28] & 255) << 8) | (data[29] & 255);
            // The bytes from offset 43 to the end are read as the font name; only the exact name
            // Serif selects serif.
            this.defaultFontFamily = "Serif".equals(new String(data, 43, data.length - 43, TextEncodings.DEFAULT_CHARSET)) ? "serif" : "sans-serif";
            this.frameHeight = data[25] * 20;
            // Bit 0x20 of the first byte enables placement overrides, both here and for the
            // placement atom in decode.
            this.customVerticalPlacement = (data[0] & 32) != 0;
            if (this.customVerticalPlacement) {
                int requestedPlacement = ((data[10] & 255) << 8) | (data[11] & 255);
                // Example: a requested value of 300 over a frame height of 480 gives 0.625. The
                // result is kept within 0 to 0.95.
                placement = GaplessConstants.clamp((float) requestedPlacement / this.frameHeight, 0.0f, 0.95f);
            }
            this.defaultVerticalPlacement = placement;
            return;
        }
        this.defaultFontFace = 0;
        this.defaultColorRgba = -1;
        this.defaultFontFamily = "sans-serif";
        this.customVerticalPlacement = false;
        this.defaultVerticalPlacement = 0.85f;
        this.frameHeight = -1;
    }

    // Colors are stored as RGBA; spans expect ARGB.
    public static void attachColor(SpannableStringBuilder spannableStringBuilder, int colorRgba, int defaultColorRgba, int start, int end, int flags) {
        // A span is added only when the color differs from the default. Example: RGBA 0x11223344
        // becomes ARGB 0x44112233, with the alpha byte moved to the top.
        if (colorRgba != defaultColorRgba) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(((colorRgba & 255) << 24) | (colorRgba >>> 8)), start, end, flags | 33);
        }
    }

    /**
     * Bit 1 maps to bold, bit 2 to italic and bit 4 to underline, and nothing is added when the
     * face equals the default. When a differing face sets none of those bits, a normal StyleSpan
     * is added instead.
     */
    public static void attachFontFace(SpannableStringBuilder spannableStringBuilder, int fontFace, int defaultFontFace, int start, int end, int flags) {
        if (fontFace != defaultFontFace) {
            int spanFlags = flags | 33;
            boolean bold = (fontFace & 1) != 0;
            boolean italic = (fontFace & 2) != 0;
            if (bold) {
                if (italic) {
                    spannableStringBuilder.setSpan(new StyleSpan(3), start, end, spanFlags);
                } else {
                    spannableStringBuilder.setSpan(new StyleSpan(1), start, end, spanFlags);
                }
            } else if (italic) {
                spannableStringBuilder.setSpan(new StyleSpan(2), start, end, spanFlags);
            }
            boolean underlined = (fontFace & 4) != 0;
            if (underlined) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), start, end, spanFlags);
            }
            if (underlined || bold || italic) {
                return;
            }
            spannableStringBuilder.setSpan(new StyleSpan(0), start, end, spanFlags);
        }
    }

    @Override
    public final SubtitleTimeline decode(byte[] data, int size, boolean reset) throws SubtitleDecoderException {
        this.buffer.reset(size, data);
        // At least the two-byte text length must be present.
        if (this.buffer.bytesLeft() < 2) {
            throw new SubtitleDecoderException("Unexpected subtitle format.");
        }
        int textLength = this.buffer.readUnsignedShort();
        String s;
        if (textLength == 0) {
            s = "";
        } else {
            int textStart = this.buffer.position;
            // A null charset falls back to the default charset.
            Charset charset = this.buffer.readCharset();
            // The byte order mark, if any, counts towards the text length.
            s = this.buffer.readString(textLength - (this.buffer.position - textStart), charset == null ? TextEncodings.DEFAULT_CHARSET : charset);
        }
        // A sample with no text yields the shared empty subtitle without reading any atoms.
        if (s.isEmpty()) {
            return Tx3gSubtitle.EMPTY;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
        // The header defaults are compared against 0 and -1, so a default face of 0 or a default
        // color of -1 adds no span.
        attachFontFace(spannableStringBuilder, this.defaultFontFace, 0, 0, spannableStringBuilder.length(), 16711680);
        attachColor(spannableStringBuilder, this.defaultColorRgba, -1, 0, spannableStringBuilder.length(), 16711680);
        String str = this.defaultFontFamily;
        // defaultFontFamily only ever holds one of the two literals assigned in the constructor,
        // so this identity check picks out the serif case.
        if (str != "sans-serif") {
            spannableStringBuilder.setSpan(new TypefaceSpan(str), 0, spannableStringBuilder.length(), 16711713);
        }
        float placement = this.defaultVerticalPlacement;
        // Each atom starts with an 8-byte size and type, and the loop stops once fewer than 8
        // bytes remain.
        while (this.buffer.bytesLeft() >= 8) {
            int atomPosition = this.buffer.position;
            int atomSize = this.buffer.readInt();
            int atomType = this.buffer.readInt();
            if (atomType == 1937013100) {
                if (this.buffer.bytesLeft() < 2) {
                    throw new SubtitleDecoderException("Unexpected subtitle format.");
                }
                int styleCount = this.buffer.readUnsignedShort();
                // Each style record is 12 bytes: start 2, end 2, 2 skipped, face 1, 1 skipped,
                // color 4.
                for (int i = 0; i < styleCount; i++) {
                    if (this.buffer.bytesLeft() < 12) {
                        throw new SubtitleDecoderException("Unexpected subtitle format.");
                    }
                    int start = this.buffer.readUnsignedShort();
                    int end = this.buffer.readUnsignedShort();
                    this.buffer.skipBytes(2);
                    int fontFace = this.buffer.readUnsignedByte();
                    this.buffer.skipBytes(1);
                    int colorRgba = this.buffer.readInt();
                    // An end past the text is clamped to the text length after a warning. An empty
                    // or reversed range is warned about and skipped.
                    if (end > spannableStringBuilder.length()) {
                        spannableStringBuilder.length();
                        AsyncRunner.warn();
                        end = spannableStringBuilder.length();
                    }
                    if (start >= end) {
                        AsyncRunner.warn();
                    } else {
                        attachFontFace(spannableStringBuilder, fontFace, this.defaultFontFace, start, end, 0);
                        attachColor(spannableStringBuilder, colorRgba, this.defaultColorRgba, start, end, 0);
                    }
                }
            } else if (atomType == 1952608120 && this.customVerticalPlacement) {
                if (this.buffer.bytesLeft() < 2) {
                    throw new SubtitleDecoderException("Unexpected subtitle format.");
                }
                // Replaces the header placement with the atom's value divided by frameHeight and
                // clamped as in the constructor. With several such atoms, the last one wins.
                placement = GaplessConstants.clamp((float) this.buffer.readUnsignedShort() / this.frameHeight, 0.0f, 0.95f);
            }
            // Moves to the next atom by its declared size, so unread or unknown atom contents are
            // skipped.
            this.buffer.setPosition(atomPosition + atomSize);
        }
        return new Tx3gSubtitle(new Cue(spannableStringBuilder, null, null, null, placement, 0, 0, -3.4028235E38f, Integer.MIN_VALUE, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f));
    }
}
