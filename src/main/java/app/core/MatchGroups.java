package app.core;

import java.util.ArrayList;
import java.util.List;

/** A regex match's group values by index (0 the whole match); a group that took no part reads "". */
public final class MatchGroups extends ArrayList<String> {
    public MatchGroups() {
    }

    public MatchGroups(List<String> values) {
        super(values);
    }
}
