/*
 * A view binding over a ConstraintLayout root with one Button and one LinearLayout container.
 * variant only chooses a branch in getRoot, and both branches return the same root, so every
 * variant yields root.
 */
package app.core;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutBinding implements ViewBinding {

    public final int variant;
    public final Button button;
    public final LinearLayout container;
    public final ConstraintLayout root;

    public LayoutBinding(ConstraintLayout root, Button button, LinearLayout container, int variant) {
        this.variant = variant;
        this.root = root;
        this.button = button;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}
