/*
 * A per-widget record holding a parent ConstraintLayoutWidget, anchor widgets for each side and
 * the centre, children, flags, minimum sizes and a weight. parent, mode and fixed are set once in
 * the constructor; the rest start as false, 0 or null, with weight 0.
 */
package app.core;

import java.util.ArrayList;

public final class WidgetInfo {
    public ConstraintLayoutWidget baselineAnchor;
    public ConstraintLayoutWidget bottomAnchor;
    public ArrayList children;
    public boolean dirty;
    public boolean enabled;
    public final boolean fixed;
    public ConstraintLayoutWidget leftAnchor;
    public final int mode;
    public int minHeight;
    public int minWidth;
    public final ConstraintLayoutWidget parent;
    public ConstraintLayoutWidget rightAnchor;
    public boolean selected;
    public ConstraintLayoutWidget topAnchor;
    public boolean visible;
    public float weight;
    public ConstraintLayoutWidget centerAnchor;

    public WidgetInfo(ConstraintLayoutWidget parent, int mode, boolean fixed) {
        this.weight = 0.0f;
        this.parent = parent;
        this.mode = mode;
        this.fixed = fixed;
    }
}
