/*
 * Wraps one animation so that the parent's view transition for the target view ends once the
 * animation is done or is no longer being drawn. Each drawn frame sets pending, and the runnable
 * posted to the parent checks it on every pass. If the animation finished, or no frame was drawn
 * since the last pass, it ends the transition and marks the set detached; otherwise it clears
 * pending and posts itself again.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class TransitionAnimationSet extends AnimationSet implements Runnable {

    public final ViewGroup parent;

    public final View target;

    public boolean detached;

    public boolean finished;

    public boolean pending;

    public TransitionAnimationSet(Animation animation, ViewGroup viewGroup, View view) {
        super(false);
        this.pending = true;
        this.parent = viewGroup;
        this.target = view;
        addAnimation(animation);
        viewGroup.post(this);
    }

    @Override
    public final boolean getTransformation(long currentTime, Transformation transformation) {
        this.pending = true;
        if (this.finished) {
            // After the animation ends this keeps returning true, so drawing continues until run
            // has ended the transition; after that it returns false.
            return !this.detached;
        }
        if (!super.getTransformation(currentTime, transformation)) {
            this.finished = true;
            ViewGroupUtils.a(this.parent, this);
        }
        return true;
    }

    @Override
    public final void run() {
        boolean isFinished = this.finished;
        ViewGroup viewGroup = this.parent;
        if (isFinished || !this.pending) {
            viewGroup.endViewTransition(this.target);
            this.detached = true;
        } else {
            this.pending = false;
            viewGroup.post(this);
        }
    }

    @Override
    public final boolean getTransformation(long currentTime, Transformation transformation, float scale) {
        this.pending = true;
        if (this.finished) {
            return !this.detached;
        }
        if (!super.getTransformation(currentTime, transformation, scale)) {
            this.finished = true;
            ViewGroupUtils.a(this.parent, this);
        }
        return true;
    }
}
