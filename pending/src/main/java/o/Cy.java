package o;

import app.core.Binding;

public interface Cy extends Binding {
    /**
     * Runs the deferred work and returns its result.
     */
    Object compute();
}
