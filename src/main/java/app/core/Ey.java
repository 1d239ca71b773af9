package app.core;

import kotlin.jvm.functions.Function1;

/** The name ConfigFetchCoroutine gives kotlin's Function1; its {@code b} is invoke. */
public interface Ey extends Function1<Object, Object> {
    Object b(Object p1);

    @Override
    default Object invoke(Object p1) {
        return b(p1);
    }
}
