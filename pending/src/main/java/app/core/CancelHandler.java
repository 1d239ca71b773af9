/*
 * A back-event callback that holds a cancellable task; the kind passed at construction picks a
 * switch branch in invoke, and each branch then cancels that task.
 */
package app.core;

public final class CancelHandler extends LambdaBase implements BackEventConsumer {
    public final int kind;
    public final CancellableTask job;

    public CancelHandler(CancellableTask job, int n) {
        super(1);
        this.kind = n;
        this.job = job;
    }

    /**
     * Every kind cancels the job and returns unit. The throwable argument is cast but otherwise
     * ignored.
     */
    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            default: {
                // A non-null argument that is not a Throwable makes this cast throw
                // ClassCastException before cancel runs, while null passes the cast.
                Throwable th = (Throwable)object;
                this.job.cancel();
                return UnitResult.INSTANCE;
            }
            case 1: {
                Throwable th = (Throwable)object;
                this.job.cancel();
                return UnitResult.INSTANCE;
            }
            // Kind 0 falls out of the switch to the identical code below it.
            case 0: 
        }
        Throwable th = (Throwable)object;
        this.job.cancel();
        return UnitResult.INSTANCE;
    }
}
