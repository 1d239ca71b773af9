/*
 * Runs view work for three kinds of target, chosen by mode: an S3 whose m is an f4, an f4 itself,
 * or an s4 whose n is an f4. In a, modes 0 and 1 reset G's alpha to 1 and release J, while other
 * modes hide G, dismiss H or refresh G's parent, then release J and refresh M. In c, modes 0 and 1
 * make G visible, and mode 1 also refreshes its parent.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class VisibilityAnimatorListener extends su0 {
  public final int mode;

  public final Object target;

  public VisibilityAnimatorListener(int mode, Object target) {
    super();
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void a() {
    Object target = this.target;
    switch (this.mode) {
      case 0: {
        S3 callback = (S3) target;
        callback.m.G.setAlpha(1.0f);
        f4 delegate = callback.m;
        // d(null) is called on J before J is set to null; reversing the two would call d on null.
        delegate.J.d(null);
        delegate.J = null;
        return;
      }
      case 1: {
        f4 delegate = (f4) target;
        delegate.G.setAlpha(1.0f);
        delegate.J.d(null);
        delegate.J = null;
        return;
      }
      default: {
        s4 wrapper = (s4) target;
        ((f4) wrapper.n).G.setVisibility(8);
        f4 delegate = (f4) wrapper.n;
        PopupWindow window = delegate.H;
        if (window != null) {
          window.dismiss();
        } else if (delegate.G.getParent() instanceof View) {
          View parent = (View) delegate.G.getParent();
          WeakHashMap map = It0.a;
          ut0.c(parent);
        }
        delegate.G.e();
        delegate.J.d(null);
        delegate.J = null;
        ViewGroup group = delegate.M;
        WeakHashMap map = It0.a;
        ut0.c(group);
        return;
      }
    }
  }

  @Override
  public void c() {
    Object target = this.target;
    switch (this.mode) {
      case 0:
        ((S3) target).m.G.setVisibility(0);
        return;
      case 1: {
        f4 delegate = (f4) target;
        delegate.G.setVisibility(0);
        if (delegate.G.getParent() instanceof View) {
          View parent = (View) delegate.G.getParent();
          WeakHashMap map = It0.a;
          ut0.c(parent);
        }
        return;
      }
      default:
        return;
    }
  }
}
