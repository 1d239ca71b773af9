package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The name RumbleHlsExtractor gives a two-argument suspend lambda: {@code i} is invoke, {@code o}
 * is create (a new frame bound to the given continuation).
 */
public interface Sy extends Hh<Object>, Function2<Object, Object, Object> {
    Object i(Object value, Object completion);

    Hh o(Object value, Hh completion);

    @Override
    default Object invoke(Object value, Object completion) {
        return i(value, completion);
    }
}
