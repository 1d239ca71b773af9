package app.core;

import kotlin.text.StringsKt;

/** Kotlin's StringsKt, under the name RumbleHlsExtractor gives it: O is isBlank. */
public final class jh0 {
    private jh0() {
    }

    public static boolean O(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
