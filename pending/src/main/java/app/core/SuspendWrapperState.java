/*
 * Continuation state for a suspending call, with fields holding values across suspension. r stores
 * the resumed value, sets the top bit of resultFlags, and calls Interceptors.awaitCompletion again
 * with this object.
 */
package app.core;

import app.core.Hh;
import app.core.Ih;
import app.core.hw;

public final class SuspendWrapperState extends Ih {
    public TaskDispatcher dispatcher;
    public boolean isFirst;
    public Object input;
    public PendingResult result;
    public hw source;
    public int resultFlags;

    public SuspendWrapperState(Hh continuation) {
        super(continuation);
    }

    @Override
    public final Object r(Object obj) {
        this.input = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return Interceptors.awaitCompletion(null, null, false, this);
    }
}
