/*
 * The static initializer sets DEBUG_MODE to 0 and builds a stack frame named after the marker
 * class. It then looks up two canonical class names, turning any thrown error into a failure value
 * and replacing it with a fixed name.
 */
package app.core;

public abstract class CoroutineDebugNames {
    public static final int DEBUG_MODE;

    static {
        DEBUG_MODE = 0;
        Throwable exception = new Exception();
        String simpleName = CoroutineFrameMarker.class.getSimpleName();
        // Index 0 is the frame of this initializer, since the exception was created right here.
        StackTraceElement element = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
        Object canonical;
        try {
            canonical = BaseContinuation.class.getCanonicalName();
        } catch (Throwable e) {
            canonical = ResultFailures.createFailure(e);
        }

        // Falls back to a fixed class name when the lookup failed.
        String owner = (String) (FailureChecks.exceptionOrNull(canonical) != null ? "o.R7" : canonical);
        try {
            canonical = CoroutineDebugNames.class.getCanonicalName();
        } catch (Throwable e) {
            canonical = ResultFailures.createFailure(e);
        }

        String fileName = (String) (FailureChecks.exceptionOrNull(canonical) != null ? "o.Zf0" : canonical);
    }
}
