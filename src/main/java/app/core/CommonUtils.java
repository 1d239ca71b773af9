package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics, under the name ScriptUrlResolver gives it: areEqual is null-safe equals. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
