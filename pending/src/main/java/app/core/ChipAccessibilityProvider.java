/*
 * Connects the platform accessibility-node calls to a chip touch helper, which handles node
 * creation, focus lookup and actions. Virtual view id -1 means the host view itself, so the host's
 * own performAccessibilityAction handles it. Action codes are the AccessibilityNodeInfo constants:
 * 1 and 2 set and clear input focus, 64 and 128 set and clear accessibility focus, and 16 clicks.
 * The helper's accessibilityFocusedId is shared state: actions 64 and 128 change it, and
 * findFocusedNode reads it.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class ChipAccessibilityProvider extends SyncHolder {
    public final ChipTouchHelper helper;

    public ChipAccessibilityProvider(ChipTouchHelper touchHelper) {
        super(1);
        this.helper = touchHelper;
    }

    @Override // app.core.SyncHolder
    public final NodeInfo createNodeInfo(int i) {
        // AccessibilityNodeInfo.obtain(source) returns a new copy, so the caller never holds the
        // helper's own node object.
        return new NodeInfo(AccessibilityNodeInfo.obtain(this.helper.obtainNodeInfo(i).info));
    }

    @Override // app.core.SyncHolder
    public final NodeInfo findFocusedNode(int i) {
        int i2;
        ChipTouchHelper touchHelper = this.helper;
        // Focus type 2 is accessibility focus. Any other value reads the keyboard-focused id.
        if (i == 2) {
            i2 = touchHelper.accessibilityFocusedId;
        } else {
            i2 = touchHelper.keyboardFocusedId;
        }
        // Integer.MIN_VALUE means no virtual view holds that focus, so there is no node to return.
        if (i2 == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(i2);
    }

    @Override // app.core.SyncHolder
    public final boolean performAction(int i, int i2, Bundle bundle) {
        boolean handled;
        ChipTouchHelper touchHelper = this.helper;
        View view = touchHelper.host;
        boolean z = true;
        if (i != -1) {
            if (i2 != 1) {
                if (i2 != 2) {
                    handled = false;
                    if (i2 != 64) {
                        if (i2 != 128) {
                            if (i2 == 16) {
                                Chip chip = touchHelper.chip;
                                if (i == 0) {
                                    // Virtual id 0 performs an ordinary click on the chip.
                                    handled = chip.performClick();
                                } else if (i == 1) {
                                    // For id 1 the click sound plays and the stored listener is
                                    // called directly. The action counts as handled only when that
                                    // listener is set.
                                    chip.playSoundEffect(0);
                                    View.OnClickListener onClickListener = chip.s;
                                    if (onClickListener != null) {
                                        onClickListener.onClick(chip);
                                        handled = true;
                                    }
                                    if (chip.D) {
                                        chip.C.q(1, 1);
                                    }
                                }
                            }
                        } else if (touchHelper.accessibilityFocusedId == i) {
                            // Accessibility focus is cleared only when this id holds it. The id is
                            // reset, the host redraws, and a focus-cleared event (65536) is sent.
                            // Otherwise the action is not handled.
                            touchHelper.accessibilityFocusedId = Integer.MIN_VALUE;
                            view.invalidate();
                            touchHelper.sendEvent(i, 65536);
                            handled = true;
                        }
                        return handled;
                    }
                    AccessibilityManager accessibilityManager = touchHelper.accessibilityManager;
                    // Accessibility focus moves only while touch exploration is on. A request for
                    // the id that already has focus is reported as not handled.
                    if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                        int i3 = touchHelper.accessibilityFocusedId;
                        if (i3 != i) {
                            // A different id that held focus first gets its own cleared event, so
                            // at most one virtual view has accessibility focus at a time.
                            if (i3 != Integer.MIN_VALUE) {
                                touchHelper.accessibilityFocusedId = Integer.MIN_VALUE;
                                touchHelper.host.invalidate();
                                touchHelper.sendEvent(i3, 65536);
                            }
                            touchHelper.accessibilityFocusedId = i;
                            view.invalidate();
                            // Event 32768 announces that the new id now has accessibility focus.
                            touchHelper.sendEvent(i, 32768);
                        } else {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                } else {
                    return touchHelper.clearFocus(i);
                }
            } else {
                return touchHelper.requestFocus(i);
            }
        } else {
            WeakHashMap weakHashMap = UnhandledKeyDispatcher.views;
            return view.performAccessibilityAction(i2, bundle);
        }
        boolean z2 = z;
        handled = z2;
        return handled;
    }
}
