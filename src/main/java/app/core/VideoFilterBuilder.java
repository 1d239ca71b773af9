package app.core;

import java.util.regex.Pattern;

/** Pattern flags as kotlin.text builds them: a case-insensitive pattern is also Unicode-aware. */
public final class VideoFilterBuilder {
    private VideoFilterBuilder() {
    }

    public static int addFlag64(int flags) {
        return (flags & Pattern.CASE_INSENSITIVE) != 0 ? flags | Pattern.UNICODE_CASE : flags;
    }
}
