/*
 * Carries FlixParser.parse's suspended state: label marks the resume point, result holds the value
 * it resumes with, and cache and path keep values across suspensions.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation3 extends ContinuationImpl {
    public FlixParser cache;
    public final FlixParser source;
    public String path;
    public int label;
    public Object result;

    public SuspendContinuation3(FlixParser parser, Continuation continuation) {
        super(continuation);
        this.source = parser;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption, so parse continues from label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return this.source.parse(null, this);
    }
}
