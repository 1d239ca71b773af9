package app.core;

import kotlin.ResultKt;

/** Kotlin's ResultKt, under the name ConfigFetchCoroutine gives it: O is throwOnFailure, k createFailure. */
public final class Jp0 {
    private Jp0() {
    }

    public static void O(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object k(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
