package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The name RumbleHlsExtractor gives a two-argument suspend lambda: {@code i} is invoke, {@code o}
 * is create (a new frame bound to the given continuation).
 */
public interface Sy extends Continuation<Object>, Function2<Object, Object, Object> {
    Object i(Object value, Object completion);

    Continuation o(Object value, Continuation completion);

    @Override
    default Object invoke(Object value, Object completion) {
        return i(value, completion);
    }
}
