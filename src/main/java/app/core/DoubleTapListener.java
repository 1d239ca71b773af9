/*
 * On each finger lift, updates a DoubleTapController's tap timing and calls its onTapUp. It always
 * returns false, so the event is not consumed.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class DoubleTapListener implements View.OnTouchListener {
    public final DoubleTapController controller;

    public DoubleTapListener(DoubleTapController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DoubleTapController controller = this.controller;
        // 1 is ACTION_UP
        if (motionEvent.getAction() == 1) {
            long currentTimeMillis = System.currentTimeMillis() - controller.lastTapTime;
            // Within 0 to 300 ms of the last lift, awaitingSecondTap stays as it was for onTapUp;
            // a 450 ms gap or a negative gap clears it first.
            if (!(currentTimeMillis >= 0 && currentTimeMillis <= 300)) {
                controller.awaitingSecondTap = false;
            }
            controller.onTapUp();
            controller.awaitingSecondTap = true;
            controller.lastTapTime = System.currentTimeMillis();
            return false;
        }
        return false;
    }
}
