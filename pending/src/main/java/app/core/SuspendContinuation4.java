/*
 * Suspension state for a SiteExtractor.extract call: savedExtractor and result keep values across
 * the suspension, and invokeSuspend records the result, flags label and calls extract again with
 * this continuation.
 */
package app.core;

public final class SuspendContinuation4 extends ContinuationImpl {
    public SiteExtractor savedExtractor;
    public Object result;
    public int label;
    public final SiteExtractor extractor;

    public SuspendContinuation4(SiteExtractor extractor, Continuation completion) {
        super(completion);
        this.extractor = extractor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The sign bit marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        this.result = result;
        return this.extractor.extract(null, this);
    }
}
