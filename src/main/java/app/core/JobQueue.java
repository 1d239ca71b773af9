package app.core;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Runnables waiting for one of CleanupTask's job runs; run() takes out and runs what is there. */
public final class JobQueue {
    private final ConcurrentLinkedQueue<Runnable> jobs = new ConcurrentLinkedQueue<>();

    public void add(Runnable job) {
        jobs.add(job);
    }

    public void run() {
        Runnable job;
        while ((job = jobs.poll()) != null) {
            job.run();
        }
    }
}
