/*
 * Holds the suspended state of a SiteExtractor.extract call; on resume it stores the result, flags
 * label and calls extract again with itself as continuation.
 */
package app.core;

public final class ResultContinuation extends ContinuationImpl {
    public Object saved;
    public Object result;
    public int label;
    public final SiteExtractor extractor;

    public ResultContinuation(SiteExtractor extractor, Continuation completion) {
        super(completion);
        this.extractor = extractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The sign bit marks the call as resumed
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        this.result = obj;
        return this.extractor.extract(null, this);
    }
}
