package app.core;

import java.util.List;

/** A match's group values: index 0 the whole match, then each group ("" for one that took no part). */
public final class MatchGroups {
    public final List<String> values;

    public MatchGroups(List<String> values) {
        this.values = values;
    }

    public Object get(int index) {
        return values.get(index);
    }
}
