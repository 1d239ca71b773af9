package app.core;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

/**
 * Executor that runs a task from the decor view's OnDrawListener, after the next frame is drawn.
 */
public final class DrawFrameExecutor implements Executor, ViewTreeObserver.OnDrawListener, Runnable {
    public final BaseActivity activity;
    public final long deadline;
    public boolean drawScheduled;

    public DrawFrameExecutor(HostActivity2 activity) {
        this.activity = activity;
        // The listener gives up 10 seconds after construction if no task arrives.
        this.deadline = SystemClock.uptimeMillis() + 10_000;
        this.drawScheduled = false;
    }

    public void registerDrawListener(View decorView) {
        // The flag guards against adding the same listener twice.
        if (!drawScheduled) {
            drawScheduled = true;
            decorView.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    public Runnable pendingTask;

    @Override
    public void execute(Runnable task) {
        // Only the latest task is kept; a task that has not run yet is replaced.
        this.pendingTask = task;
        View decorView = activity.getWindow().getDecorView();
        if (drawScheduled) {
            // Already listening: request a new frame from whichever thread this runs on.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate();
            } else {
                decorView.postInvalidate();
            }
        } else {
            // Not listening yet: defer to the next animation frame.
            decorView.postOnAnimation(new Initializer(7, this));
        }
    }

    @Override
    public void onDraw() {
        if (pendingTask != null) {
            // The task runs inside onDraw, during frame drawing on the view's thread.
            pendingTask.run();
            pendingTask = null;
            SavedStateController controller = activity.stateController;
            boolean active;
            synchronized (controller.lock) {
                active = controller.active;
            }
            if (active) {
                // The controller is active; stop listening for draws.
                drawScheduled = false;
                // Removal is posted because an OnDrawListener cannot be removed inside its own
                // onDraw call.
                activity.getWindow().getDecorView().post(this);
            }
        } else if (SystemClock.uptimeMillis() > deadline) {
            // No task arrived before the deadline; stop listening for draws.
            drawScheduled = false;
            activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public void run() {
        // Removes this listener from the decor view.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
