/*
 * Collects subtitle cue settings in mutable fields, and build() turns them into a CueBuilder. It
 * fills any unset position or position anchor from textAlignment, maps the alignment code to a
 * Layout.Alignment, clamps fractional lines, and caps size to the room left beside the position.
 * Unset floats are marked with -Float.MAX_VALUE and unset ints with Integer.MIN_VALUE.
 */
package app.core;

import android.text.Layout;

public final class SubtitleCueBuilder {
    public CharSequence text;
    public long startTime = 0;
    public long endTime = 0;
    public int textAlignment = 2;
    public float line = -3.4028235E38f;
    public int lineType = 1;
    public int lineAnchor = 0;
    public float position = -3.4028235E38f;
    public int positionAnchor = Integer.MIN_VALUE;
    public float size = 1.0f;
    public int verticalType = Integer.MIN_VALUE;

    public final CueBuilder build() {
        // An unset position follows the alignment: code 4 gives 0.0, code 5 gives 1.0, and any
        // other code, including the default 2, gives 0.5.
        float position = this.position;
        if (position == -3.4028235E38f) {
            int alignment = this.textAlignment;
            if (alignment != 4) {
                if (alignment != 5) {
                    position = 0.5f;
                } else {
                    position = 1.0f;
                }
            } else {
                position = 0.0f;
            }
        }
        // An unset anchor also follows the alignment: codes 1 and 4 give anchor 0, codes 3 and 5
        // give 2, and any other code gives 1.
        int positionAnchor = this.positionAnchor;
        if (positionAnchor == Integer.MIN_VALUE) {
            int alignment = this.textAlignment;
            if (alignment != 1) {
                if (alignment != 3) {
                    if (alignment == 4) {
                        positionAnchor = 0;
                    } else if (alignment != 5) {
                        positionAnchor = 1;
                    } else {
                        positionAnchor = 2;
                    }
                } else {
                    positionAnchor = 2;
                }
            } else {
                positionAnchor = 0;
            }
        }
        CueBuilder cueBuilder = new CueBuilder();
        int alignment = this.textAlignment;
        Layout.Alignment layoutAlignment = null;
        // Codes 1 and 4 map to ALIGN_NORMAL, 2 to ALIGN_CENTER, and 3 and 5 to ALIGN_OPPOSITE. Any
        // other code is reported through AsyncRunner.onUnexpectedValue and leaves the alignment
        // null.
        if (alignment != 1) {
            if (alignment != 2) {
                if (alignment != 3) {
                    if (alignment == 4) {
                        layoutAlignment = Layout.Alignment.ALIGN_NORMAL;
                    } else if (alignment != 5) {
                        AsyncRunner.onUnexpectedValue();
                    } else {
                        layoutAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                    }
                } else {
                    layoutAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                }
            } else {
                layoutAlignment = Layout.Alignment.ALIGN_CENTER;
            }
        } else {
            layoutAlignment = Layout.Alignment.ALIGN_NORMAL;
        }
        cueBuilder.textAlignment = layoutAlignment;
        float line = this.line;
        int lineType = this.lineType;
        // A fractional line (type 0) outside [0, 1], or a missing one, falls back to 1.0.
        if (line != -3.4028235E38f && lineType == 0 && (line < 0.0f || line > 1.0f)) {
            line = 1.0f;
        } else if (line == -3.4028235E38f && lineType == 0) {
            line = 1.0f;
        }
        cueBuilder.line = line;
        cueBuilder.lineType = lineType;
        cueBuilder.lineAnchor = this.lineAnchor;
        cueBuilder.position = position;
        cueBuilder.positionAnchor = positionAnchor;
        float size = this.size;
        // The available width depends on the anchor: anchor 0 leaves 1 - position, anchor 1 leaves
        // twice the distance to the nearer edge, and anchor 2 leaves the position itself. For
        // position 0.8 with anchor 1, (1 - 0.8) * 2 = 0.4, so a size of 1.0 becomes 0.4. An anchor
        // outside 0 to 2 throws IllegalStateException.
        if (positionAnchor != 0) {
            if (positionAnchor != 1) {
                if (positionAnchor != 2) {
                    throw new IllegalStateException(String.valueOf(positionAnchor));
                }
            } else if (position <= 0.5f) {
                position *= 2.0f;
            } else {
                position = (1.0f - position) * 2.0f;
            }
        } else {
            position = 1.0f - position;
        }
        cueBuilder.size = Math.min(size, position);
        cueBuilder.verticalType = this.verticalType;
        CharSequence charSequence = this.text;
        // Text is copied only when set, so a null text leaves the CueBuilder's own default in
        // place.
        if (charSequence != null) {
            cueBuilder.text = charSequence;
        }
        return cueBuilder;
    }
}
