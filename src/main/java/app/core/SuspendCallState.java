/*
 * Continuation for FlixParser.parse. On resume it stores the result, sets the sign bit of state
 * and calls parse again with null arguments and itself, so parse must restore its progress from
 * these fields.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallState extends ContinuationImpl {
    public int savedInt;
    public Object result;
    public int state;
    public final FlixParser coroutine;

    public SuspendCallState(FlixParser flixParser, Continuation continuation) {
        super(continuation);
        this.coroutine = flixParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.coroutine.parse(null, null, this);
    }
}
