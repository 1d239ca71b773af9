package app.core;

import app.core.Hh;

public final class RetryContinuation extends ContinuationBase {
    public int label;
    public final PelisflixProvider owner;
    public Object result;

    public RetryContinuation(PelisflixProvider pelisflixProvider, Hh continuation) {
        super(continuation);
        this.owner = pelisflixProvider;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label tells getMainPage it is resuming with this continuation,
        // not starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getMainPage(this);
    }
}
