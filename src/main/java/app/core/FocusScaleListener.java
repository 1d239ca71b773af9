/*
 * Responds to focus changes. Mode 0 copies focus into the view's selected state. Any other mode
 * animates the view to 1.07 scale and a raised elevation on focus, and back on loss.
 */
package app.core;

import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final int mode;

    @Override
    public void onFocusChange(View view, boolean z) {
        switch (mode) {
            case 0 -> view.setSelected(z);
            default -> {
                // Cancels any running animation so a quick focus flip starts from the current
                // values.
                view.animate().cancel();
                // The elevation is 10 dp converted to pixels; for example, density 2.0 gives 20
                // pixels. Each change takes 120 ms.
                view.animate()
                        .scaleX(z ? 1.07f : 1.0f)
                        .scaleY(z ? 1.07f : 1.0f)
                        .translationZ(z ? 10f * view.getResources().getDisplayMetrics().density : 0f)
                        .setDuration(120L)
                        .start();
            }
        }
    }

    public FocusScaleListener(int i) {
        this.mode = i;
    }
}
