/*
 * Stands in for a uP period that is created later. It is built with an id, allocator and start
 * position, and its f8 source is set through the public mediaSource field. createPeriod then asks
 * that source for the real period. Preparation through c may come before or after createPeriod;
 * whichever comes second starts the real period with this object as callback. Child callbacks are
 * passed on to the stored tP with this wrapper as the source, and releasePeriod passes the real
 * period to mediaSource.n.
 */
package app.core;

final class DeferredMediaPeriod implements uP, tP {
    public final g8 allocator;
    public final CP mediaPeriodId;
    public tP callback;
    public uP period;
    public f8 mediaSource;
    public final long startPositionUs;
    /**
     * When set, replaces startPositionUs for preparation and for the first matching F call.
     */
    public long pendingSeekPositionUs;

    public DeferredMediaPeriod(CP cp, g8 g8Var, long j) {
        this.mediaPeriodId = cp;
        this.allocator = g8Var;
        this.startPositionUs = j;
        // The value -9223372036854775807 (Long.MIN_VALUE + 1) means no override is set; each read
        // below compares against it.
        this.pendingSeekPositionUs = -9223372036854775807L;
    }

    /**
     * This delegate and the others without a null check (E, F, I, L, O, o, p, t) need createPeriod
     * to have run first, because period is null until then.
     */
    @Override
    public final long A() {
        int sdkInt = Lr0.a;
        return this.period.A();
    }

    /**
     * Before a period exists, falls back to mediaSource.j(), and does nothing if neither is set.
     */
    @Override
    public final void B() {
        uP uPVar = this.period;
        if (uPVar != null) {
            uPVar.B();
            return;
        }
        f8 f8Var = this.mediaSource;
        if (f8Var != null) {
            f8Var.j();
        }
    }

    @Override
    public final void E(long j, boolean z) {
        int sdkInt = Lr0.a;
        this.period.E(j, z);
    }

    @Override
    public final long F(js[] jsVarArr, boolean[] zArr, D90[] d90Arr, boolean[] zArr2, long j) {
        // Example: override 5000, start 0. F(..., 0) uses 5000 and clears the override, while
        // F(..., 2000) uses 2000 and leaves the override set.
        long j2 = this.pendingSeekPositionUs;
        if (j2 != -9223372036854775807L && j == this.startPositionUs) {
            this.pendingSeekPositionUs = -9223372036854775807L;
        } else {
            j2 = j;
        }
        int sdkInt = Lr0.a;
        return this.period.F(jsVarArr, zArr, d90Arr, zArr2, j2);
    }

    @Override
    public final long I(long j) {
        int sdkInt = Lr0.a;
        return this.period.I(j);
    }

    /**
     * Returns false instead of throwing while no period exists; b() behaves the same way.
     */
    @Override
    public final boolean K(long j) {
        uP uPVar = this.period;
        return uPVar != null && uPVar.K(j);
    }

    @Override
    public final long L(long j, sb0 sb0Var) {
        int sdkInt = Lr0.a;
        return this.period.L(j, sb0Var);
    }

    @Override
    public final void O(long j) {
        int sdkInt = Lr0.a;
        this.period.O(j);
    }

    /**
     * Uses the override if set, else startPositionUs. mediaSource must be assigned first, because
     * getClass() on null throws NullPointerException. If c already stored a callback, the new
     * period is prepared at once.
     */
    public final void createPeriod(CP cp) {
        long j = this.pendingSeekPositionUs;
        if (j == -9223372036854775807L) {
            j = this.startPositionUs;
        }
        f8 f8Var = this.mediaSource;
        f8Var.getClass();
        uP b = f8Var.b(cp, this.allocator, j);
        this.period = b;
        if (this.callback != null) {
            b.c(this, j);
        }
    }

    @Override
    public final boolean b() {
        uP uPVar = this.period;
        return uPVar != null && uPVar.b();
    }

    /**
     * Both relays (e and d) report this wrapper, not the inner period, to the stored callback, so
     * c must have run before either fires.
     */
    @Override
    public final void e(Ub0 ub0) {
        uP uPVar = (uP) ub0;
        tP tPVar = this.callback;
        int i = Lr0.a;
        tPVar.e(this);
    }

    @Override
    public final void d(uP uPVar) {
        tP tPVar = this.callback;
        int i = Lr0.a;
        tPVar.d(this);
    }

    /**
     * Stores the callback. If no period exists yet, createPeriod prepares it later using the same
     * position choice.
     */
    @Override
    public final void c(tP tPVar, long j) {
        this.callback = tPVar;
        uP uPVar = this.period;
        if (uPVar != null) {
            long j2 = this.pendingSeekPositionUs;
            if (j2 == -9223372036854775807L) {
                j2 = this.startPositionUs;
            }
            uPVar.c(this, j2);
        }
    }

    public final void releasePeriod() {
        if (this.period != null) {
            f8 f8Var = this.mediaSource;
            f8Var.getClass();
            f8Var.n(this.period);
        }
    }

    @Override
    public final long o() {
        int sdkInt = Lr0.a;
        return this.period.o();
    }

    @Override
    public final long p() {
        int sdkInt = Lr0.a;
        return this.period.p();
    }

    @Override
    public final am0 t() {
        int sdkInt = Lr0.a;
        return this.period.t();
    }
}
