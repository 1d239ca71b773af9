package app.core;

public final class ContinuationWithState extends ContinuationImpl {
    public Object state;
    public int stateFlags;
    public final PelisflixProvider owner;

    public ContinuationWithState(PelisflixProvider owner, Continuation continuation) {
        this.owner = owner;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        PelisflixProvider owner = this.owner;
        // The sign bit marks this continuation as resumed before fetch is re-entered with the
        // stored result.
        stateFlags |= Integer.MIN_VALUE;
        state = object2;
        return owner.fetch(null, null, this);
    }
}
