/*
 * Wraps an Ey buffer so it can serve both as Replayable and as Zy. push forwards each element to
 * buffer.b, and a() exposes the buffer as a Ty.
 */
package app.core;

import app.core.Ey;
import app.core.Ty;
import app.core.Zy;
import app.core.fG;

public final class ReplayAdapter implements Replayable, Zy {

    public final Ey buffer;

    @Override
    public final Ty a() {
        return this.buffer;
    }

    @Override
    public final void push(final Object element) {
        this.buffer.b(element);
    }

    @Override
    public final boolean equals(final Object other) {
        // Equality looks only at the wrapped buffers, which keeps it consistent with hashCode.
        if (other instanceof Replayable && other instanceof Zy) {
            return fG.b(this.buffer, ((Zy) other).a());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.buffer.hashCode();
    }

    public ReplayAdapter(io.sentry.android.replay.p buffer) {
        this.buffer = buffer;
    }
}
