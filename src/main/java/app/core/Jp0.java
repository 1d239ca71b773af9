package app.core;

import kotlin.ResultKt;

/** Kotlin's ResultKt, under the name ConfigFetchCoroutine gives it: O is throwOnFailure. */
public final class Jp0 {
    private Jp0() {
    }

    public static void O(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
