/*
 * Touch listener for a dialog's window that hands touches outside the content area to the Dialog
 * as outside touches, so the dialog's own outside-touch handling decides whether to cancel.
 * Touches inside the content area, offset by the insets taken from rect at construction, are left
 * to normal handling.
 */
package app.core;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchDismissListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int leftInset;
    public final int topInset;
    public final int touchSlop;

    public OutsideTouchDismissListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.leftInset = rect.left;
        this.topInset = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(android.R.id.content);
        int left = findViewById.getLeft() + this.leftInset;
        int right = findViewById.getWidth() + left;
        int top = findViewById.getTop() + this.topInset;
        int bottom = findViewById.getHeight() + top;
        // The content view's box is shifted by the stored left and top insets before the touch
        // point is tested against it.
        RectF rectF = new RectF(left, top, right, bottom);
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            // Returning false leaves inside touches unconsumed, so the content's views still get
            // them.
            return false;
        }
        MotionEvent motionEventObtain = MotionEvent.obtain(motionEvent);
        // ACTION_UP (1) becomes ACTION_OUTSIDE (4) on the copy; the original event is left
        // unchanged.
        if (motionEvent.getAction() == 1) {
            motionEventObtain.setAction(4);
        }
        // Below API 28 the copy becomes ACTION_DOWN placed one pixel beyond the window touch slop,
        // above and left of the window, e.g. (-9, -9) for a slop of 8, which the Dialog counts as
        // outside its window.
        if (Build.VERSION.SDK_INT < 28) {
            motionEventObtain.setAction(0);
            int i = this.touchSlop;
            motionEventObtain.setLocation(-i - 1, -i - 1);
        }
        view.performClick();
        // The dialog's result is returned as whether this touch was consumed.
        return this.dialog.onTouchEvent(motionEventObtain);
    }
}
