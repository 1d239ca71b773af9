/*
 * Answers axis-neutral layout questions for a LayoutAxisHost by reading either its horizontal or
 * its vertical dimensions, as chosen by the axis field. Each method switches on axis. For most
 * methods, 0 reads horizontal values (width, side padding, left/right margins) and any other value
 * reads the vertical ones. Child sizes and edges add or subtract margins taken from
 * AxisLayoutParams. The WithMargin variants instead let the host fill the inherited bounds object.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutAxisHelper extends AxisHelper {
    /**
     * 0 selects the first case, and every other value, not only 1, takes the default branch of
     * every switch.
     */
    public final int axis;

    public LayoutAxisHelper(LayoutAxisHost layoutHost, int axis) {
        super(layoutHost);
        this.axis = axis;
    }

    @Override
    public final int getDecoratedMeasurement(View view) {
        switch (this.axis) {
            case 0: {
                // The cast requires the child's layout params to be AxisLayoutParams, otherwise a
                // ClassCastException is thrown; a decorated width of 100 with margins 8 and 4
                // gives 112.
                ViewGroup.MarginLayoutParams lp = (AxisLayoutParams) view.getLayoutParams();
                return LayoutAxisHost.getDecoratedWidth(view) + lp.leftMargin + lp.rightMargin;
            }
            default: {
                ViewGroup.MarginLayoutParams lp = (AxisLayoutParams) view.getLayoutParams();
                return LayoutAxisHost.getDecoratedHeight(view) + lp.topMargin + lp.bottomMargin;
            }
        }
    }

    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        // Measures across the axis: the horizontal helper reports decorated height plus top and
        // bottom margins, and the other helper reports width plus side margins.
        switch (this.axis) {
            case 0: {
                ViewGroup.MarginLayoutParams lp = (AxisLayoutParams) view.getLayoutParams();
                return LayoutAxisHost.getDecoratedHeight(view) + lp.topMargin + lp.bottomMargin;
            }
            default: {
                ViewGroup.MarginLayoutParams lp = (AxisLayoutParams) view.getLayoutParams();
                return LayoutAxisHost.getDecoratedWidth(view) + lp.leftMargin + lp.rightMargin;
            }
        }
    }

    @Override
    public final int getEndAfterPadding() {
        switch (this.axis) {
            case 0: {
                LayoutAxisHost host = (LayoutAxisHost) this.host;
                // End of the usable range along the axis: a width of 1080 with right padding 24
                // gives 1064.
                return host.width - host.getPaddingRight();
            }
            default: {
                LayoutAxisHost host = (LayoutAxisHost) this.host;
                return host.height - host.getPaddingBottom();
            }
        }
    }

    @Override
    public final int getStartAfterPadding() {
        switch (this.axis) {
            case 0:
                return ((LayoutAxisHost) this.host).getPaddingRight();
            default:
                return ((LayoutAxisHost) this.host).getPaddingBottom();
        }
    }

    @Override
    public final int getMax() {
        switch (this.axis) {
            case 0:
                // Full host extent along the axis, with padding included.
                return ((LayoutAxisHost) this.host).width;
            default:
                return ((LayoutAxisHost) this.host).height;
        }
    }

    @Override
    public final int getMin() {
        switch (this.axis) {
            case 0:
                return ((LayoutAxisHost) this.host).minHeight;
            default:
                return ((LayoutAxisHost) this.host).minWidth;
        }
    }

    @Override
    public final int getNormalizedMinInOther() {
        switch (this.axis) {
            case 0:
                return ((LayoutAxisHost) this.host).minWidth;
            default:
                return ((LayoutAxisHost) this.host).minHeight;
        }
    }

    @Override
    public final int getPaddingInOther() {
        switch (this.axis) {
            case 0:
                return ((LayoutAxisHost) this.host).getPaddingLeft();
            default:
                return ((LayoutAxisHost) this.host).getPaddingTop();
        }
    }

    @Override
    public final int getDecoratedEnd(View view) {
        switch (this.axis) {
            case 0: {
                // Outer edge of the child's margin box: a decorated right of 500 with a right
                // margin of 10 gives 510.
                ViewGroup.MarginLayoutParams lp = (AxisLayoutParams) view.getLayoutParams();
                return ((LayoutAxisHost) this.host).getDecoratedRight(view) + lp.rightMargin;
            }
            default: {
                ViewGroup.MarginLayoutParams lp = (AxisLayoutParams) view.getLayoutParams();
                return ((LayoutAxisHost) this.host).getDecoratedBottom(view) + lp.bottomMargin;
            }
        }
    }

    @Override
    public final int getDecoratedStart(View view) {
        switch (this.axis) {
            case 0: {
                // Subtracts the leading margin, so a decorated left of 40 with margin 8 yields 32;
                // together with getDecoratedEnd this spans the child including its margins.
                ViewGroup.MarginLayoutParams lp = (AxisLayoutParams) view.getLayoutParams();
                return ((LayoutAxisHost) this.host).getDecoratedLeft(view) - lp.leftMargin;
            }
            default: {
                ViewGroup.MarginLayoutParams lp = (AxisLayoutParams) view.getLayoutParams();
                return ((LayoutAxisHost) this.host).getDecoratedTop(view) - lp.topMargin;
            }
        }
    }

    @Override
    public final void offsetChildren(int amount) {
        switch (this.axis) {
            // Shifts every child by amount along this axis only; the sign is passed to the host
            // unchanged.
            case 0:
                ((LayoutAxisHost) this.host).offsetChildrenHorizontal(amount);
                return;
            default:
                ((LayoutAxisHost) this.host).offsetChildrenVertical(amount);
                return;
        }
    }

    @Override
    public final int getAvailableSpace() {
        switch (this.axis) {
            case 0: {
                LayoutAxisHost host = (LayoutAxisHost) this.host;
                // Space between the two paddings along the axis: 1080 minus 24 minus 24 leaves
                // 1048.
                return host.width - host.getPaddingLeft() - host.getPaddingRight();
            }
            default: {
                LayoutAxisHost host = (LayoutAxisHost) this.host;
                return host.height - host.getPaddingTop() - host.getPaddingBottom();
            }
        }
    }

    @Override
    public final int getDecoratedEndWithMargin(View view) {
        switch (this.axis) {
            case 0: {
                LayoutAxisHost host = (LayoutAxisHost) this.host;
                // The inherited bounds object is reused on every call: it is handed to
                // getChildBounds for this view, and only its right (or bottom) field is read
                // afterwards, so no new Rect is allocated per query.
                Rect bounds = (Rect) this.bounds;
                host.getChildBounds(view, bounds);
                return bounds.right;
            }
            default: {
                LayoutAxisHost host = (LayoutAxisHost) this.host;
                Rect bounds = (Rect) this.bounds;
                host.getChildBounds(view, bounds);
                return bounds.bottom;
            }
        }
    }

    @Override
    public final int getDecoratedStartWithMargin(View view) {
        switch (this.axis) {
            case 0: {
                LayoutAxisHost host = (LayoutAxisHost) this.host;
                Rect bounds = (Rect) this.bounds;
                host.getChildBounds(view, bounds);
                // Uses the same reused bounds object as the end variant, but reads the left or top
                // edge.
                return bounds.left;
            }
            default: {
                LayoutAxisHost host = (LayoutAxisHost) this.host;
                Rect bounds = (Rect) this.bounds;
                host.getChildBounds(view, bounds);
                return bounds.top;
            }
        }
    }
}
