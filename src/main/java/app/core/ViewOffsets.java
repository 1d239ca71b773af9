/*
 * Plain holder of a View and its layout, offset and last top and left positions.
 */
package app.core;

import android.view.View;

public final class ViewOffsets {
  public final View view;

  public int layoutTop;
  public int layoutLeft;
  public int offsetTop;
  public int offsetLeft;
  public int lastTop;
  public int lastLeft;

  public ViewOffsets(View view) {
    this.view = view;
  }
}
