/*
 * Coordinates nested scrolling between one child view and at most one ancestor per scroll type:
 * touchParent for type 0 and nonTouchParent for type 1. startNestedScroll must find and record an
 * accepting ancestor first. The dispatch methods then forward pre-scroll, scroll and fling events
 * to that recorded parent, and stopNestedScroll notifies the parent and clears its slot. For
 * scroll, start and stop, parents implementing NestedScrollParent3 receive typed calls for any
 * type; other parents are reached only for type 0 through mu0. Flings always go through mu0, and
 * an AbstractMethodError there is swallowed and treated as no handling.
 */
package app.core;

import android.view.View;
import android.view.ViewParent;

import j$.util.Objects;

import app.core.mu0;

public final class NestedScrollHelper {
    public boolean nestedScrollEnabled;
    public ViewParent nonTouchParent;
    /**
     * Scratch pair used as the consumed output when a caller passes null; it is allocated on first
     * use and reused afterwards.
     */
    public int[] cachedOffset;
    public final View view;
    public ViewParent touchParent;

    public NestedScrollHelper(View view) {
        this.view = view;
    }

    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        ViewParent parentForType;
        // Flings are sent only to the touch (type 0) parent; when there is none, or nested
        // scrolling is disabled, nothing is dispatched and false is returned.
        if (this.nestedScrollEnabled && (parentForType = getParentForType(0)) != null) {
            try {
                return mu0.a(parentForType, this.view, velocityX, velocityY, consumed);
            } catch (AbstractMethodError e) {
                Objects.toString(parentForType);
                return false;
            }
        }
        return false;
    }

    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        ViewParent parentForType;
        if (this.nestedScrollEnabled && (parentForType = getParentForType(0)) != null) {
            try {
                return mu0.b(parentForType, this.view, velocityX, velocityY);
            } catch (AbstractMethodError e) {
                Objects.toString(parentForType);
                return false;
            }
        }
        return false;
    }

    public final boolean dispatchNestedPreScroll(int dx, int dy, int type, int[] consumed, int[] offsetInWindow) {
        ViewParent parentForType;
        int[] consumedOut;
        if (!this.nestedScrollEnabled || (parentForType = getParentForType(type)) == null) {
            return false;
        }
        // With no movement the parent is not asked; offsetInWindow, if given, is zeroed so the
        // caller sees no shift.
        if (dx == 0 && dy == 0) {
            if (offsetInWindow == null) {
                return false;
            }
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
            return false;
        }
        int startX = 0;
        int startY = 0;
        if (offsetInWindow != null) {
            // The window position is read before and after the parent runs, and the difference is
            // how far the view moved: y 200 before and 150 after gives offsetInWindow[1] = -50.
            this.view.getLocationInWindow(offsetInWindow);
            startX = offsetInWindow[0];
            startY = offsetInWindow[1];
        }
        if (consumed == null) {
            int[] cached = this.cachedOffset;
            if (cached == null) {
                cached = new int[2];
                this.cachedOffset = cached;
            }
            consumedOut = cached;
        } else {
            consumedOut = consumed;
        }
        boolean result = false;
        // consumed is cleared before the parent writes to it, so leftover values in a reused array
        // do not count.
        consumedOut[0] = 0;
        consumedOut[1] = 0;
        // For non-touch types only NestedScrollParent3 parents are asked; with any other parent,
        // consumed stays 0 and the method returns false.
        if (parentForType instanceof NestedScrollParent3) {
            ((NestedScrollParent3) parentForType).onNestedPreScroll(this.view, dx, dy, consumedOut, type);
        } else if (type == 0) {
            try {
                mu0.c(parentForType, this.view, dx, dy, consumedOut);
            } catch (AbstractMethodError e) {
                Objects.toString(parentForType);
            }
        }
        if (offsetInWindow != null) {
            this.view.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] -= startX;
            offsetInWindow[1] -= startY;
        }
        // Returns true only when the parent consumed something along either axis.
        if (consumedOut[0] != 0 || consumedOut[1] != 0) {
            result = true;
        }
        return result;
    }

    public final void dispatchNestedScrollVertical(int dyConsumed, int dyUnconsumed, int type, int[] offsetInWindow) {
        // Vertical-only forward: the x deltas are 0, no window offset is measured, and the
        // caller's array is passed in the consumed position.
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, (int[]) null, type, offsetInWindow);
    }

    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        ViewParent parentForType;
        int[] consumedOut;
        if (this.nestedScrollEnabled && (parentForType = getParentForType(type)) != null) {
            // All-zero deltas skip the parent and return false, and offsetInWindow is zeroed if
            // present.
            if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                    return false;
                }
                return false;
            }
            int startX = 0;
            int startY = 0;
            if (offsetInWindow != null) {
                this.view.getLocationInWindow(offsetInWindow);
                startX = offsetInWindow[0];
                startY = offsetInWindow[1];
            }
            if (consumed == null) {
                int[] cached = this.cachedOffset;
                if (cached == null) {
                    cached = new int[2];
                    this.cachedOffset = cached;
                }
                cached[0] = 0;
                cached[1] = 0;
                consumedOut = cached;
            } else {
                consumedOut = consumed;
            }
            if (parentForType instanceof NestedScrollCallback) {
                ((NestedScrollCallback) parentForType).onNestedScroll(this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumedOut);
            } else {
                // Parents reached without a consumed array get the unconsumed distance added to
                // consumed, as if they took all of it: a dyUnconsumed of 30 raises consumed[1] by
                // 30.
                consumedOut[0] = consumedOut[0] + dxUnconsumed;
                consumedOut[1] = consumedOut[1] + dyUnconsumed;
                if (parentForType instanceof NestedScrollParent3) {
                    ((NestedScrollParent3) parentForType).onNestedScroll(this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                } else if (type == 0) {
                    try {
                        mu0.d(parentForType, this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                    } catch (AbstractMethodError e) {
                        Objects.toString(parentForType);
                    }
                }
            }
            if (offsetInWindow != null) {
                this.view.getLocationInWindow(offsetInWindow);
                offsetInWindow[0] = offsetInWindow[0] - startX;
                offsetInWindow[1] = offsetInWindow[1] - startY;
                return true;
            }
            // Returns true whenever a parent was found and any delta was non-zero, whether or not
            // anything was consumed.
            return true;
        }
        return false;
    }

    public final ViewParent getParentForType(int i) {
        // Types other than 0 and 1 have no slot, so they never find a parent and every dispatch
        // for them returns false.
        if (i != 0) {
            if (i != 1) {
                return null;
            }
            return this.nonTouchParent;
        }
        return this.touchParent;
    }

    public final boolean hasNestedScrollingParent(int i) {
        return getParentForType(i) != null;
    }

    public final boolean startNestedScroll(int axes, int type) {
        // An already recorded parent ends the call at once, even if nested scrolling has since
        // been disabled.
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        if (this.nestedScrollEnabled) {
            View childView = this.view;
            ViewParent parentNode = childView.getParent();
            // lastChild is the ancestor's direct child on the path up from this view and is passed
            // as the first argument; parents that are not Views leave it unchanged.
            View lastChild = childView;
            while (parentNode != null) {
                boolean behaviorOk = false;
                if (parentNode instanceof NestedScrollParent3) {
                    behaviorOk = ((NestedScrollParent3) parentNode).onStartNestedScroll(lastChild, this.view, axes, type);
                }
                else if (type == 0) {
                    try {
                        behaviorOk = mu0.f(parentNode, lastChild, this.view, axes);
                    } catch (AbstractMethodError e) {
                        Objects.toString(parentNode);
                    }
                }
                // The first accepting ancestor wins: for type 0 or 1 it is stored in that type's
                // slot, it is told the scroll was accepted, and the walk stops.
                if (behaviorOk) {
                    if (type == 0) {
                        this.touchParent = parentNode;
                    } else if (type == 1) {
                        this.nonTouchParent = parentNode;
                    }
                    if (parentNode instanceof NestedScrollParent3) {
                        ((NestedScrollParent3) parentNode).onNestedScrollAccepted(lastChild, this.view, axes, type);
                    } else if (type == 0) {
                        try {
                            mu0.e(parentNode, lastChild, this.view, axes);
                        } catch (AbstractMethodError e) {
                            Objects.toString(parentNode);
                        }
                    }
                    return true;
                }
                if (parentNode instanceof View) {
                    lastChild = (View) parentNode;
                }
                parentNode = parentNode.getParent();
            }
            return false;
        }
        return false;
    }

    public final void stopNestedScroll(int type) {
        // Stopping is not gated by nestedScrollEnabled, so a recorded parent is still told to
        // stop, and its slot cleared, after nested scrolling is disabled.
        ViewParent parentForType = getParentForType(type);
        if (parentForType != null) {
            if (parentForType instanceof NestedScrollParent3) {
                ((NestedScrollParent3) parentForType).onStopNestedScroll(this.view, type);
            } else if (type == 0) {
                try {
                    mu0.g(parentForType, this.view);
                } catch (AbstractMethodError e) {
                    Objects.toString(parentForType);
                }
            }
            if (type == 0) {
                this.touchParent = null;
            } else if (type == 1) {
                this.nonTouchParent = null;
            }
        }
    }
}
