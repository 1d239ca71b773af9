/*
 * When run, delivers one result of a NotifyingJob to one request callback: mode 0 reports the
 * job's failure, and any other mode reports the loaded resource. Both paths check the callback's
 * verifier, then lock the request's lock and after it the job. They notify only if the job still
 * lists this callback with the default executor, and they tell the job the callback is done
 * afterwards. A Throwable from the callback is rethrown as CallbackException, which skips
 * onCallbackDone.
 */
package app.core;

public final class StateNotifier implements Runnable {
    public final int mode;
    public final ResourceCallback callback;
    public final NotifyingJob job;

    public StateNotifier(NotifyingJob notifyingJob, ResourceCallback resourceCallback, int mode) {
        this.mode = mode;
        this.job = notifyingJob;
        this.callback = resourceCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((CallbackRequest) this.callback).verifier.check();
                synchronized (((CallbackRequest) this.callback).requestLock) {
                    synchronized (this.job) {
                        // Membership is tested with a fresh CallbackEntry, so a callback that was
                        // removed from the job before this runnable ran is skipped without
                        // notification.
                        if (this.job.callbacks.entries.contains(new CallbackEntry(this.callback, MediaUtils.defaultExecutor))) {
                            NotifyingJob failedJob = this.job;
                            ResourceCallback failedCallback = this.callback;
                            try {
                                ((CallbackRequest) failedCallback).onLoadFailed(failedJob.exception, 5);
                            } catch (Throwable e) {
                                throw new CallbackException(e);
                            }
                        }
                        // This runs whether or not the callback was notified, so the job hears
                        // about every scheduled notifier, including skipped ones.
                        this.job.onCallbackDone();
                    }
                }
                return;
            default:
                ((CallbackRequest) this.callback).verifier.check();
                synchronized (((CallbackRequest) this.callback).requestLock) {
                    synchronized (this.job) {
                        if (this.job.callbacks.entries.contains(new CallbackEntry(this.callback, MediaUtils.defaultExecutor))) {
                            // The resource is acquired before the callback sees it, and only for a
                            // callback that is still registered.
                            this.job.resource.acquire();
                            NotifyingJob readyJob = this.job;
                            ResourceCallback readyCallback = this.callback;
                            try {
                                JobResource jobResource = readyJob.resource;
                                ((CallbackRequest) readyCallback).onResourceReady(jobResource, readyJob.dataSource, readyJob.isLoadedFromCache);
                            } catch (Throwable e) {
                                throw new CallbackException(e);
                            }
                            // Only the ready path removes the callback from the job after
                            // notifying it; the failure path leaves it registered.
                            this.job.removeCallback(this.callback);
                        }
                        this.job.onCallbackDone();
                    }
                }
                return;
        }
    }
}
