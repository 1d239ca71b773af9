package app.core;

import java.util.List;

import kotlin.text.MatchResult;

/** The name the first commit gives kotlin.text.MatchResult: a match's groups and its range. */
public final class UrlMatchResult {
    public final MatchResult match;

    private UrlMatchResult(MatchResult match) {
        this.match = match;
    }

    /** Null for no match. */
    public static UrlMatchResult of(MatchResult match) {
        return match == null ? null : new UrlMatchResult(match);
    }

    /** The whole match, then each group's text ("" for a group that took no part). */
    public List<String> groups() {
        return match.getGroupValues();
    }

    public Range range() {
        return new Range(match.getRange().getFirst(), match.getRange().getLast());
    }

    /** The match's first and last index. */
    public static final class Range {
        public final int start;
        public final int end;

        Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /** The whole match's text. */
    public String value() {
        return match.getValue();
    }

    /** The group values, by index. */
    public MatchGroups groupValues() {
        return new MatchGroups(groups());
    }

    /** The next match after this one, or null. */
    public UrlMatchResult next() {
        return of(match.next());
    }
}
