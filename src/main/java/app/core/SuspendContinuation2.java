package app.core;

import kotlin.coroutines.Continuation;
import app.core.Ih;

public final class SuspendContinuation2 extends Ih {
    public Object result;
    public int label;
    public final PageLoader host;
    public PageLoader state;

    public SuspendContinuation2(PageLoader host, Continuation completion) {
        super(completion);
        this.host = host;
    }

    /**
     * Stores the resumed value and sets the sign bit on label to mark resumption, then re-enters
     * getSeriesPage with this continuation.
     */
    @Override
    public final Object r(Object data) {
        this.result = data;
        this.label |= Integer.MIN_VALUE;
        return host.getSeriesPage(0, this);
    }
}
