package app.core;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.lanrevan.clonex.CloudflareChallengeActivity;

/**
 * Work posted by the challenge activity: kind 0 puts the D-pad cursor in the middle of the laid-out page, kind 1 is
 * the periodic check (clearance cookie present, else time out after TIMEOUT_MS, else check again in a second).
 */
public final class CloudflareChallengeTask implements Runnable {
    public static final long TIMEOUT_MS = 120_000L;

    private final CloudflareChallengeActivity activity;
    private final int kind;

    public CloudflareChallengeTask(CloudflareChallengeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            FrameLayout container = activity.webContainer;
            View cursor = activity.cursorView;
            if (container == null || cursor == null) {
                return;
            }
            int size = cursor.getWidth() > 0 ? cursor.getWidth() : activity.dpToPx(42);
            activity.cursorX = Math.max(0, (container.getWidth() - size) / 2f);
            activity.cursorY = Math.max(0, (container.getHeight() - size) / 2f);
            cursor.setTranslationX(activity.cursorX);
            cursor.setTranslationY(activity.cursorY);
            cursor.setVisibility(View.VISIBLE);
            cursor.bringToFront();
            return;
        }
        if (activity.completed.get() || ChallengeWebViewClient.completeIfCleared(activity)) {
            return;
        }
        if (SystemClock.uptimeMillis() - activity.startTimeMs >= TIMEOUT_MS) {
            activity.failWith(new IllegalStateException("Tiempo de verificación de Cloudflare agotado"));
            return;
        }
        activity.scheduleTimeout(1000L);
    }
}
