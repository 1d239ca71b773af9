/*
 * Holds one orientation's solving state for a layout widget: start and end anchor nodes plus a
 * dimension tracker, linked to other widgets' anchors as a dependency graph. Static helpers map a
 * connection's target to the matching anchor of the target widget, and connect and
 * connectWithDimension record each edge in both directions. applyConstraints resolves the
 * dimension and then both anchors, but only once both opposite anchors are resolved. Subclasses
 * supply the orientation-specific steps through reset, update, canResolve and applyToWidget.
 */
package app.core;

public abstract class WidgetRun implements Resolvable {
    public ConstraintLayoutWidget widget;

    public final CompletionTracker dimension = new CompletionTracker(this);
    public int dimensionBehaviour;
    public boolean finished = false;
    public int level = 1;
    public int matchMode;
    public Dependency dependency;
    public int stage = 0;
    public final AnchorNode start;
    public final AnchorNode end;

    /**
     * The source lists its target and the target lists the source as a dependent; margin is
     * overwritten, so the last call wins.
     */
    public static void connect(AnchorNode anchorNode, AnchorNode anchorNode2, int margin) {
        anchorNode.targets.add(anchorNode2);
        anchorNode.margin = margin;
        anchorNode2.dependents.add(anchorNode);
    }

    /**
     * Chooses by the target connection's type ordinal: 1 and 3 give the target widget's horizontal
     * start and end, 2 and 4 its vertical start and end, and 5 its baseline; no target or any
     * other ordinal gives null.
     */
    public static AnchorNode getAnchor(ConstraintConnection constraintConnection) {
        ConstraintConnection constraintConnection2 = constraintConnection.target;
        if (constraintConnection2 == null) {
            return null;
        }
        ConstraintLayoutWidget constraintLayoutWidget = constraintConnection2.owner;
        switch (ConnectionType.toOrdinal(constraintConnection2.type)) {
            case 1:
                return constraintLayoutWidget.horizontalRun.start;
            case 2:
                return constraintLayoutWidget.verticalRun.start;
            case 3:
                return constraintLayoutWidget.horizontalRun.end;
            case 4:
                return constraintLayoutWidget.verticalRun.end;
            case 5:
                return constraintLayoutWidget.verticalRun.baseline;
            default:
                return null;
        }
    }

    /**
     * Here orientation picks the run, so ordinals 1 and 2 both give its start and 3 and 4 its end;
     * baseline gives null.
     */
    public static AnchorNode getAnchorFor(ConstraintConnection constraintConnection, int orientation) {
        ConstraintConnection constraintConnection2 = constraintConnection.target;
        if (constraintConnection2 == null) {
            return null;
        }
        ConstraintLayoutWidget constraintLayoutWidget = constraintConnection2.owner;
        WidgetRun widgetRun = orientation == 0 ? constraintLayoutWidget.horizontalRun : constraintLayoutWidget.verticalRun;
        switch (ConnectionType.toOrdinal(constraintConnection2.type)) {
            case 1:
            case 2:
                return widgetRun.start;
            case 3:
            case 4:
                return widgetRun.end;
            default:
                return null;
        }
    }

    public WidgetRun(ConstraintLayoutWidget constraintLayoutWidget) {
        this.start = new AnchorNode(this);
        this.end = new AnchorNode(this);
        this.widget = constraintLayoutWidget;
    }

    /**
     * The anchor waits on both its target node and this run's dimension, and it is registered as a
     * dependent of the target and of the tracker passed in.
     */
    public final void connectWithDimension(AnchorNode anchorNode, AnchorNode anchorNode2, int offset, CompletionTracker completionEntry) {
        anchorNode.targets.add(anchorNode2);
        anchorNode.targets.add(this.dimension);
        anchorNode.offset = offset;
        anchorNode.dimension = completionEntry;
        anchorNode2.dependents.add(anchorNode);
        completionEntry.dependents.add(anchorNode);
    }

    /**
     * With minWidth 50 and no positive maxWidth, size 30 becomes 50; with maxWidth 100, size 120
     * becomes 100 and size 30 stays 30.
     */
    public final int clampDimension(int size, int orientation) {
        // A positive maximum replaces the minimum clamp instead of being combined with it.
        if (orientation == 0) {
            ConstraintLayoutWidget constraintLayoutWidget = this.widget;
            int maxWidth = constraintLayoutWidget.maxWidth;
            int clamped = Math.max(constraintLayoutWidget.minWidth, size);
            if (maxWidth > 0) {
                clamped = Math.min(maxWidth, size);
            }
            return clamped;
        }
        ConstraintLayoutWidget constraintLayoutWidget2 = this.widget;
        int maxHeight = constraintLayoutWidget2.maxHeight;
        int clamped2 = Math.max(constraintLayoutWidget2.minHeight, size);
        if (maxHeight > 0) {
            clamped2 = Math.min(maxHeight, size);
        }
        return clamped2;
    }

    public long getDimensionValue() {
        if (this.dimension.resolved) {
            return this.dimension.value;
        }
        return 0L;
    }

    public abstract void applyToWidget();

    public abstract boolean canResolve();

    public abstract void reset();

    public abstract void update();

    /**
     * Both connections need targets, because the anchors are dereferenced; nothing happens until
     * both are resolved. Example: anchors at 0 and 300 with margins 10 and 20 give margin 10,
     * value2 280 and available 270.
     */
    public final void applyConstraints(ConstraintConnection constraintConnection, ConstraintConnection constraintConnection2, int orientation) {
        AnchorNode anchorNode = getAnchor(constraintConnection);
        AnchorNode anchorNode2 = getAnchor(constraintConnection2);
        if (anchorNode.resolved && anchorNode2.resolved) {
            int margin = anchorNode.value + constraintConnection.getMargin();
            int value2 = anchorNode2.value - constraintConnection2.getMargin();
            int available = value2 - margin;
            // Only an unresolved dimension with behaviour 3 is computed here: matchMode 0 fills
            // the space, 1 caps matchDimension by it, 2 takes a share of the parent and 3 derives
            // the size from the other orientation.
            if (!this.dimension.resolved && this.dimensionBehaviour == 3) {
                switch (this.matchMode) {
                    case 0:
                        this.dimension.resolve(clampDimension(available, orientation));
                        break;
                    case 1:
                        this.dimension.resolve(Math.min(clampDimension(this.dimension.matchDimension, orientation), available));
                        break;
                    case 2: {
                        ConstraintLayoutWidget constraintLayoutWidget = this.widget;
                        ConstraintLayoutWidget parent = constraintLayoutWidget.parent;
                        if (parent != null) {
                            CompletionTracker parentDimension = (orientation == 0 ? parent.horizontalRun : parent.verticalRun).dimension;
                            if (parentDimension.resolved) {
                                float ratio = orientation == 0 ? constraintLayoutWidget.horizontalRatio : constraintLayoutWidget.verticalRatio;
                                // Parent size 400 with ratio 0.3 gives 120.5, which truncates to
                                // 120.
                                this.dimension.resolve(clampDimension((int) (parentDimension.value * ratio + 0.5f), orientation));
                            }
                        }
                        break;
                    }
                    case 3: {
                        ConstraintLayoutWidget constraintLayoutWidget2 = this.widget;
                        // When both orientations use behaviour 3 with matchMode 3, this case is
                        // left unresolved here.
                        if (constraintLayoutWidget2.horizontalRun.dimensionBehaviour != 3
                                || constraintLayoutWidget2.horizontalRun.matchMode != 3
                                || constraintLayoutWidget2.verticalRun.dimensionBehaviour != 3
                                || constraintLayoutWidget2.verticalRun.matchMode != 3
                        ) {
                            CompletionTracker otherDimension = (orientation == 0 ? constraintLayoutWidget2.verticalRun : constraintLayoutWidget2.horizontalRun).dimension;
                            if (otherDimension.resolved) {
                                float dimensionRatio = constraintLayoutWidget2.dimensionRatio;
                                // Vertical divides the other size by the ratio and horizontal
                                // multiplies it: with ratio 2, width 200 gives height 100 and
                                // height 100 gives width 200.
                                this.dimension.resolve(orientation == 1 ? (int) (otherDimension.value / dimensionRatio + 0.5f) : (int) (dimensionRatio * otherDimension.value + 0.5f));
                            }
                        }
                        break;
                    }
                }
            }
            if (!this.dimension.resolved) {
                return;
            }
            int dimensionValue = this.dimension.value;
            // When the size exactly fills the space, the anchors take the margin-adjusted ends and
            // bias plays no part.
            if (dimensionValue == available) {
                this.start.resolve(margin);
                this.end.resolve(value2);
                return;
            }
            float bias = orientation == 0 ? this.widget.horizontalBias : this.widget.verticalBias;
            int startValue = margin;
            int endValue = value2;
            // Both connections on the same node centre the widget on it: the raw anchor value is
            // used on both sides, margins are dropped and bias is forced to 0.5.
            if (anchorNode == anchorNode2) {
                startValue = anchorNode.value;
                endValue = anchorNode2.value;
                bias = 0.5f;
            }
            // Bias splits the slack: margin 10, value2 280, size 100 and bias 0.5 give 170 × 0.5 +
            // 10.5 = 95.5, so start is 95 and end 195.
            this.start.resolve((int) ((endValue - startValue - dimensionValue) * bias + (startValue + 0.5f)));
            this.end.resolve(this.start.value + this.dimension.value);
        }
    }
}
