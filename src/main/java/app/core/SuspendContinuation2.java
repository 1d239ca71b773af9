/*
 * Continuation object for PageLoader.getSeriesPage. When resumed, it records the incoming result,
 * sets the top bit of label and calls getSeriesPage again with itself so the suspended call
 * carries on.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final PageLoader host;
    public PageLoader state;

    public SuspendContinuation2(PageLoader host, Continuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    protected final Object invokeSuspend(Object data) {
        this.result = data;
        this.label |= Integer.MIN_VALUE;
        return host.getSeriesPage(0, this);
    }
}
