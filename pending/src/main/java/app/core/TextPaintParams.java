/*
 * Holds the paint, text direction, break strategy and hyphenation frequency that shape how text is
 * measured. Two instances compare by the paint attributes that affect layout, not by paint
 * identity. An instance can be built from platform PrecomputedText parameters or from the four
 * values directly. Equality, hashing and the text form read the stored paint each time they run,
 * so changing that paint afterwards changes how the object compares and hashes.
 */
package app.core;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import j$.util.Objects;

public final class TextPaintParams {

    /**
     * Stored by reference; this class does not copy it.
     */
    public final TextPaint paint;

    public final TextDirectionHeuristic direction;

    public final int breakStrategy;

    public final int hyphenationFrequency;

    /**
     * Copies the four values straight from the platform parameters.
     */
    public TextPaintParams(PrecomputedText.Params params) {
        paint = params.getTextPaint();
        direction = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextPaintParams(TextPaint paint,
                           TextDirectionHeuristic direction,
                           int breakStrategy,
                           int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {

            TextCompatUtils.buildParams(TextCompatUtils.createParamsBuilder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(direction));
        }
        this.paint = paint;
        this.direction = direction;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TextPaintParams)) return false;
        TextPaintParams other = (TextPaintParams) o;
        // Break strategy and hyphenation frequency take part in equality only on API 23 and above;
        // older releases skip both.
        if (Build.VERSION.SDK_INT >= 23 && (breakStrategy != other.breakStrategy || hyphenationFrequency != other.hyphenationFrequency)) {
            return false;
        }
        TextPaint mine = this.paint;
        TextPaint otherPaint = other.paint;
        // Only size, scale, skew, letter spacing, font features, flags and elegant text height of
        // the paint are compared. Colour and other drawing settings do not affect equality.
        if (mine.getTextSize() != otherPaint.getTextSize() || mine.getTextScaleX() != otherPaint.getTextScaleX() || mine.getTextSkewX() != otherPaint.getTextSkewX() || mine.getLetterSpacing() != otherPaint.getLetterSpacing() || !TextUtils.equals(mine.getFontFeatureSettings(), otherPaint.getFontFeatureSettings()) || mine.getFlags() != otherPaint.getFlags() || mine.isElegantTextHeight() != otherPaint.isElegantTextHeight()) {
            return false;
        }
        // API 24 and above compare the whole locale list; earlier releases compare only the single
        // text locale.
        if (Build.VERSION.SDK_INT >= 24) {
            if (!LocaleUtils.localesEqual(otherPaint.getTextLocales(), mine.getTextLocales())) {
                return false;
            }
        } else if (!mine.getTextLocale().equals(otherPaint.getTextLocale())) {
            return false;
        }
        // Typefaces compare null-safely: both null counts as equal, while exactly one null does
        // not.
        if (mine.getTypeface() == null) {
            if (otherPaint.getTypeface() != null) return false;
        } else if (!mine.getTypeface().equals(otherPaint.getTypeface())) {
            return false;
        }
        // Direction heuristics compare by identity, so two distinct instances never match, even if
        // they behave alike.
        return direction == other.direction;
    }

    @Override
    public int hashCode() {
        // Locales enter the hash as a list on API 24 and above, matching how equals compares them.
        // Font feature settings are compared in equals but left out of the hash. That leaves equal
        // objects hashing alike and only makes collisions more likely.
        if (Build.VERSION.SDK_INT >= 24) {
            return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(), paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(), paint.getTypeface(), paint.isElegantTextHeight(), direction, breakStrategy, hyphenationFrequency);
        }
        return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(), paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocale(), paint.getTypeface(), paint.isElegantTextHeight(), direction, breakStrategy, hyphenationFrequency);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("textSize=" + paint.getTextSize());
        builder.append(", textScaleX=" + paint.getTextScaleX());
        builder.append(", textSkewX=" + paint.getTextSkewX());
        builder.append(", letterSpacing=" + paint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= 24) {
            builder.append(", textLocale=" + paint.getTextLocales());
        } else {
            builder.append(", textLocale=" + paint.getTextLocale());
        }
        builder.append(", typeface=" + paint.getTypeface());
        // Font variation settings are printed on API 26 and above, although equals does not
        // compare them.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.append(", variationSettings=" + paint.getFontVariationSettings());
        }
        builder.append(", textDir=" + direction);
        builder.append(", breakStrategy=" + breakStrategy);
        builder.append(", hyphenationFrequency=" + hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
