/*
 * Responds to a fragment's view being attached to a window. It refreshes the fragment state
 * holder, then runs the effects queued for the view's parent container through the owner's
 * manager. Detaching does nothing.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import app.core.cx;

public final class AttachStateListener2 implements View.OnAttachStateChangeListener {
    public final FragmentStateHolder stateHolder;
    public final InflaterFactory owner;

    public AttachStateListener2(InflaterFactory factory, FragmentStateHolder holder) {
        this.owner = factory;
        this.stateHolder = holder;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        FragmentStateHolder holder = this.stateHolder;
        cx fragment = holder.fragment;
        holder.refreshState();
        // The container is the current parent of the fragment's S view, cast to ViewGroup. A
        // parent of any other type makes the cast throw.
        ContainerEffects.obtain((ViewGroup) fragment.S.getParent(), this.owner.manager).executePending();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }
}
