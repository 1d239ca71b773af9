package app.core;

import java.util.regex.Pattern;

/** How kotlin.text turns its options into Pattern flags: a case-insensitive pattern also folds Unicode case. */
public final class RegexFlags {
    private RegexFlags() {
    }

    public static int ensureUnicodeCase(int flags) {
        return (flags & Pattern.CASE_INSENSITIVE) != 0 ? flags | Pattern.UNICODE_CASE : flags;
    }
}
