/*
 * Resumes an extraction: r stores the value it is given, sets the sign bit of labelBits, and calls
 * owner.extract again with itself as the second argument.
 */
package app.core;

import app.core.Hh;
import app.core.Ih;

public final class ContinuationImpl2 extends Ih {

    public final HostExtractor owner;
    public String tag;
    public Object result;
    public int labelBits;

    public ContinuationImpl2(HostExtractor hostExtractor, Hh continuation) {
        super(continuation);
        this.owner = hostExtractor;
    }

    @Override
    public final Object r(Object obj) {
        this.result = obj;
        // The OR sets only the top bit, so the lower bits of labelBits keep their current value.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.extract(null, this);
    }
}
