/*
 * Shrinks a bottom-anchored container while a back gesture is in progress and builds the animation
 * that restores it. updateBackProgress passes gesture progress through the inherited interpolator
 * and turns it into scales for the view and counter-scales for its direct children.
 * createExpandAnimator animates those same properties back to 1. The largest shrink distances come
 * from dimension resources and are read once, in the constructor.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.lanrevan.clonex.R;

public final class BottomContainerBackAnimator extends BackAnimatorBase {
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BottomContainerBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createExpandAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        View view = this.view;
        // Children's SCALE_Y also returns to 1, which undoes the counter-scale set by
        // updateBackProgress; the interpolator set on the AnimatorSet applies to every animator in
        // it.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f));
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, 1.0f));
            }
        }
        animatorSet.setInterpolator(new EaseInterpolator(1));
        return animatorSet;
    }

    public final void updateBackProgress(float progress) {
        float interpolated = this.interpolator.getInterpolation(progress);
        View view = this.view;
        float width = view.getWidth();
        float height = view.getHeight();
        // Unmeasured views are skipped, because the next lines divide by width and height.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        // The pixel distance is turned into a scale fraction. Example: a 400 px wide, 200 px high
        // view with 40 px distances at interpolated progress 1 gets scaleX 0.9 and scaleY 0.8.
        float scaleXDelta = LerpUtils.lerp(0.0f, this.maxScaleXDistance / width, interpolated);
        float scaleYDelta = LerpUtils.lerp(0.0f, this.maxScaleYDistance / height, interpolated);
        float scaleX = 1.0f - scaleXDelta;
        float scaleY = 1.0f - scaleYDelta;
        view.setScaleX(scaleX);
        // The pivot sits on the bottom edge, so the container stays anchored to the bottom while
        // it shrinks.
        view.setPivotY(height);
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                // Each child pivots on the parent's top edge and scales by scaleX / scaleY, so its
                // net vertical scale equals scaleX; in the example, 0.8 × 1.125 = 0.9, which keeps
                // the content's proportions.
                childAt.setPivotY(-childAt.getTop());
                childAt.setScaleY(scaleY != 0.0f ? scaleX / scaleY : 1.0f);
            }
        }
    }
}
