package app.core;

public final class ResumeContinuation2 extends ContinuationBase {
    public Object result;
    public final RemoteApi api;
    public int label;

    public ResumeContinuation2(RemoteApi api, CoroutineContinuation continuation) {
        super(continuation);
        this.api = api;
    }

    // Stores the result, marks the continuation as resumed and re-enters loadAsync.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits free to hold the state label.
        this.label |= Integer.MIN_VALUE;
        return RemoteApi.loadAsync(this.api, null, this);
    }
}
