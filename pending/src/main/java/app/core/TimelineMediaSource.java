/*
 * Wraps a child f8 source and stands in for it until the child reports a timeline. Before that it
 * serves a placeholder CN built from f8.h(), holds the first period from b as pendingPeriod, and
 * starts the child once through w. When y receives the child's timeline, it rebuilds CN, clamps
 * the pending period's position, and gives that period its resolved id. x maps ids leaving the
 * child: the real id held in timeline.o_3 becomes CN.p. b and y map CN.p back to timeline.o_3. p
 * clears hasTimelineChanged and isPrepared so preparation can start again.
 */
package app.core;

import android.util.Pair;

import app.core.BN;
import app.core.CN;
import app.core.CP;
import app.core.DN;
import app.core.Dj0;
import app.core.Ej;
import app.core.Ej0;
import app.core.Fj0;
import app.core.Ww0;
import app.core.f8;
import app.core.g8;
import app.core.uP;

public final class TimelineMediaSource extends Ww0 {
    /**
     * Set at construction when f8.g() is non-null, and by every y. When true, y keeps the current
     * n and o_3 ids instead of taking new ones.
     */
    public boolean hasRealTimeline;
    /**
     * Set by y and cleared by p. While true, b resolves each new period at once instead of holding
     * it.
     */
    public boolean hasTimelineChanged;
    /**
     * True only when z is true and f8.i() is true, in which case z() does not start preparation.
     */
    public final boolean isAtomic;
    /**
     * Ensures w(null, f8) runs once from b until p clears it. z sets it as well.
     */
    public boolean isPrepared;
    public final Dj0 period;
    /**
     * Period created before any timeline arrived. y passes it its resolved id, and n clears it
     * when that period is released.
     */
    public BN pendingPeriod;
    public CN timeline;
    public final Ej0 window;

    public TimelineMediaSource(f8 f8Var, boolean z) {
        super(f8Var);
        this.isAtomic = z && f8Var.i();
        this.window = new Ej0();
        this.period = new Dj0();
        Fj0 fj0G = f8Var.g();
        if (fj0G != null) {
            this.timeline = new CN(fj0G, null, null);
            this.hasRealTimeline = true;
        } else {
            // Without an initial timeline, the placeholder uses Ej0.C and CN.p as its ids until y
            // replaces them.
            this.timeline = new CN(new DN(f8Var.h()), Ej0.C, CN.p);
        }
    }

    @Override
    public final BN b(CP cp, g8 g8Var, long j) {
        BN mediaPeriodHolder = new BN(cp, g8Var, j);
        // Ej.f requires the new holder to have no source yet before f8 is assigned.
        Ej.f(mediaPeriodHolder.o_3 == null);
        f8 f8Var = this.k;
        mediaPeriodHolder.o_3 = f8Var;
        if (this.hasTimelineChanged) {
            Object obj = this.timeline.o_3;
            Object obj2 = cp.a;
            // A request for CN.p is redirected to the id stored in timeline.o_3. While the
            // placeholder is in place that id is CN.p itself, so nothing changes.
            if (obj != null && obj2.equals(CN.p)) {
                obj2 = this.timeline.o_3;
            }
            mediaPeriodHolder.a(cp.b(obj2));
        } else {
            // Before the first timeline the holder is kept, and only the first such call starts
            // the child through w.
            this.pendingPeriod = mediaPeriodHolder;
            if (!this.isPrepared) {
                this.isPrepared = true;
                w(null, f8Var);
            }
        }
        return mediaPeriodHolder;
    }

    /**
     * Requires pendingPeriod to be non-null. If the timeline does not know its period (index -1),
     * the position is left unchanged.
     */
    public final void updatePlaybackPosition(long j) {
        BN mediaPeriodHolder = this.pendingPeriod;
        int iB = this.timeline.b(mediaPeriodHolder.l.a);
        if (iB == -1) {
            return;
        }
        CN cn = this.timeline;
        Dj0 dj0 = this.period;
        cn.g(iB, dj0, false);
        // o_3 is the period duration, and -9223372036854775807 marks it as unknown.
        long j2 = dj0.o_3;
        // Keep the position inside the period when its duration is known.
        if (j2 != -9223372036854775807L && j >= j2) {
            // Positions at or past the end move to the last position inside the period. For
            // duration 5000 and j = 7000 the result is 4999, and for duration 0 it is max(0, -1) =
            // 0.
            j = Math.max(0L, j2 - 1);
        }
        mediaPeriodHolder.r = j;
    }

    @Override
    public final void j() {
    }

    @Override
    public final void n(uP uPVar) {
        BN mediaPeriodHolder = (BN) uPVar;
        mediaPeriodHolder.f();
        // Only the held period is forgotten, so releasing any other period leaves pendingPeriod in
        // place.
        if (uPVar == this.pendingPeriod) {
            this.pendingPeriod = null;
        }
    }

    @Override
    public final void p() {
        // Clearing both flags means the next b holds its period again and restarts the child.
        this.hasTimelineChanged = false;
        this.isPrepared = false;
        super.p();
    }

    @Override
    public final CP x(CP cp) {
        // An id equal to timeline.o_3 becomes CN.p, the reverse of the mapping that b and y apply.
        Object obj = cp.a;
        Object obj2 = this.timeline.o_3;
        if (obj2 != null && obj2.equals(obj)) {
            obj = CN.p;
        }
        return cp.b(obj);
    }

    @Override
    public final void y(Fj0 fj0) {
        CP cp;
        // After the first timeline, only the content is replaced. The n and o_3 ids carry over,
        // and the pending position is re-clamped against the new timeline.
        if (this.hasTimelineChanged) {
            CN cn = this.timeline;
            this.timeline = new CN(fj0, cn.n, cn.o_3);
            BN mediaPeriodHolder = this.pendingPeriod;
            if (mediaPeriodHolder != null) {
                updatePlaybackPosition(mediaPeriodHolder.r);
            }
            cp = null;
        } else if (fj0.q()) {
            this.timeline = this.hasRealTimeline ? new CN(fj0, this.timeline.n, this.timeline.o_3) : new CN(fj0, Ej0.C, CN.p);
            cp = null;
        } else {
            // First timeline: j starts as window 0's x in the new timeline, and obj2 takes that
            // window's l.
            Ej0 ej0 = this.window;
            fj0.o(0, ej0);
            long j = ej0.x;
            Object obj2 = ej0.l;
            BN mediaPeriodHolder2 = this.pendingPeriod;
            if (mediaPeriodHolder2 != null) {
                CP cp2 = mediaPeriodHolder2.l;
                this.timeline.h(cp2.a, this.period);
                // ej0 is refilled from the current timeline, so j2 is compared with that
                // timeline's x. For example, p = 0 and m = 3000 give j2 = 3000, which replaces j
                // whenever it differs from that x.
                long j2 = this.period.p + mediaPeriodHolder2.m;
                this.timeline.n(0, ej0, 0L);
                if (j2 != ej0.x) {
                    j = j2;
                }
            }
            Pair pairJ = fj0.j(this.window, this.period, 0, j);
            Object obj3 = pairJ.first;
            long jLongValue = ((Long) pairJ.second).longValue();
            // Without a real timeline yet, the ids become the window's l and the period id
            // returned by fj0.j.
            this.timeline = this.hasRealTimeline ? new CN(fj0, this.timeline.n, this.timeline.o_3) : new CN(fj0, obj2, obj3);
            BN mediaPeriodHolder3 = this.pendingPeriod;
            if (mediaPeriodHolder3 != null) {
                updatePlaybackPosition(jLongValue);
                CP cp3 = mediaPeriodHolder3.l;
                Object obj4 = cp3.a;
                Object obj5 = this.timeline.o_3;
                if (obj5 != null && obj4.equals(CN.p)) {
                    obj4 = this.timeline.o_3;
                }
                cp = cp3.b(obj4);
            } else {
                cp = null;
            }
        }
        // Every branch ends here, so any later y takes the first branch, and m publishes the
        // rebuilt timeline.
        this.hasRealTimeline = true;
        this.hasTimelineChanged = true;
        m(this.timeline);
        // The pending period gets its id only after m has published the timeline.
        if (cp != null) {
            BN mediaPeriodHolder4 = this.pendingPeriod;
            mediaPeriodHolder4.getClass();
            mediaPeriodHolder4.a(cp);
        }
    }

    @Override
    public final void z() {
        // Atomic sources skip this. Otherwise the child is started and isPrepared is set.
        if (this.isAtomic) {
            return;
        }
        this.isPrepared = true;
        w(null, this.k);
    }
}
