package app.core;

import kotlin.text.StringsKt;

/** The name the first commit gives kotlin.text's string tests; each forwards to StringsKt. */
public final class StringPredicates {
    private StringPredicates() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** Whether text is null, empty or only whitespace. */
    public static boolean isNullOrBlank(String text) {
        return text == null || StringsKt.isBlank(text);
    }

    /** Whether a and b are equal, ignoring case when asked (both null counts as equal). */
    public static boolean equals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }
}
