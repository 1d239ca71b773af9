/*
 * Base for constraint helpers that can push their own visibility and elevation onto the views they
 * reference inside a parent ConstraintLayout. init reads two flags from the XML attributes.
 * onAttachedToWindow applies them, and only when at least one flag is set and the parent is a
 * ConstraintLayout. Later changes to visibility or elevation call refreshState.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class VisibilityHelper extends ConstraintHelperBase {
    /**
     * Both flags are false unless init finds the matching attribute.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    public VisibilityHelper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Styleable.VISIBILITY_ATTRS);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                // Index 6 enables visibility copying and index 22 enables elevation copying; other
                // attributes found here are ignored.
                if (index == 6) {
                    this.applyVisibility = true;
                } else if (index == 22) {
                    this.applyElevation = true;
                }
            }
            // Recycling returns the TypedArray to the framework once all indexes have been read.
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void updatePreLayout(ConstraintLayout constraintLayout) {
        applyToLayout(constraintLayout);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // Walks the first mCount referenced ids and skips any id the parent layout does
                // not contain.
                for (int i = 0; i < this.mCount; i++) {
                    View viewById = constraintLayout.getViewById(this.mIds[i]);
                    if (viewById != null) {
                        if (this.applyVisibility) {
                            viewById.setVisibility(visibility);
                        }
                        // Only a positive elevation is applied. It is added to the view's existing
                        // translation Z rather than replacing it: 2 plus a helper elevation of 4
                        // gives 6.
                        if (this.applyElevation && elevation > 0.0f) {
                            viewById.setTranslationZ(viewById.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // refreshState runs after the new value is stored, so it sees the updated visibility.
        refreshState();
    }

    @Override // android.view.View
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        refreshState();
    }

    public abstract void updateConstraints(ConstraintSetBuilder constraintSetBuilder, int widthSpec, int heightSpec);
}
