/*
 * Resume frame for XAdultosProvider.query. On resume it stores the result, sets the sign bit of
 * label to mark the call as a resumption, and calls query again, passing null and itself.
 */
package app.core;

public final class QuerySuspendContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public final XAdultosProvider owner;

    public QuerySuspendContinuation(XAdultosProvider xadultosProvider, ContinuationHandle continuation) {
        super(continuation);
        this.owner = xadultosProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.query(null, this);
    }
}
