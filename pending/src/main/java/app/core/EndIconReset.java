/*
 * Resets the end icon of an AccessibleView when built with kind 0: the view's end icon listener is
 * cleared, the button's long-click listener is removed, and its clickable state is refreshed with
 * no listener.
 */
package app.core;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconReset extends ViewHolderBase {
    public final int kind;

    public EndIconReset(AccessibleView AccessibleView, int i) {
        super(AccessibleView);
        this.kind = i;
    }

    @Override
    public void resetEndIcon() {
        switch (this.kind) {
            case 0:
                AccessibleView AccessibleView = this.view;
                AccessibleView.endIconListener = null;
                CheckableImageButton checkableImageButton = AccessibleView.endIconButton;
                checkableImageButton.setOnLongClickListener(null);
                ThemeUtils.updateClickableState(checkableImageButton, null);
                return;
            // Any other kind leaves the view untouched.
            default:
                return;
        }
    }
}
