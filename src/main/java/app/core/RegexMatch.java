package app.core;

import kotlin.text.MatchResult;

/** A kotlin.text match as ScriptUrlResolver reads it: groups() holds its group values. */
public final class RegexMatch {
    private final MatchGroups groups = new MatchGroups();

    private RegexMatch(MatchResult match) {
        groups.addAll(match.getGroupValues());
    }

    /** Null for no match. */
    public static RegexMatch of(MatchResult match) {
        return match == null ? null : new RegexMatch(match);
    }

    public MatchGroups groups() {
        return groups;
    }
}
