/*
 * Appends an elliptical arc to a path that is held in transformed coordinates. The arc's bounding
 * rectangle is fixed at construction, while its start and sweep angles are public fields that can
 * be changed between calls.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import app.core.qd0;

public final class ArcEdgeTreatment extends qd0 {
    /**
     * One rectangle is shared by every instance and reset on each call, so calls to a() on
     * different threads must not overlap.
     */
    public static final RectF scratchRect = new RectF();
    public final float bottom;
    public final float left;
    public final float right;
    public float startAngle;
    public float sweepAngle;
    public final float top;

    public ArcEdgeTreatment(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    // Adds the arc in local coordinates, then maps the path back.
    @Override
    public final void a(Matrix matrix, Path path) {
        // The inherited matrix this.a is reused as scratch storage for the inverse, so no matrix
        // is allocated per call.
        Matrix inverse = this.a;
        matrix.invert(inverse);
        path.transform(inverse);
        RectF rectF = scratchRect;
        rectF.set(this.left, this.top, this.right, this.bottom);
        // Passing false for forceMoveTo joins the arc to the path's current point with a line
        // instead of starting a new contour.
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
