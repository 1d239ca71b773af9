/*
 * Resume frame for StreamResolver4.resolve. invokeSuspend stores the outcome in result, sets the
 * sign bit of label, and re-enters resolve on scope with a null argument and this frame.
 */
package app.core;

public final class ResumeContinuation3 extends SuspendFrame {
    public StreamResolver4 owner;
    public Object state;
    public final StreamResolver4 scope;

    public Object result;
    public int label;

    public ResumeContinuation3(StreamResolver4 resolver, CompletionHandle completion) {
        super(completion);
        this.scope = resolver;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return StreamResolver4.resolve(this.scope, null, this);
    }
}
