/*
 * A plain mutable record grouping a view with its transition name, TransitionState, window id,
 * NodeVisitor listener and animator.
 */
package app.core;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class TransitionHolder2 {
    public View view;
    public String transitionName;
    public TransitionState transition;
    public WindowId windowId;
    public NodeVisitor listener;
    public Animator animator;
}
