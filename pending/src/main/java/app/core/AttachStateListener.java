/*
 * Reacts to a view being attached to or detached from its window, with the behaviour chosen by
 * kind. Kind 1 registers a touch-exploration listener with an AccessibleView's accessibility
 * manager on attach and unregisters it on detach. Kind 2 removes itself on the first attach and
 * refreshes the view through ViewCompatHelper. Kind 0, and any kind other than 0, 1 and 2, removes
 * a holder's global layout listener on detach and then unregisters itself, so that work runs at
 * most once per registration.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import java.util.WeakHashMap;

/**
 * One class serves several unrelated jobs, so target must have the type that the chosen kind casts
 * it to. Kind 0 needs a ViewTreeObserverHolder, 1 an AccessibleView, 2 a View, and any other value
 * a LayoutObserverHolder. A mismatch throws ClassCastException inside the callback.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final Object target;
    /**
     * Picks the branch in both callbacks. Values other than 0, 1 and 2 all go to the
     * LayoutObserverHolder branch.
     */
    public final int kind;

    public AttachStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        Object target = this.target;
        switch (kind) {
            case 0:
                break;
            case 1: {
                AccessibleView view = (AccessibleView) target;
                // Registration happens only when a listener exists, a manager is available and the
                // view is still attached at the moment of the call.
                if (view.touchExplorationListener != null) {
                    AccessibilityManager accessibilityManager = view.accessibilityManager;
                    if (accessibilityManager != null) {
                        WeakHashMap weakHashMap = UnhandledKeyDispatcher.viewMap;
                        if (view.isAttachedToWindow()) {
                            DispatchingCallback listener = view.touchExplorationListener;
                            // Each attach builds a fresh TouchExplorationWrapper. The detach
                            // branch wraps the same listener again, so removal matches only if two
                            // wrappers of one listener compare equal.
                            accessibilityManager.addTouchExplorationStateChangeListener(new TouchExplorationWrapper(listener));
                        }
                    }
                }
                break;
            }
            case 2: {
                View view = (View) target;
                // Unregistering before the refresh limits the refresh to the first attach after
                // this listener was added.
                view.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap2 = UnhandledKeyDispatcher.viewMap;
                ViewCompatHelper.refreshView(view);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        switch (kind) {
            case 0: {
                ViewTreeObserverHolder holder = (ViewTreeObserverHolder) target;
                ViewTreeObserver observer = holder.treeObserver;
                if (observer != null) {
                    // A ViewTreeObserver that is no longer alive throws IllegalStateException when
                    // used. A live observer is therefore fetched from the view and stored back
                    // into the holder before removal.
                    if (!observer.isAlive()) {
                        holder.treeObserver = v.getViewTreeObserver();
                    }
                    holder.treeObserver.removeGlobalOnLayoutListener(holder.layoutListener);
                }
                // Self-removal means a later re-attach and detach of the same view does nothing
                // for this holder.
                v.removeOnAttachStateChangeListener(this);
                break;
            }
            case 1:
                AccessibleView view = (AccessibleView) target;
                DispatchingCallback listener = view.touchExplorationListener;
                if (listener != null) {
                    AccessibilityManager manager = view.accessibilityManager;
                    if (manager != null) {
                        // Removal builds another wrapper around the same listener, mirroring the
                        // attach branch.
                        manager.removeTouchExplorationStateChangeListener(new TouchExplorationWrapper(listener));
                    }
                }
                break;
            case 2:
                break;
            default: {
                // Same steps as kind 0, but on a LayoutObserverHolder, including replacing a dead
                // observer before removing the layout listener.
                LayoutObserverHolder holder2 = (LayoutObserverHolder) target;
                ViewTreeObserver observer2 = holder2.treeObserver;
                if (observer2 != null) {
                    if (!observer2.isAlive()) {
                        holder2.treeObserver = v.getViewTreeObserver();
                    }
                    holder2.treeObserver.removeGlobalOnLayoutListener(holder2.layoutListener);
                }
                v.removeOnAttachStateChangeListener(this);
                break;
            }
        }
    }

    private final void ignoreAttach(View view) {
    }

    private final void ignoreDetach(View view) {
    }

    private final void ignoreLayout(View view) {
    }
}
