/*
 * Runnable that picks one static routine by the task id given at construction, so a single class
 * can be posted for several jobs. Ids 0 to 7 run queued, pending or deferred work of three job
 * groups, 8 and 10 run a threat check, 9 ends the process and 11 drains GuardedWorker under its
 * lock.
 */
package app.core;

import com.lanrevan.clonex.utils.RuntimeSecurityGuard;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public final class CleanupTask implements Runnable {
    public final int taskId;

    public CleanupTask(int i) {
        this.taskId = i;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                BackgroundJobs.runQueued();
                return;
            case 1:
                BackgroundJobs.runPending();
                return;
            case 2:
                BackgroundJobs.runDeferred();
                return;
            case 3:
                IdleJobs.runQueued();
                return;
            case 4:
                IdleJobs.runPending();
                return;
            case 5:
                IdleJobs.runDeferred();
                return;
            case 6:
                StartupJobs.runQueued();
                return;
            case 7:
                StartupJobs.runPending();
                return;
            case 8:
                RuntimeSecurityGuard securityGuard = RuntimeSecurityGuard.INSTANCE;
                // Detection is skipped once a threat has been reported; a found threat is
                // reported, and no threat means nothing happens.
                if (!RuntimeSecurityGuard.threatReported.get()) {
                    SecurityThreat threat = RuntimeSecurityGuard.detectThreat();
                    if (threat != null) {
                        RuntimeSecurityGuard.reportThreat(threat);
                        return;
                    }
                    return;
                }
                return;
            case 9: {
                RuntimeSecurityGuard guard = RuntimeSecurityGuard.INSTANCE;
                try {
                    // If killProcess throws, System.exit(10) is the fallback, so both paths end
                    // with the same exit code.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Throwable e) {
                    System.exit(10);
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
                System.exit(10);
                // Runs only if System.exit returns, and keeps control from falling through into
                // case 10.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            case 10:
                AtomicBoolean watchdogStarted = RuntimeSecurityGuard.watchdogStarted;
                try {
                    RuntimeSecurityGuard securityGuard2 = RuntimeSecurityGuard.INSTANCE;
                    if (!RuntimeSecurityGuard.threatReported.get()) {
                        SecurityThreat threat2 = RuntimeSecurityGuard.detectThreat();
                        if (threat2 != null) {
                            RuntimeSecurityGuard.reportThreat(threat2);
                            return;
                        }
                        return;
                    }
                    return;
                } finally {
                    // watchdogStarted is cleared on every exit from this case, including an
                    // exception from detection or reporting.
                    watchdogStarted.set(false);
                }
            case 11: {
                AtomicBoolean scheduled = GuardedWorker.scheduled;
                try {
                    ReentrantLock lock = GuardedWorker.lock;
                    // The lock is released before scheduled is cleared, and scheduled is cleared
                    // even if locking or drain throws.
                    lock.lock();
                    try {
                        GuardedWorker.drain();
                    } finally {
                        lock.unlock();
                    }
                } finally {
                    scheduled.set(false);
                }
                return;
            }
            default:
                ProxyManager proxyManager = ProxyManager.INSTANCE;
                return;
        }
    }
}
