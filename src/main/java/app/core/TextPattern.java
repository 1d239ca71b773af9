package app.core;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;

/** The name the first commit gives kotlin.text.Regex; each member forwards to the Regex it holds. */
public final class TextPattern {
    public final Regex regex;

    public TextPattern(String pattern) {
        this.regex = new Regex(pattern);
    }

    public TextPattern(String pattern, PatternOption option) {
        this.regex = new Regex(pattern, option.option);
    }

    /** The first match at or after startIndex, or null. */
    public UrlMatchResult match(CharSequence input, int startIndex) {
        return UrlMatchResult.of(regex.find(input, startIndex));
    }

    /** Every match, each replaced by what transform makes of it. */
    public String replaceMatches(CharSequence input, TransformFunction transform) {
        return regex.replace(input, transform);
    }

    /** Every match in input, lazily. */
    public static Sequence<UrlMatchResult> findAll(TextPattern pattern, CharSequence input) {
        return SequencesKt.map(pattern.regex.findAll(input, 0), UrlMatchResult::of);
    }
}
