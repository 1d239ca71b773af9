package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The name RemoteApi's frame gives kotlin's ContinuationImpl. */
public abstract class ContinuationBase extends ContinuationImpl {

    public ContinuationBase(Continuation<Object> completion) {
        super(completion);
    }
}
