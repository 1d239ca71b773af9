/*
 * Accessibility delegate for a RecyclerView that passes event setup, node info and actions on to
 * the view's layout manager. It does so only when the RecyclerView has no pending adapter updates
 * and has a layout manager; otherwise only the base behaviour runs. It also holds a delegate for
 * items: it reuses the one getItemDelegate returns when that is an ItemAccessibilityDelegate, and
 * creates one otherwise.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final ItemAccessibilityDelegate itemDelegate;
    public final RecyclerView recyclerView;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // In this class getItemDelegate returns itemDelegate, which is still unassigned during
        // construction, so a new delegate is created unless a subclass override returns one.
        AccessibilityDelegateBase vn = getItemDelegate();
        if (vn == null || !(vn instanceof ItemAccessibilityDelegate)) {
            this.itemDelegate = new ItemAccessibilityDelegate(this);
        } else {
            this.itemDelegate = (ItemAccessibilityDelegate) vn;
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, accessibilityEvent);
        // Only events whose host is a RecyclerView reach a layout manager; the pending-update
        // check uses this delegate's view, while the host's layout manager receives the event.
        if (host instanceof RecyclerView) {
            RecyclerView recyclerView = this.recyclerView;
            RecyclerView hostView = (RecyclerView) host;
            if (!recyclerView.hasPendingAdapterUpdates() && hostView.getLayoutManager() != null) {
                hostView.getLayoutManager().onInitializeAccessibilityEvent(accessibilityEvent);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper nodeInfo) {
        // The base delegate fills in the unwrapped node info first, and then the layout manager
        // adds to it.
        originalDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo.info);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.hasPendingAdapterUpdates() || recyclerView.getLayoutManager() == null) {
            return;
        }
        ListLayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView recyclerView2 = layoutManager.recyclerView;
        // The layout manager is given the recycler and state of the RecyclerView it is attached
        // to.
        layoutManager.onInitializeAccessibilityNodeInfo(recyclerView2.mRecycler, recyclerView2.mState, nodeInfo);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle bundle) {
        // Base handling takes priority; the layout manager is asked only when the base returned
        // false.
        if (super.performAccessibilityAction(host, action, bundle)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.hasPendingAdapterUpdates() || recyclerView.getLayoutManager() == null) {
            return false;
        }
        ListLayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView recyclerView2 = layoutManager.recyclerView;
        return layoutManager.performAccessibilityAction(recyclerView2.mRecycler, recyclerView2.mState, action, bundle);
    }

    public AccessibilityDelegateBase getItemDelegate() {
        return this.itemDelegate;
    }
}
