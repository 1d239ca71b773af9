/*
 * Maps the column names of a subtitle Format line to positions, so later lines can be split and
 * their start, end, style and text fields picked by index. matchesFlags then checks orderings
 * between those positions against bits held in startIndex.
 */
package app.core;

import android.text.TextUtils;

/**
 * Column positions parsed from a "Format:" line.
 */
public final class SubtitleEvent2 {
    public int endIndex;
    public int fieldCount;
    public int startIndex;
    public int styleIndex;
    public int textIndex;

    public static SubtitleEvent2 parseFormat(String str) {
        // Input must start with Format:, or checkArgument rejects it; the seven-character prefix
        // is then cut off.
        MediaUtils.checkArgument(str.startsWith("Format:"));
        String[] split = TextUtils.split(str.substring(7), ",");
        int i = -1;
        int i2 = -1;
        int i3 = -1;
        int i4 = -1;
        for (int i5 = 0; i5 < split.length; i5++) {
            // Names are trimmed and lowercased, so Start and start match; unknown names are
            // ignored and a repeated name keeps its last position.
            String key = MathUtils.toLowerCase(split[i5].trim());
            key.getClass();
            switch (key) {
                case "end":
                    i2 = i5;
                    break;
                case "start":
                    i = i5;
                    break;
                case "style":
                    i4 = i5;
                    break;
                case "text":
                    i3 = i5;
                    break;
            }
        }
        // Start, end and text are required, style is optional and stays -1. For Format: Layer,
        // Start, End, Style, Text this gives start 1, end 2, style 3, text 4 and fieldCount 5.
        if (i != -1 && i2 != -1 && i3 != -1) {
            SubtitleEvent2 format = new SubtitleEvent2();
            format.startIndex = i;
            format.endIndex = i2;
            format.styleIndex = i4;
            format.textIndex = i3;
            format.fieldCount = split.length;
            return format;
        }
        return null;
    }

    public final boolean matchesFlags() {
        int i;
        int i2;
        int i3 = this.startIndex;
        // Each 3-bit group of startIndex (bits 0-2, 4-6, 8-10, 12-14) lists allowed outcomes for
        // one comparison: 1 for greater, 2 for equal, 4 for less, and a zero group skips the
        // check. Here textIndex is compared with endIndex, so with bits 001 it passes only when
        // textIndex > endIndex.
        if ((i3 & 7) != 0) {
            int i4 = this.textIndex;
            int i5 = this.endIndex;
            int i6 = 4;
            if (i4 > i5) {
                i = 1;
            } else {
                i = 4;
            }
            if (i4 == i5) {
                i = 2;
            }
            if ((i & i3) == 0) {
                return false;
            }
        }
        // The second group compares textIndex with styleIndex, with the outcome shifted into bits
        // 4-6.
        if ((i3 & 112) != 0) {
            int i7 = this.textIndex;
            int i8 = this.styleIndex;
            if (i7 > i8) {
                i2 = 1;
            } else {
                i2 = 4;
            }
            if (i7 == i8) {
                i2 = 2;
            }
            if ((i3 & (i2 << 4)) == 0) {
                return false;
            }
        }
        // The third group compares fieldCount with endIndex, and the fourth below compares
        // fieldCount with styleIndex.
        if ((i3 & 1792) != 0) {
            int i9 = this.fieldCount;
            int i10 = this.endIndex;
            int i6 = 4;
            if (i9 > i10) {
                i6 = 1;
            }
            if (i9 == i10) {
                i6 = 2;
            }
            if ((i3 & (i6 << 8)) == 0) {
                return false;
            }
        }
        if ((28672 & i3) != 0) {
            int i11 = this.fieldCount;
            int i12 = this.styleIndex;
            int i13 = 1;
            if (i11 > i12) {
                i13 = 1;
            } else {
                i13 = 4;
            }
            if (i11 == i12) {
                i13 = 2;
            }
            if ((i3 & (i13 << 12)) == 0) {
                return false;
            }
        }
        return true;
    }
}
