package app.core;

/** Jobs run by CleanupTask in three queues: queued, pending and deferred. */
public final class BackgroundJobs {
    public static final JobQueue queued = new JobQueue();
    public static final JobQueue pending = new JobQueue();
    public static final JobQueue deferred = new JobQueue();

    private BackgroundJobs() {
    }

    public static void runQueued() {
        queued.run();
    }

    public static void runPending() {
        pending.run();
    }

    public static void runDeferred() {
        deferred.run();
    }
}
