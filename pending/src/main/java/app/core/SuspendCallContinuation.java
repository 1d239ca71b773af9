/*
 * Resume frame for FlowAwait.await. On resume it stores the result, sets the sign bit of label,
 * and calls await again with two nulls and itself. The scope field is a slot for an ErrorHolder.
 */
package app.core;

public final class SuspendCallContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public ErrorHolder scope;

    public SuspendCallContinuation(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowAwait.await(null, null, this);
    }
}
