/*
 * Computes slide offsets for a leanback FadeAndShortSlide, with mode picking the direction. Modes
 * 0 and 1 shift horizontally by b(sceneRoot), with the sign flipped under right-to-left layout.
 * Mode 2 takes the horizontal sign from where the view sits relative to the epicenter. Modes 3 and
 * 4 shift vertically by c(sceneRoot). Any mode an axis does not handle falls through to the
 * superclass method.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.transition.FadeAndShortSlide;

public final class SlideEdgeTranslator extends MediaHelpers {
  public final int mode;

  public SlideEdgeTranslator(int i) {
    this.mode = i;
  }

  @Override
  public float getSlideX(FadeAndShortSlide fadeAndShortSlide, ViewGroup sceneRoot, View view, int[] decorPosition) {
    switch (this.mode) {
      case 0:
        if (sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return view.getTranslationX() + fadeAndShortSlide.b(sceneRoot);
        }
        return view.getTranslationX() - fadeAndShortSlide.b(sceneRoot);
      case 1:
        if (sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return view.getTranslationX() - fadeAndShortSlide.b(sceneRoot);
        }
        return view.getTranslationX() + fadeAndShortSlide.b(sceneRoot);
      case 2: {
        // Slide away from the epicenter, or from the scene root's center when there is none.
        int viewCenterX = decorPosition[0] + view.getWidth() / 2;
        // decorPosition is reused here to receive the scene root's screen position, so viewCenterX
        // must be read from it first. Example: a decorPosition[0] of 100 and a width of 200 give a
        // center of 200; with no epicenter and a root at x 0 with width 1000, the reference is
        // 500, so the view moves by minus b.
        sceneRoot.getLocationOnScreen(decorPosition);
        Rect epicenter = fadeAndShortSlide.getEpicenter();
        int epicenterX;
        if (epicenter == null) {
            epicenterX = decorPosition[0] + sceneRoot.getWidth() / 2;
        } else {
            epicenterX = epicenter.centerX();
        }
        return viewCenterX < epicenterX
                ? view.getTranslationX() - fadeAndShortSlide.b(sceneRoot)
                : view.getTranslationX() + fadeAndShortSlide.b(sceneRoot);
      }
      default:
        return super.getSlideX(fadeAndShortSlide, sceneRoot, view, decorPosition);
    }
  }

  @Override
  public float getSlideY(FadeAndShortSlide fadeAndShortSlide, ViewGroup sceneRoot, View view, int[] decorPosition) {
    switch (this.mode) {
      case 3:
        return view.getTranslationY() + fadeAndShortSlide.c(sceneRoot);
      case 4:
        return view.getTranslationY() - fadeAndShortSlide.c(sceneRoot);
      default:
        return super.getSlideY(fadeAndShortSlide, sceneRoot, view, decorPosition);
    }
  }
}
