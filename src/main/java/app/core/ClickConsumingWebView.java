/*
 * A WebView that still runs the platform touch and click handling but reports both as not handled
 * by returning false, whatever the superclass decided.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class ClickConsumingWebView extends WebView {
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return false;
    }

    public ClickConsumingWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
