package app.core;

import java.util.ArrayList;

/** A regex match's group values by index; a group that took no part reads "". */
public final class MatchGroups extends ArrayList<String> {
}
