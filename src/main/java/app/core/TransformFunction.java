package app.core;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/** The replacement functions the first commit's patterns hand to Regex.replace. */
public enum TransformFunction implements Function1<MatchResult, CharSequence> {
    /** A match rebuilt from its groups, joined in order. */
    MATCH_FIELDS_JOIN;

    @Override
    public CharSequence invoke(MatchResult match) {
        List<String> groups = match.getGroupValues();
        StringBuilder joined = new StringBuilder();
        for (int i = 1; i < groups.size(); i++) {
            joined.append(groups.get(i));
        }
        return joined.toString();
    }
}
