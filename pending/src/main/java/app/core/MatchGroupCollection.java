/*
 * Presents the groups of one regex match as a collection of GN entries, indexed like Matcher
 * groups, with group 0 as the whole match. Size, lookup and iteration all read the Matcher held by
 * matchResult.
 */
package app.core;

import java.util.Iterator;
import java.util.regex.Matcher;

import app.core.GN;
import app.core.JN;
import app.core.ZF;
import app.core.fG;

public final class MatchGroupCollection extends AbstractMatchCollection {
    public final JN matchResult;

    public MatchGroupCollection(JN matchResult) {
        this.matchResult = matchResult;
    }

    @Override
    public final int getSize() {
        // groupCount excludes group 0, so a pattern with two capture groups yields size 3.
        return this.matchResult.a.groupCount() + 1;
    }

    @Override
    public final boolean contains(Object element) {
        boolean contained;
        // Null is passed on to the superclass check; any other element that is not a GN is
        // rejected at once.
        if (element == null ? false : !(element instanceof GN)) {
            return false;
        }
        GN group = (GN) element;
        if (super.contains(group)) {
            contained = true;
        } else {
            contained = false;
        }
        return contained;
    }

    public final GN get(int index) {
        JN matchResult = this.matchResult;
        Matcher matcher = matchResult.a;
        ZF range = MathUtils.until(matcher.start(index), matcher.end(index));
        GN group = null;
        // A negative range.l leaves group as null instead of building a GN, so callers of get must
        // handle a null result for such indexes.
        if (range.l >= 0) {
            String text = matchResult.a.group(index);
            fG.i(text, "group(...)");
            group = new GN(text, range);
        }
        return group;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceHasNext(SequenceUtil.map(CollectionUtils.asSequence(CollectionIndices.getIndices(this)), new io.sentry.android.replay.v(9, this)));
    }
}
