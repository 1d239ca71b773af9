/*
 * Static pass-throughs to three ViewGroup methods, for the nested scroll axes and the transition
 * group flag, so callers reach them through one class.
 */
package app.core;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {

    public static int getNestedAxes(ViewGroup group) {
        return group.getNestedScrollAxes();
    }

    public static boolean isTransitionGroup(ViewGroup group) {
        return group.isTransitionGroup();
    }

    public static void setTransitionGroup(ViewGroup group, boolean isTransitionGroup) {
        group.setTransitionGroup(isTransitionGroup);
    }

}
