/*
 * Keeps the saved state of a suspended HtmlParser.parse call, whose local values are stored in
 * these fields between resumptions. On resume, invokeSuspend stores the result, sets the sign bit
 * of suspendState while keeping its lower bits, and calls owner.parse again with null, 0 and this
 * object.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HtmlParserContinuation extends ContinuationImpl {
    public int index;
    public int suspendState;
    public String name;
    public String key;
    public Object result;
    public HtmlParser delegate;
    public final HtmlParser owner;

    public HtmlParserContinuation(HtmlParser parser, Continuation continuation) {
        super(continuation);
        this.owner = parser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.parse(null, 0, this);
    }
}
