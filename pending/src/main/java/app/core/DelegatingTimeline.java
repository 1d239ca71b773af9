/*
 * Forwards every Fj0 method it overrides to the Fj0 passed to its constructor and returns the
 * delegate's result unchanged. Six overrides are final. The other four, b, g, m and n, stay
 * overridable, so a subclass can replace just those answers while the rest keep following the
 * delegate.
 */
package app.core;

import app.core.Dj0;
import app.core.Ej0;
import app.core.Fj0;

public abstract class DelegatingTimeline extends Fj0 {
    public final Fj0 delegate;

    public DelegatingTimeline(Fj0 fj0) {
        this.delegate = fj0;
    }

    @Override
    public final int a(boolean z) {
        return this.delegate.a(z);
    }

    @Override
    public int b(Object obj) {
        return this.delegate.b(obj);
    }

    @Override
    public final int c(boolean z) {
        return this.delegate.c(z);
    }

    @Override
    public final int e(int i, int i2, boolean z) {
        return this.delegate.e(i, i2, z);
    }

    @Override
    public Dj0 g(int i, Dj0 dj0, boolean z) {
        return this.delegate.g(i, dj0, z);
    }

    @Override
    public final int i() {
        return this.delegate.i();
    }

    @Override
    public final int l(int i, int i2, boolean z) {
        return this.delegate.l(i, i2, z);
    }

    @Override
    public Object m(int i) {
        return this.delegate.m(i);
    }

    @Override
    public Ej0 n(int i, Ej0 ej0, long j) {
        return this.delegate.n(i, ej0, j);
    }

    @Override
    public final int p() {
        return this.delegate.p();
    }
}
