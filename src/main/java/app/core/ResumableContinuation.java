/*
 * Continuation frame that carries state for owner's invoke across suspensions. When resumed,
 * invokeSuspend stores the result in div, sets the sign bit on numerator, and calls owner.invoke
 * again with this frame as the continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {

    public ContinuationOwner savedOwner;

    public Object savedFirst;

    public Object savedSecond;

    public Object savedThird;

    public String savedString;

    public String savedOtherString;

    public Object div;

    public int numerator;

    public final ContinuationOwner owner;

    public ResumableContinuation(ContinuationOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        this.div = result;
        // The sign bit marks the label as a resumed call
        this.numerator |= Integer.MIN_VALUE;
        return this.owner.invoke(null, null, this);
    }
}
