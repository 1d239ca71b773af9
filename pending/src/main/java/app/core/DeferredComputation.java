/*
 * Runs one of two deferred jobs behind compute(), and which one depends on the constructor used.
 * Mode 0 builds an array of menu nodes named from a prefix and a name table. Mode 1 runs a pattern
 * match from a start index. The shared fields mean different things in each mode, so compute casts
 * source and input back to the types that constructor stored.
 */
package app.core;

import java.io.Serializable;

import o.Cy;
import app.core.I60;

public final class DeferredComputation extends LambdaBase implements Cy {

    public final int mode;
    public final Object input;
    public final int size;
    public final Serializable source;

    public DeferredComputation(int size, String name, NameTable table) {
        super(0);
        this.mode = 0;
        this.size = size;
        this.source = name;
        this.input = table;
    }

    @Override
    public final Object compute() {
        switch (this.mode) {
            case 0:
                int count = this.size;
                MenuNode[] nodes = new MenuNode[count];
                for (int index = 0; index < count; index++) {
                    // Node i is named source + "." + names[i], so source "menu" with names[0]
                    // "open" gives "menu.open"; names must hold at least size entries.
                    nodes[index] = BoundaryCast.buildNode((String) this.source + "." + ((NameTable) this.input).names[index], BufferPool.tertiary, new MenuNode[0], ProviderFilter.defaultAction);
                }
                return nodes;
            // Any mode other than 0 takes this branch, and only the second constructor sets mode
            // 1.
            default:
                int startIndex = this.size;
                return ((I60) this.source).matchFrom((CharSequence) this.input, startIndex);
        }
    }

    public DeferredComputation(I60 pattern, CharSequence sequence, int startIndex) {
        super(0);
        this.mode = 1;
        this.source = pattern;
        this.input = sequence;
        this.size = startIndex;
    }
}
