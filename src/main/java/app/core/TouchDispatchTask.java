package app.core;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.lanrevan.clonex.CloudflareChallengeActivity;

/** Ends the synthetic tap that the D-pad OK key started: ACTION_UP at the same point and down time. */
public final class TouchDispatchTask implements Runnable {
    private final CloudflareChallengeActivity activity;
    private final long downTime;
    private final float x;
    private final float y;

    public TouchDispatchTask(CloudflareChallengeActivity activity, long downTime, float x, float y) {
        this.activity = activity;
        this.downTime = downTime;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        WebView webView = activity.webView;
        if (webView == null || activity.completed.get() || activity.isDestroyed()) {
            return;
        }
        MotionEvent upEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        upEvent.setSource(4098);
        webView.dispatchTouchEvent(upEvent);
        upEvent.recycle();
    }
}
