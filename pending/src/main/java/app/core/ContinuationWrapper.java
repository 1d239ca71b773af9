/*
 * Continuation that keeps a resumed result and re-enters the owner's genre lookup, with itself as
 * the continuation.
 */
package app.core;

public final class ContinuationWrapper extends ContinuationBase {
    final LaMovieProvider owner;
    Object result;
    int label;
    Object spilled;

    public ContinuationWrapper(LaMovieProvider provider, Continuation completion) {
        super(completion);
        owner = provider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits.
        label |= Integer.MIN_VALUE;
        return owner.getMoviesByGenre(null, 0, this);
    }
}
