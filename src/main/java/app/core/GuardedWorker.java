package app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/** Work drained one run at a time under lock; scheduled while a drain (CleanupTask 11) is due. */
public final class GuardedWorker {
    public static final AtomicBoolean scheduled = new AtomicBoolean(false);
    public static final ReentrantLock lock = new ReentrantLock();
    public static final JobQueue work = new JobQueue();

    private GuardedWorker() {
    }

    /** Runs the waiting work; the caller holds lock. */
    public static void drain() {
        work.run();
    }
}
