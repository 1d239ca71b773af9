/*
 * Holds two shared splitters that split on ':' and '*', plus per-instance state: a segment list, a
 * count and an index starting at 0.
 */
package app.core;

import java.util.ArrayList;

public final class RouteMatcher {
    public static final TextSplitter colonParser = new TextSplitter(new ScriptHandler(new SingleCharMatcher(':')));
    public static final TextSplitter starParser = new TextSplitter(new ScriptHandler(new SingleCharMatcher('*')));
    public int count;
    public final ArrayList segments = new ArrayList();
    public int index = 0;
}
