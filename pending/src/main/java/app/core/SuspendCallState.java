package app.core;

public final class SuspendCallState extends ContinuationBase {
    public int savedInt;
    public Object result;
    public int state;
    public final FlixParser coroutine;

    public SuspendCallState(FlixParser flixParser, CallContinuation continuation) {
        super(continuation);
        this.coroutine = flixParser;
    }

    /**
     * Stores the result and sets the sign bit of state, then re-enters parse with this object and
     * null arguments.
     */
    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.coroutine.parse(null, null, this);
    }
}
