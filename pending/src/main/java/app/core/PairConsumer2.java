/*
 * BiConsumer adapter that binds a PairTracker and a ResultCallback. Each accept casts its
 * arguments to PairTracker.Entry and Throwable and passes them, with both bound objects, to
 * PairTracker.complete.
 */
package app.core;

import j$.util.function.BiConsumer$_CC;

import java.util.function.BiConsumer;

public final class PairConsumer2 implements BiConsumer {
    public final PairTracker tracker;

    public final ResultCallback callback;

    public final BiConsumer andThen(BiConsumer biConsumer) {
        return BiConsumer$_CC.$default$andThen(this, biConsumer);
    }

    public PairConsumer2(PairTracker pairTracker, ResultCallback resultCallback) {
        this.tracker = pairTracker;
        this.callback = resultCallback;
    }

    /**
     * An argument of the wrong type fails with ClassCastException before complete runs.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        PairTracker.complete(this.tracker, this.callback, (PairTracker.Entry) obj, (Throwable) obj2);
    }
}
