/*
 * Adapts the standard IntStream from Spannable.codePoints() into the j$ IntStream type through its
 * vivified wrapper converter.
 */
package app.core;

import android.text.Spannable;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public abstract class SpannableCodePoints {
    public static IntStream codePoints(Spannable spannable) {
        return IntStream$VivifiedWrapper.convert(spannable.codePoints());
    }
}
