/*
 * Interface that returns an android.graphics.PointF for a given int argument.
 */
package app.core;

import android.graphics.PointF;

public interface PointFProvider {
    android.graphics.PointF getPoint(int i);
}
