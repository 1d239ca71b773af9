/*
 * Wraps another drawable's ConstantState so that each drawable it creates is a VectorDrawableImpl
 * whose delegate is the drawable the wrapped state produced. Theme and configuration queries are
 * forwarded unchanged.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorDrawableStateWrapper extends Drawable.ConstantState {
    public final Drawable.ConstantState delegateState;

    public VectorDrawableStateWrapper(Drawable.ConstantState constantState) {
        this.delegateState = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.delegateState.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return this.delegateState.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        // The wrapped state must produce a VectorDrawable, or the cast throws ClassCastException.
        // The other two overloads follow the same steps and pass the resources and theme through.
        DelegatingVectorDrawable drawable = new VectorDrawableImpl();
        drawable.delegate = (VectorDrawable) this.delegateState.newDrawable();
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        DelegatingVectorDrawable drawable = new VectorDrawableImpl();
        drawable.delegate = (VectorDrawable) this.delegateState.newDrawable(resources);
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        DelegatingVectorDrawable drawable = new VectorDrawableImpl();
        drawable.delegate = (VectorDrawable) this.delegateState.newDrawable(resources, theme);
        return drawable;
    }
}
