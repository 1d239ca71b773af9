package app.core;

/** Start-up jobs run by CleanupTask in two queues: queued and pending. */
public final class StartupJobs {
    public static final JobQueue queued = new JobQueue();
    public static final JobQueue pending = new JobQueue();

    private StartupJobs() {
    }

    public static void runQueued() {
        queued.run();
    }

    public static void runPending() {
        pending.run();
    }
}
