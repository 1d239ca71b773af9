package app.core;

/** Exposes the caller class stack that {@link SecurityManager} keeps protected. */
public final class ClassContextProbe extends SecurityManager {
    @Override
    public final Class[] getClassContext() {
        // Made public so other classes can read the calling class stack.
        return super.getClassContext();
    }
}
