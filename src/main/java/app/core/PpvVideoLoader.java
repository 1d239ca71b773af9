package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

/**
 * Coroutine body of DefaultProvider.getServers: the servers of one "ppv-" id, from the iframe that
 * the last streams fetch registered for it (none for an id it never registered).
 */
public final class PpvVideoLoader implements Function2<Object, Object, Object> {
    public final String id;

    public PpvVideoLoader(String id, Continuation continuation) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return DefaultProvider.loadStreams(id);
    }
}
