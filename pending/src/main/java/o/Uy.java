package o;

import app.core.Binding;

public interface Uy extends Binding {
    /**
     * Arguments and result are untyped; callers cast them as agreed.
     */
    Object f(Object first, Object second, Object third);
}
