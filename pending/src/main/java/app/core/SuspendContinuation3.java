package app.core;

import app.core.Hh;
import app.core.Ih;

public final class SuspendContinuation3 extends Ih {
    public FlixParser cache;
    public final FlixParser source;
    public String path;
    public int label;
    public Object result;

    public SuspendContinuation3(FlixParser parser, Hh continuation) {
        super(continuation);
        this.source = parser;
    }

    @Override
    public final Object r(Object result) {
        this.result = result;
        // Same sign-bit marking as above, then parse runs again with this object and its stored
        // result.
        this.label |= Integer.MIN_VALUE;
        return this.source.parse(null, this);
    }
}
