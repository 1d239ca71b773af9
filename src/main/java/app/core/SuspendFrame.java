package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The name the StreamResolver4 and AnimeScraper frames give kotlin's ContinuationImpl. */
public abstract class SuspendFrame extends ContinuationImpl {

    public SuspendFrame(Continuation<Object> completion) {
        super(completion);
    }
}
