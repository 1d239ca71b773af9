/*
 * Transition listener that toggles Ou0.F on the target group. b and a pass false, c passes true,
 * and a also records in started that it ran.
 */
package app.core;

import android.view.ViewGroup;

public final class VisibilityTransitionListener extends Dm0 {
    public boolean started = false;
    public final ViewGroup target;

    public VisibilityTransitionListener(ViewGroup viewGroup) {
        this.target = viewGroup;
    }

    @Override
    public final void f(Cm0 transition) {
        // If a never ran, f still passes false before handing this listener to transition.E.
        if (!this.started) {
            Ou0.F(this.target, false);
        }
        transition.E(this);
    }

    @Override
    public final void b() {
        Ou0.F(this.target, false);
    }

    @Override
    public final void c() {
        Ou0.F(this.target, true);
    }

    @Override
    public final void a(Cm0 transition) {
        Ou0.F(this.target, false);
        this.started = true;
    }
}
