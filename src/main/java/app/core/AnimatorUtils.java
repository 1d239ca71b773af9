/*
 * Static helpers that read an animator's total duration and seek an AnimatorSet to a play time.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;

public abstract class AnimatorUtils {
    public static long getTotalDuration(Animator animator) {
        return animator.getTotalDuration();
    }

    public static void setCurrentPlayTime(Animator animator, long j) {
        ((AnimatorSet) animator).setCurrentPlayTime(j);
    }
}
