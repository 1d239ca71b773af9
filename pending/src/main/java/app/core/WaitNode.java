package app.core;

public final class WaitNode {
    // Marker node; it does not record the creating thread.
    public static final WaitNode SENTINEL = new WaitNode(0);
    public volatile Thread waiter;
    public volatile WaitNode next;

    public WaitNode(int i) {
    }

    /**
     * The no-argument form stores the calling thread as the waiter through FutureState.helper.
     */
    public WaitNode() {
        FutureState.helper.putThread(this, Thread.currentThread());
    }
}
