/*
 * Returns a Spannable's chars() as a j$.util.stream.IntStream by converting the platform stream
 * through IntStream$VivifiedWrapper.convert.
 */
package app.core;

import android.text.Spannable;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public abstract class SpannableStreams {
    public static IntStream charsStream(Spannable spannable) {
        return IntStream$VivifiedWrapper.convert(spannable.chars());
    }
}
