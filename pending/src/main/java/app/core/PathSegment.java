/*
 * Holds one SVG-style path command letter with its numeric parameters and replays arrays of them
 * onto an Android Path. appendToPath walks the commands in order and keeps the current point, the
 * last control point, the subpath start and the previous command letter. Relative, smooth and
 * close commands use that state to resolve their coordinates. Arc commands go through drawArc,
 * which finds the ellipse centre in a rotated, radius-scaled space and then emits the arc as a
 * series of cubic Bézier pieces of at most 45 degrees each.
 */
package app.core;

import android.graphics.Path;

public final class PathSegment {
  /** The command type. */
  public char type;
  /** The parameters for that command. */
  public final float[] params;

  public PathSegment(char type, float[] params) {
    this.type = type;
    this.params = params;
  }

  /**
   * Draws an elliptical arc from (x1, y1) to (x2, y2) with the radii (a, b), rotated by theta
   * degrees, as a series of cubic curves.
   *
   * <p>If the radii are too small to reach the end point they are scaled up.
   *
   * @param path the path the arc is drawn to
   * @param x1 the x position of the starting point
   * @param y1 the y position of the starting point
   * @param x2 the x position of the end point
   * @param y2 the y position of the end point
   * @param a the horizontal radius
   * @param b the vertical radius
   * @param theta the rotation of the ellipse in degrees
   * @param isMoreThanHalf whether the large arc is drawn
   * @param isPositiveArc whether the arc is drawn in the positive angle direction
   */
  public static void drawArc(
          Path path,
          float x1,
          float y1,
          float x2,
          float y2,
          float a,
          float b,
          float theta,
          boolean isMoreThanHalf,
          boolean isPositiveArc) {
    // The endpoints are rotated by minus theta and divided by the radii, so the ellipse becomes a
    // unit circle and the centre can be found with circle geometry.
    double thetaD = Math.toRadians(theta);
    double cosTheta = Math.cos(thetaD);
    double sinTheta = Math.sin(thetaD);
    double x1p = (x1 * cosTheta + y1 * sinTheta) / a;
    double y1p = (-x1 * sinTheta + y1 * cosTheta) / b;
    double x2p = (x2 * cosTheta + y2 * sinTheta) / a;
    double y2p = (-x2 * sinTheta + y2 * cosTheta) / b;

    double dxp = x1p - x2p;
    double dyp = y1p - y2p;
    double xmp = (x1p + x2p) / 2.0;
    double ymp = (y1p + y2p) / 2.0;
    double dist = dxp * dxp + dyp * dyp;

    // A zero-length chord defines no arc, so nothing is drawn.
    if (dist == 0.0) {
      return; // Points are coincident
    }
    // For a unit circle with squared chord length dist, the centre lies from the chord midpoint
    // along the unnormalised perpendicular (dyp, dxp) at factor sqrt(1/dist - 0.25). A negative
    // value means the chord is longer than the diameter of 2.
    double d_sq = (1.0 / dist) - 0.25;
    if (d_sq < 0.0) {
        // The radii are scaled so the chord becomes just under the diameter. For example, a chord
        // of 4 in unit space gives dist 16 and scale 4/1.99999 ≈ 2.00001, so the retried chord is
        // about 1.99999 and d_sq turns positive.
        float scale = (float) (Math.sqrt(dist) / 1.99999);
        drawArc(
                path,
                x1,
                y1,
                x2,
                y2,
                a * scale,
                b * scale,
                theta,
                isMoreThanHalf,
                isPositiveArc);
      return;
    }
    double s = Math.sqrt(d_sq);
    double cx;
    double cy;
    // When the large-arc and positive-direction flags are equal the centre goes on one side of the
    // chord, and otherwise on the other side. This picks which of the two possible circles is
    // used.
    if (isMoreThanHalf == isPositiveArc) {
      cx = xmp - s * dyp;
      cy = ymp + s * dxp;
    } else {
      cx = xmp + s * dyp;
      cy = ymp - s * dxp;
    }

    double ang1 = Math.atan2(y1p - cy, x1p - cx);
    double ang2 = Math.atan2(y2p - cy, x2p - cx);
    double sweep = ang2 - ang1;

    // The sweep is wrapped by a full turn when its sign disagrees with the requested direction.
    // For example, ang1 0 and ang2 π/2 with a negative arc gives π/2 - 2π = -3π/2.
    if (isPositiveArc != sweep >= 0) {
      if (sweep > 0) {
        sweep -= 2 * Math.PI;
      } else {
        sweep += 2 * Math.PI;
      }
    }

    // The centre is mapped back to real coordinates by multiplying by the radii and rotating by
    // plus theta, which undoes the earlier transform. tcx keeps the x value before it is
    // overwritten.
    cx *= a;
    cy *= b;
    double tcx = cx;
    cx = cx * cosTheta - cy * sinTheta;
    cy = cy * cosTheta + tcx * sinTheta;

    // Each piece covers at most π/4. For example, a sweep of π gives 4 pieces and a sweep of 1.1π
    // gives 5.
    int segments = (int) Math.ceil(Math.abs(sweep * 4 / Math.PI));

    double e1x = x1;
    double e1y = y1;
    double eta1 = ang1;
    double cosEta1 = Math.cos(eta1);
    double sinEta1 = Math.sin(eta1);
    // These products are the coefficients of the ellipse's derivative with respect to the
    // parametric angle, and they are reused for both ends of every piece.
    double negACos = -a * cosTheta;
    double bSin = b * sinTheta;
    double negASin = -a * sinTheta;
    double bCos = b * cosTheta;
    // Derivatives of the ellipse at the start of the current segment
    double ep1x = negACos * sinEta1 - bSin * cosEta1;
    double ep1y = bCos * cosEta1 + negASin * sinEta1;
    double anglePerSegment = sweep / segments;
    for (int i = 0; i < segments; i++) {
      double eta2 = eta1 + anglePerSegment;
      double sinEta2 = Math.sin(eta2);
      double cosEta2 = Math.cos(eta2);
      // The end point of this piece, found on the rotated ellipse around the real-space centre.
      double e2x = a * cosTheta * cosEta2 + cx - bSin * sinEta2;
      double e2y = bCos * sinEta2 + (a * sinTheta * cosEta2 + cy);
      double ep2x = negACos * sinEta2 - bSin * cosEta2;
      double ep2y = bCos * cosEta2 + negASin * sinEta2;
      double diff = eta2 - eta1;
      double tanDiff2 = Math.tan(diff / 2.0);
      // The tangent length factor for a cubic that approximates an elliptical arc of angle diff.
      // For diff π/4: tan(π/8)≈0.4142, sqrt(3·0.1716+4)≈2.1248, and (2.1248-1)·sin(π/4)/3≈0.2651.
      double alpha = (Math.sqrt(tanDiff2 * 3.0 * tanDiff2 + 4.0) - 1.0) * Math.sin(diff) / 3.0;
      path.rLineTo(0, 0);
      path.cubicTo(
              (float) (ep1x * alpha + e1x),
              (float) (ep1y * alpha + e1y),
              (float) (e2x - alpha * ep2x),
              (float) (e2y - alpha * ep2y),
              (float) e2x,
              (float) e2y);
      // The end point and tangent of this piece become the start of the next, so the pieces join
      // smoothly.
      eta1 = eta2;
      ep1y = ep2y;
      ep1x = ep2x;
      e1x = e2x;
      e1y = e2y;
    }
  }

  /**
   * Appends the parsed commands to the drawing path
   *
   * @param commands the commands to form the path
   * @param path the path thats has the commands drawn to it
   */
  public static void appendToPath(PathSegment[] commands, Path path) {
    // All state starts at the origin, so a leading relative command is measured from (0,0).
    float currentX = 0f;
    float currentY = 0f;
    float ctrlPointX = 0f;
    float ctrlPointY = 0f;
    float moveToX = 0f;
    float moveToY = 0f;
    // Starting prevCmd at 'm' means a leading S, s, T or t finds no curve to reflect.
    char prevCmd = 'm';
    for (PathSegment n : commands) {
      char nxtChar = n.type;
      char currentCommandType = nxtChar;
      // incr is how many parameters one repetition of the command consumes. The default of 2
      // covers M, L and T in both cases.
      int incr = 2;
      float reflectiveCtrlPointX;
      float reflectiveCtrlPointY;
      switch (nxtChar) {
        case 'A':
        case 'a':
          incr = 7;
          break;
        case 'C':
        case 'c':
          incr = 6;
          break;
        case 'H':
        case 'V':
        case 'h':
        case 'v':
          incr = 1;
          break;
        case 'Q':
        case 'S':
        case 'q':
        case 's':
          incr = 4;
          break;
        case 'Z':
        case 'z':
          // Closing returns the current point and the control point to the start of the subpath,
          // and the moveTo starts a fresh contour there for any following commands.
          path.close();
          currentX = moveToX;
          ctrlPointX = moveToX;
          currentY = moveToY;
          ctrlPointY = moveToY;
          path.moveTo(currentX, currentY);
          break;
      }
      int k = 0;
      // A command repeats for each group of incr parameters. For example, 'L' with 4 values draws
      // two lines.
      while (k < n.params.length) {
        switch (currentCommandType) {
          case 'A':
            drawArc(
                path,
                    currentX,
                    currentY,
                n.params[k + 5],
                n.params[k + 6],
                n.params[k + 0],
                n.params[k + 1],
                n.params[k + 2],
                n.params[k + 3] != 0,
                n.params[k + 4] != 0);
            // After an arc the control point is reset to the end point, so a following S or T has
            // nothing left over to reflect.
            currentX = n.params[k + 5];
            currentY = n.params[k + 6];
            ctrlPointX = currentX;
            ctrlPointY = currentY;
            break;
          case 'C':
            path.cubicTo(
                n.params[k + 0],
                n.params[k + 1],
                n.params[k + 2],
                n.params[k + 3],
                n.params[k + 4],
                n.params[k + 5]);
            currentX = n.params[k + 4];
            currentY = n.params[k + 5];
            // The second control point is kept so a following S can mirror it.
            ctrlPointX = n.params[k + 2];
            ctrlPointY = n.params[k + 3];
            break;
          case 'H':
            path.lineTo(n.params[k + 0], currentY);
            currentX = n.params[k + 0];
            break;
          case 'L':
            path.lineTo(n.params[k + 0], n.params[k + 1]);
            currentX = n.params[k + 0];
            currentY = n.params[k + 1];
            break;
          case 'M':
            currentX = n.params[k + 0];
            currentY = n.params[k + 1];
            // Only the first pair of an M moves the pen and records the subpath start used by Z.
            // Later pairs in the same command are drawn as lines.
            if (k > 0) {
              path.lineTo(n.params[k + 0], n.params[k + 1]);
            } else {
              moveToX = currentX;
              moveToY = currentY;
              path.moveTo(n.params[k + 0], n.params[k + 1]);
            }
            break;
          case 'Q':
            path.quadTo(
                n.params[k + 0],
                n.params[k + 1],
                n.params[k + 2],
                n.params[k + 3]);
            ctrlPointX = n.params[k + 0];
            ctrlPointY = n.params[k + 1];
            currentX = n.params[k + 2];
            currentY = n.params[k + 3];
            break;
          case 'S':
            reflectiveCtrlPointX = currentX;
            reflectiveCtrlPointY = currentY;
            if (prevCmd == 'c'
                || prevCmd == 's'
                || prevCmd == 'C'
                || prevCmd == 'S') {
              // The previous control point is mirrored through the current point. For example,
              // current (10,10) and control (8,6) give (12,14). After a non-cubic command the
              // current point is used instead.
              reflectiveCtrlPointX = currentX * 2.0f - ctrlPointX;
              reflectiveCtrlPointY = currentY * 2.0f - ctrlPointY;
            }
            path.cubicTo(
                reflectiveCtrlPointX,
                reflectiveCtrlPointY,
                n.params[k + 0],
                n.params[k + 1],
                n.params[k + 2],
                n.params[k + 3]);
            ctrlPointX = n.params[k + 0];
            ctrlPointY = n.params[k + 1];
            currentX = n.params[k + 2];
            currentY = n.params[k + 3];
            break;
          case 'T':
            reflectiveCtrlPointX = currentX;
            reflectiveCtrlPointY = currentY;
            if (prevCmd == 'q'
                || prevCmd == 't'
                || prevCmd == 'Q'
                || prevCmd == 'T') {
              reflectiveCtrlPointX = currentX * 2.0f - ctrlPointX;
              reflectiveCtrlPointY = currentY * 2.0f - ctrlPointY;
            }
            path.quadTo(
                    reflectiveCtrlPointX,
                    reflectiveCtrlPointY,
                    n.params[k + 0],
                    n.params[k + 1]);
            // The reflected point is stored as the control point, so a chain of T commands keeps
            // reflecting.
            ctrlPointX = reflectiveCtrlPointX;
            ctrlPointY = reflectiveCtrlPointY;
            currentX = n.params[k + 0];
            currentY = n.params[k + 1];
            break;
          case 'V':
            path.lineTo(currentX, n.params[k + 0]);
            currentY = n.params[k + 0];
            break;
          case 'a':
            // The relative end point is made absolute, because drawArc works in absolute
            // coordinates.
            drawArc(
                path,
                    currentX,
                    currentY,
                n.params[k + 5] + currentX,
                n.params[k + 6] + currentY,
                n.params[k + 0],
                n.params[k + 1],
                n.params[k + 2],
                n.params[k + 3] != 0,
                n.params[k + 4] != 0);
            currentX += n.params[k + 5];
            currentY += n.params[k + 6];
            ctrlPointX = currentX;
            ctrlPointY = currentY;
            break;
          case 'c':
            path.rCubicTo(
                n.params[k + 0],
                n.params[k + 1],
                n.params[k + 2],
                n.params[k + 3],
                n.params[k + 4],
                n.params[k + 5]);
            // Control points are stored in absolute terms even for relative commands, so the
            // reflection code can treat both forms the same way.
            ctrlPointX = currentX + n.params[k + 2];
            ctrlPointY = currentY + n.params[k + 3];
            currentX += n.params[k + 4];
            currentY += n.params[k + 5];
            break;
          case 'h':
            path.rLineTo(n.params[k + 0], 0);
            currentX += n.params[k + 0];
            break;
          case 'l':
            path.rLineTo(n.params[k + 0], n.params[k + 1]);
            currentX += n.params[k + 0];
            currentY += n.params[k + 1];
            break;
          case 'm':
            currentX += n.params[k + 0];
            currentY += n.params[k + 1];
            if (k > 0) {
              path.rLineTo(n.params[k + 0], n.params[k + 1]);
            } else {
              moveToX = currentX;
              moveToY = currentY;
              path.rMoveTo(n.params[k + 0], n.params[k + 1]);
            }
            break;
          case 'q':
            path.rQuadTo(
                n.params[k + 0],
                n.params[k + 1],
                n.params[k + 2],
                n.params[k + 3]);
            ctrlPointX = currentX + n.params[k + 0];
            ctrlPointY = currentY + n.params[k + 1];
            currentX += n.params[k + 2];
            currentY += n.params[k + 3];
            break;
          case 's':
            reflectiveCtrlPointX = 0;
            reflectiveCtrlPointY = 0;
            if (prevCmd == 'c'
                || prevCmd == 's'
                || prevCmd == 'C'
                || prevCmd == 'S') {
              // For rCubicTo the reflection is expressed as an offset from the current point, and
              // it is zero when the previous command was not a cubic.
              reflectiveCtrlPointX = currentX - ctrlPointX;
              reflectiveCtrlPointY = currentY - ctrlPointY;
            }
            path.rCubicTo(
                reflectiveCtrlPointX,
                reflectiveCtrlPointY,
                n.params[k + 0],
                n.params[k + 1],
                n.params[k + 2],
                n.params[k + 3]);
            ctrlPointX = currentX + n.params[k + 0];
            ctrlPointY = currentY + n.params[k + 1];
            currentX += n.params[k + 2];
            currentY += n.params[k + 3];
            break;
          case 't':
            reflectiveCtrlPointX = 0;
            reflectiveCtrlPointY = 0;
            if (prevCmd == 'q'
                || prevCmd == 't'
                || prevCmd == 'Q'
                || prevCmd == 'T') {
              reflectiveCtrlPointX = currentX - ctrlPointX;
              reflectiveCtrlPointY = currentY - ctrlPointY;
            }
            path.rQuadTo(
                reflectiveCtrlPointX,
                reflectiveCtrlPointY,
                n.params[k + 0],
                n.params[k + 1]);
            // The absolute control point is rebuilt from the relative offset so a following t or T
            // can reflect it.
            ctrlPointX = currentX + reflectiveCtrlPointX;
            ctrlPointY = currentY + reflectiveCtrlPointY;
            currentX += n.params[k + 0];
            currentY += n.params[k + 1];
            break;
          case 'v':
            path.rLineTo(0, n.params[k + 0]);
            currentY += n.params[k + 0];
            break;
        }
        k += incr;
        // prevCmd is updated on each repetition, so a repeated S or T reflects the previous
        // repetition's control point.
        prevCmd = currentCommandType;
      }
      // This also covers commands with no parameters, such as Z, whose loop body never runs.
      prevCmd = n.type;
    }
}
  /**
   * Builds a segment with the same command letter and a params array produced by
   * ArrayUtils.copyFloatArray over the full length of c.params.
   */
  public PathSegment(PathSegment c) {
    type = c.type;
    params = ArrayUtils.copyFloatArray(c.params, c.params.length);
  }
}
