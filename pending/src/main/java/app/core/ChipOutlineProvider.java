/*
 * Supplies outlines for one of two owner-view types, chosen by a kind fixed at construction. The
 * owner view is cast on every call, so the kind must match the owner's real type.
 */
package app.core;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.leanback.preference.internal.OutlineOnlyWithChildrenFrameLayout;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final View ownerView;

    public ChipOutlineProvider(View view, int kind) {
        this.kind = kind;
        this.ownerView = view;
    }

    // Kind 0 outlines a Chip, any other kind an OutlineOnlyWithChildrenFrameLayout.
    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                // The owner is read here, but the outline is built for the view passed in.
                ChipShape chipShape = ((Chip) this.ownerView).p;
                if (chipShape != null) {
                    chipShape.getOutline(outline);
                    return;
                } else {
                    // With no shape, alpha 0 makes any shadow cast from the outline invisible.
                    outline.setAlpha(0.0f);
                    return;
                }
            default:
                OutlineOnlyWithChildrenFrameLayout outlineOnlyWithChildrenFrameLayout = (OutlineOnlyWithChildrenFrameLayout) this.ownerView;
                if (outlineOnlyWithChildrenFrameLayout.getChildCount() > 0) {
                    // Delegates to the layout's own stored provider m.
                    outlineOnlyWithChildrenFrameLayout.m.getOutline(view, outline);
                    return;
                } else {
                    // A layout with no children falls back to the platform's background-based
                    // outline.
                    ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
                    return;
                }
        }
    }
}
