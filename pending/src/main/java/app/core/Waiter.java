package app.core;

public final class Waiter {
    public static final Waiter SENTINEL = new Waiter(0);
    public volatile Thread thread;
    public volatile Waiter next;

    public Waiter() {
        // Records the creating thread through the shared atomic helper, not with a plain field
        // write.
        FutureBase.ATOMIC_HELPER.setThread(this, Thread.currentThread());
    }

    // Builds a waiter without registering the current thread, as used for the sentinel.
    public Waiter(int i) {
    }
}
