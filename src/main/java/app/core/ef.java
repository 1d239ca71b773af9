package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's CollectionsKt, under the name RumbleHlsExtractor gives it: S is removeAll(predicate). */
public final class ef {
    private ef() {
    }

    public static boolean S(List list, Function1 predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
