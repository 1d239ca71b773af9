/*
 * Reads the encoder delay and padding sample counts from an iTunSMPB gapless-playback value in ID3
 * frames and stores them in the two public fields, which stay -1 until a parse succeeds. parseTags
 * scans the frames in order and stops at the first frame whose value parses.
 */
package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {
    public static final Pattern smpbPattern = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int paddingSamples = -1;

    public final boolean parseSmpbLine(String line) {
        Matcher matcher = smpbPattern.matcher(line);
        if (!matcher.find()) {
            return false;
        }
        try {
            int ignored = GaplessConstants.a;
            // Example: " 00000000 00000840 000001CA" gives delay 0x840 = 2112 and padding 0x1CA =
            // 458; the first hex field is matched but not captured.
            int delay = Integer.parseInt(matcher.group(1), 16);
            int padding = Integer.parseInt(matcher.group(2), 16);
            // All-zero values are rejected and leave the fields unchanged; eight hex digits above
            // 7FFFFFFF overflow int and end in the catch.
            if (delay <= 0 && padding <= 0) {
                return false;
            }
            this.encoderDelay = delay;
            this.paddingSamples = padding;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public final void parseTags(Id3Tag id3Tag) {
        int i = 0;
        while (true) {
            ParcelablePayload[] frames = id3Tag.frames;
            if (i >= frames.length) {
                return;
            }
            ParcelablePayload frame = frames[i];
            if (frame instanceof TextFrame) {
                TextFrame textFrame = (TextFrame) frame;
                if ("iTunSMPB".equals(textFrame.description) && parseSmpbLine(textFrame.value)) {
                    return;
                }
            } else if (frame instanceof dG) {
                dG domainFrame = (dG) frame;
                // The other accepted frame type must match both strings before its o_3 value is
                // parsed.
                if ("com.apple.iTunes".equals(domainFrame.m) && "iTunSMPB".equals(domainFrame.n) && parseSmpbLine(domainFrame.o_3)) {
                    return;
                }
            }
            i++;
        }
    }
}
