/*
 * Draws the shadow along one straight path edge, from a stored start point to the end operation's
 * point. drawShadow builds a rectangle as long as the edge and shadowElevation tall. It positions
 * the rectangle with a copy of the given transform, translated to the start and rotated by
 * angleDegrees, and fills it with a three-color vertical gradient from the renderer.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientEdge extends ShadowOperation {
   public final PathLineOperation end;
   public final float startX;
   public final float startY;

   public GradientEdge(PathLineOperation end, float startX, float startY) {
      this.end = end;
      this.startX = startX;
      this.startY = startY;
   }

   @Override
   public final void drawShadow(Matrix transform, EdgeShadowRenderer renderer, int shadowElevation, Canvas canvas) {
      PathLineOperation end = this.end;
      float endY = end.y;
      float startY = this.startY;
      float endX = end.x;
      float startX = this.startX;
      // Edge length: from (0,0) to (3,4) it is 5.
      float length = (float)Math.hypot((double)(endY - startY), (double)(endX - startX));
      RectF rect = new RectF(0.0F, 0.0F, length, 0.0F);
      Matrix matrix = this.renderMatrix;
      matrix.set(transform);
      matrix.preTranslate(startX, startY);
      // Pre-concatenation means the rectangle is rotated first, then moved to the start, then put
      // through the caller's transform.
      matrix.preRotate(this.angleDegrees());
      renderer.getClass();
      rect.bottom += (float)shadowElevation;
      // Growing the bottom and then shifting up places the rectangle at y from -shadowElevation to
      // 0, so in the rotated frame the shadow lies on one side of the edge line.
      rect.offset(0.0F, (float)(-shadowElevation));
      // The color and position arrays are static and shared, and this call overwrites the colors
      // each time it draws.
      int[] colors = EdgeShadowRenderer.edgeColors;
      colors[0] = renderer.shadowEndColor;
      colors[1] = renderer.shadowMiddleColor;
      colors[2] = renderer.shadowStartColor;
      Paint paint = renderer.shadowPaint;
      float left = rect.left;
      float top = rect.top;
      float bottom = rect.bottom;
      float[] positions = EdgeShadowRenderer.edgePositions;
      Shader.TileMode mode = Shader.TileMode.CLAMP;
      paint.setShader(new LinearGradient(left, top, left, bottom, colors, positions, mode));
      canvas.save();
      canvas.concat(matrix);
      canvas.drawRect(rect, paint);
      canvas.restore();
   }

   public final float angleDegrees() {
      PathLineOperation end = this.end;
      // atan gives angles from -90 to 90 degrees; start (0,0) and end (1,1) give 45.
      return (float)Math.toDegrees(Math.atan((double)((end.y - this.startY) / (end.x - this.startX))));
   }
}
