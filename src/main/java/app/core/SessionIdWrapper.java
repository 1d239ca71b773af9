/*
 * Wraps a single Android LogSessionId given at construction, and exposes UNSET as the constant 0.
 */
package app.core;

import android.media.metrics.LogSessionId;

public final class SessionIdWrapper {
    public static final int UNSET;
    public final LogSessionId sessionId;

    static {
        UNSET = 0;
        // reads LOG_SESSION_ID_NONE; the value is not kept
        LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
    }

    public SessionIdWrapper(LogSessionId sessionId) {
        this.sessionId = sessionId;
    }
}
