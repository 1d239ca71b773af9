/*
 * One touch listener with two behaviours chosen by kind. Kind 0 schedules or cancels C on a JK
 * host, depending on where touches land relative to its popup. Any other kind forwards touches to
 * a GestureDetector, but only while the view is checked.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import app.core.JK;

public final class PopupTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public PopupTouchListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0:
                int action = event.getAction();
                int lastX = (int) event.getX();
                int lastY = (int) event.getY();
                JK popupHost = (JK) this.target;
                // An ACTION_DOWN (0) inside the bounds of a showing K posts C after 250 ms, and an
                // ACTION_UP (1) removes it again; both paths return false, so the event is not
                // consumed.
                if (action == 0 && popupHost.K != null && popupHost.K.isShowing() && lastX >= 0 && lastX < popupHost.K.getWidth() && lastY >= 0 && lastY < popupHost.K.getHeight()) {
                    popupHost.G.postDelayed(popupHost.C, 250L);
                }
                if (action == 1) {
                    popupHost.G.removeCallbacks(popupHost.C);
                    return false;
                }
                return false;
            default:
                if (((Checkable) view).isChecked()) {
                    return ((GestureDetector) this.target).onTouchEvent(event);
                }
                return false;
        }
    }
}
