/*
 * Watches activity lifecycle callbacks on behalf of one activity. Once that activity has been
 * destroyed without a start callback ever being seen for it, the next pause callback that matches
 * it posts a single deferred action on the registry's handler. The guard drops its activity
 * reference on destruction. After that it recognises the activity by the saved hash and by the
 * token stored in the registry.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLeakGuard implements Application.ActivityLifecycleCallbacks {
    /**
     * Saved at construction because the activity reference is cleared on destruction; pause
     * handling then matches the paused activity by this hash.
     */
    public final int activityHash;
    public Activity activity;
    public boolean destroyed = false;
    public boolean started = false;
    public boolean notified = false;
    /**
     * Compared by identity with the registry's token for the paused activity, and cleared once the
     * action has been posted.
     */
    public Object token;

    public ActivityLeakGuard(Activity activity) {
        this.activity = activity;
        this.activityHash = activity.hashCode();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.destroyed = true;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // All three flags gate the post: notified limits it to at most once, and a start seen for
        // this activity suppresses it entirely.
        if (this.destroyed && !this.notified && !this.started) {
            Object obj = this.token;

            try {
                Object activityToken = ActivityRegistry.tokens.get(activity);
                if (activityToken == obj && activity.hashCode() == this.activityHash) {
                    Object owner = ActivityRegistry.owners.get(activity);
                    // Posted at the front of the handler queue so it runs ahead of messages
                    // already waiting there.
                    ActivityRegistry.handler.postAtFrontOfQueue(new DeferredAction2(owner, activityToken, 3, false));
                    this.notified = true;
                    this.token = null;
                }
            } catch (Throwable e) {
                // reflective access failures are ignored
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            this.started = true;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
